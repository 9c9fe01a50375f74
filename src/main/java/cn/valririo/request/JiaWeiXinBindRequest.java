package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Binds a WeChat account to a phone number, checked by SMS code. With a password (and invite
 * code) a new account is made for the phone.
 */
public class JiaWeiXinBindRequest extends JiaHttpRequest implements RequestBean {
    private String action = "/user/wxBind";
    public Body body = new Body();

    public void setUnionId(String unionId) {
        body.unionId = unionId;
    }

    public void setName(String name) {
        body.name = name;
    }

    public void setImg(String img) {
        body.img = img;
    }

    public String getPhone() {
        return body.phone;
    }

    public void setPhone(String phone) {
        body.phone = phone;
    }

    public void setPassword(String password) {
        body.password = password;
    }

    public void setInviteCode(String inviteCode) {
        body.inviteCode = inviteCode;
    }

    public void setSmsCode(String smsCode) {
        body.smsCode = smsCode;
    }

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String unionId;
        public String name;
        public String img;
        public String phone;
        public String password;
        public String inviteCode;
        public String smsCode;
    }
}
