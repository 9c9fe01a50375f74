/*
 * Request bean holding the house id and the receiver's phone number, with the sender known by the
 * token copied from AccountManager when the request is built.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;
import cn.valririo.common.manager.AccountManager;

/**
 * Shares a house with the user of the receiver's phone number.
 */
public class JiaShareFileRequest extends JiaHttpRequest implements RequestBean {
    private String action = "/house/share";
    public Body body = new Body();

    public void setHouseId(String houseId) {
        body.houseId = houseId;
    }

    /**
     * The phone number of the user who receives the share.
     */
    public void setReceiver(String receiver) {
        body.receiver = receiver;
    }

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String houseId;
        public String receiver;
        public String token = AccountManager.getInstance().getToken();
    }
}
