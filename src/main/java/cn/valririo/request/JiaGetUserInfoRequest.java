package cn.valririo.request;

import cn.valririo.bean.RequestBean;
import cn.valririo.common.manager.AccountManager;

public class JiaGetUserInfoRequest extends JiaHttpRequest implements RequestBean {
    private String action = "/user/info";
    public Body body = new Body();

    /**
     * Asks for the user of this token instead of the stored one.
     */
    public void setToken(String token) {
        body.token = token;
    }

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String token = AccountManager.getInstance().getToken();
    }
}
