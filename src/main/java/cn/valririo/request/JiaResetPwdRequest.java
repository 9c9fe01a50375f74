package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Sets a new password (as AccountManager.getMD5Password gives it), checked by the SMS code from
 * JiaResetPwdGetSms.
 */
public class JiaResetPwdRequest extends JiaHttpRequest implements RequestBean {
    private String action = "/user/resetPwd";
    public Body body = new Body();

    public void setPhone(String phone) {
        body.phone = phone;
    }

    public void setSmsCode(String smsCode) {
        body.smsCode = smsCode;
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
        public String smsCode;
        public String password;
    }
}
