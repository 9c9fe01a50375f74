/*
 * Request for /advert/query whose paging and filter values are joined into the query string by
 * setParameters.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

public class JiaGetBannerRequest extends JiaHttpRequest implements RequestBean {
    private String action = "/advert/query";

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
    public void setParameters(String type, int page, int limit, String tagId) {
        // Example: type "a", page 1, limit 10 and tagId "t" give
        // /advert/query?type=a&page=1&limit=10&tagId=t; a null tagId is appended as the text null.
        action = action + "?type=" + type + "&page=" + page + "&limit=" + limit + "&tagId=" + tagId;
    }

    @Override
    public String getRequestName() {
        return action;
    }
}
