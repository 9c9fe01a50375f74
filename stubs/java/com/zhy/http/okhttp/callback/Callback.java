// Stand-in for okhttputils' callback (com.zhy.http.okhttp.callback): the answer is parsed on okhttp's thread,
// then onResponse or onError runs on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
