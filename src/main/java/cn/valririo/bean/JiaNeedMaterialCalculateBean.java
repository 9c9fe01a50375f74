/*
 * Pairs a room name with its list of material items, and the nested item class is static, so it
 * can be built without a room instance.
 */
package cn.valririo.bean;

import java.util.List;

/**
 * A room and the materials it needs.
 */
public class JiaNeedMaterialCalculateBean {
    public String roomName;
    public List<NeedMaterialCalculateItem> materials;

    public static class NeedMaterialCalculateItem {
        public String materialName;
        public double amount;
        public String unit;
        public String specification;
    }
}
