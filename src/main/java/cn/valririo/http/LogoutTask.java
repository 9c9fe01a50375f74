/*
 * Logs out through BaseSimpleTask's three phases: the progress dialog shows on the main thread,
 * the logout request is serialized with Gson and run by MJSdk on a worker thread, and then, back
 * on the main thread, the stored user and token are cleared and the dialog is hidden.
 */
package cn.valririo.http;

import cn.jalreza.lib.MJSdk;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.request.JiaLogoutRequest;
import cn.valririo.toolkit.BaseActivity;

import com.google.gson.Gson;

/**
 * Ends the token on the server, then clears the stored user and token.
 */
public class LogoutTask extends BaseSimpleTask<String> {
    private final BaseActivity activity;
    private final String message;
    /**
     * Built with the task, so its body holds the token stored at that moment.
     */
    private final JiaLogoutRequest request = new JiaLogoutRequest();

    public LogoutTask(BaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    protected void myOnPreExecute() {
        activity.showProgressDialog(message);
    }

    @Override
    protected String myDoInBackground(Object... params) {
        return MJSdk.getInstance().Execute(new Gson().toJson(request));
    }

    @Override
    protected void myOnPostExecute(String result) {
        // The result is never read, so the local logout happens whatever the server answered.
        AccountManager.getInstance().save(null);
        AccountManager.getInstance().setToken(null);
        activity.hideProgressDialog();
    }
}
