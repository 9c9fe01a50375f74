package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Signs in with phone and password (the password as AccountManager.getMD5Password gives it). The
 * result is the user with its token.
 */
public class JiaLoginRequest extends JiaHttpRequest implements RequestBean {
    private String action = "/user/login";
    public Body body = new Body();

    public void setPhone(String phone) {
        body.phone = phone;
    }

    public void setPassword(String password) {
        body.password = password;
    }

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String phone;
        public String password;
    }
}
