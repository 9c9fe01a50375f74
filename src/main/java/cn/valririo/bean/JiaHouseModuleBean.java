package cn.valririo.bean;

/**
 * One file of a house, as the engine lists it; tag names its kind (e.g. HOUSE_DESIGN).
 */
public class JiaHouseModuleBean {
    public String _id;
    public String tag;
}
