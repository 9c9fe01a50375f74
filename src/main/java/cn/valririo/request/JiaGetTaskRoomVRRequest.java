/*
 * Request for /house/vrList keyed by house id in the query string; the Body is empty, so no
 * parameters travel in it.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

public class JiaGetTaskRoomVRRequest extends JiaHttpRequest implements RequestBean {
    private String action = "/house/vrList";
    public Body body = new Body();

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setHouseId(String houseId) {
        action = action+"?houseId="+houseId;
    }

    @Override
    public String getRequestName() {
        return action;
    }

    class Body {

    }
}
