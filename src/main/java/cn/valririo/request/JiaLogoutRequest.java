package cn.valririo.request;

import cn.valririo.bean.RequestBean;
import cn.valririo.common.manager.AccountManager;

/**
 * Ends the stored token on the server. Sent with the token in the body, since the engine forgets
 * its own at logout.
 */
public class JiaLogoutRequest extends JiaHttpRequest implements RequestBean {
    private String action = "/user/logout";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String token = AccountManager.getInstance().getToken();
    }
}
