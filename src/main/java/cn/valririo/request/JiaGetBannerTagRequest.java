/*
 * Request for /advert/queryTag; setParameters appends the type as a query parameter each time it
 * is called, so call it once per request.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

public class JiaGetBannerTagRequest extends JiaHttpRequest implements RequestBean {
    private String action = "/advert/queryTag";

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
    public void setParameters(String type) {
        action = action + "?type=" + type;
    }

    @Override
    public String getRequestName() {
        return action;
    }
}
