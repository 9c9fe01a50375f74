package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Asks the server to send a 4-digit SMS code to the phone (for binding or a new password).
 */
public class JiaResetPwdGetSms extends JiaHttpRequest implements RequestBean {
    private String action = "/user/sendSms";
    public Body body = new Body();

    public void setPhone(String phone) {
        body.phone = phone;
    }

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String phone;
    }
}
