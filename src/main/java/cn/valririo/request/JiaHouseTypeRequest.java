/*
 * Request for /houseTask/fileList with the house id in the query string; setHouseId appends each
 * time it is called, and the Body is empty.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

public class JiaHouseTypeRequest extends JiaHttpRequest implements RequestBean {
    private String action = "/houseTask/fileList";
    public Body body = new Body();

    public void setHouseId(String houseId) {
        action = action+"?houseId="+houseId;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    @Override
    public String getRequestName() {
        return action;
    }

    class Body {

    }
}
