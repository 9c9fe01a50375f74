package cn.valririo.bean;

import java.util.ArrayList;

/**
 * The budget template: the items offered for a room's floor, walls and ceiling.
 */
public class DemandFormRoomTemplateBean {
    public ArrayList<Item> floor;
    public ArrayList<Item> wallface;
    public ArrayList<Item> roof;

    public static class Item {
        public String name;
        public String placeholder;
        public boolean isEditBtn;
        public boolean isOtherBtn;
        public boolean selected;
    }
}
