/*
 * Request for /backend/article/query that sends page, limit and the session token in a Body; the
 * accessors read and write the Body fields directly.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;
import cn.valririo.common.manager.AccountManager;

public class JiaGetEssayListRequest extends JiaHttpRequest implements RequestBean {
    private String action = "/backend/article/query";
    public Body body = new Body();
    public int getPage() {
        return body.page;
    }

    public void setPage(int page) {
        body.page = page;
    }

    public int getLimit() {
        return body.limit;
    }

    public void setLimit(int limit) {
        body.limit = limit;
    }

    public class Body {
        public int page;
        public int limit;
        /**
         * Captured when the request is constructed, because body is created by a field
         * initializer.
         */
        public String token = AccountManager.getInstance().getToken();
    }
    @Override
    public String getRequestName() {
        return action;
    }
}
