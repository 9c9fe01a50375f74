package cn.valririo.http;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs myDoInBackground on a worker thread between myOnPreExecute and myOnPostExecute, which
 * both run on the main thread.
 */
public abstract class BaseSimpleTask<T> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected abstract void myOnPreExecute();

    protected abstract T myDoInBackground(Object... params);

    protected abstract void myOnPostExecute(T result);

    public void execute(final Object... params) {
        myOnPreExecute();
        new Thread(() -> {
            final T result = myDoInBackground(params);
            mainHandler.post(() -> myOnPostExecute(result));
        }).start();
    }
}
