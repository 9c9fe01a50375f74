/*
 * Serializable house record whose public fields can be filled directly. Four of them have getters,
 * and getHouseId returns _id rather than localId.
 */
package cn.valririo.bean;

import java.io.Serializable;

/**
 * A house as the drawing SDK lists it.
 */
public class MJHouseBean implements Serializable {
    public String _id;
    public String localId;
    public String village;
    public String buildingNo;
    public String beddingRooms;
    public String createdAt;
    public String thumbUrl;
    public String cadUrl;

    public String getHouseId() {
        return _id;
    }

    public String getVillage() {
        return village;
    }

    public String getBuildingNo() {
        return buildingNo;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
