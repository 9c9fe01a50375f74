/*
 * Request for /house/saveVR that sends a house id and a list of RoomVRModel records in its Body;
 * the getters and setters pass straight through to Body.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;
import cn.valririo.model.RoomVRModel;

import java.util.List;

public class JiaSaveTaskRoomVRRequest extends JiaHttpRequest implements RequestBean {
    private String action = "/house/saveVR";
    public Body body = new Body();

    public List<RoomVRModel> getVrDatas() {
        return body.vrDatas;
    }

    public void setVrDatas(List<RoomVRModel> vrDatas) {
        // Stores the caller's list reference, so later changes to that list show up in the body.
        body.vrDatas = vrDatas;
    }

    public String getHouseId() {
        return body.houseId;
    }

    public void setHouseId(String houseId) {
        body.houseId = houseId;
    }

    @Override
    public String getRequestName() {
        return action;
    }

    class Body {
        public List<RoomVRModel> vrDatas;
        public String houseId;
    }
}
