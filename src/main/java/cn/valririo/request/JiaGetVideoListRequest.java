/*
 * Request for /video/list that carries page and limit in a Body with no token; both stay 0 until
 * they are set.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

public class JiaGetVideoListRequest extends JiaHttpRequest implements RequestBean {
    private String action = "/video/list";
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
    }

    @Override
    public String getRequestName() {
        // Returns the literal path, so changes to action do not affect the name that is sent.
        return "/video/list";
    }
}
