/*
 * Request for /xgt/queryVr that sends the token, the page and a fixed limit of 20 in its Body;
 * only the page can be set.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;
import cn.valririo.common.manager.AccountManager;

public class JiaGetVRRequest extends JiaHttpRequest implements RequestBean {
    private String action = "/xgt/queryVr";
    public Body body = new Body();

    public void setPage(int page) {
        body.page = page;
    }

    public class Body {
        /**
         * Read when the request object is constructed, not when it is sent.
         */
        public String token = AccountManager.getInstance().getToken();
        public int page;
        public int limit = 20;
    }
    @Override
    public String getRequestName() {
        return action;
    }
}
