package cn.valririo.bean;

import java.util.List;

/**
 * A material group: its icon URL, name, default specification and the amounts per room.
 */
public class JiaMaterialCalculate {
    public String icon;
    public String name;
    public String specification;
    public List<JiaMaterialCalculateChild> materialAmountList;
}
