package cn.valririo.bean;

import java.util.ArrayList;

/**
 * One room of a saved demand form.
 */
public class DemandFormRoomBean {
    public String roomName;
    public String others;
    public ArrayList<DemandFormRoomTemplateBean.Item> floor;
    public ArrayList<DemandFormRoomTemplateBean.Item> wallface;
    public ArrayList<DemandFormRoomTemplateBean.Item> roof;
}
