package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Binds a partner designer account to a phone number, checked by SMS code. The caller sets
 * clientPhone and smsCode directly, so the fields sit on the request itself; it has no body and
 * the engine posts the request's own fields.
 */
public class SanduBindRequest extends JiaHttpRequest implements RequestBean {
    private String action = "/user/sanduBind";
    public String clientPhone;
    public String smsCode;
    private String designerId;
    private String vendor;
    private String password;

    public void setDesignerId(String designerId) {
        this.designerId = designerId;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String getRequestName() {
        return action;
    }
}
