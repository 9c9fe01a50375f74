/*
 * Builds the /budget/getBudget request: setHouseId adds the house id as a query parameter, and
 * getRequestName returns the resulting path.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

public class JiaDemandFormGetRequest extends JiaHttpRequest implements RequestBean {
    private String action = "/budget/getBudget";
    protected boolean withToken = true;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
    public void setHouseId(String houseId) {
        // Appends rather than replaces, so a second call adds a second houseId parameter.
        action = action +"?houseId=" + houseId;
    }
    @Override
    public String getRequestName() {
        return action;
    }
}
