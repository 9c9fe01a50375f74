/*
 * A plain holder of public String fields with no logic, so callers read and set the fields
 * directly.
 */
package cn.valririo.bean;

/**
 * One room's measurements, as number strings.
 */
public class JiaAreaBean {
    public String name;
    public String area;
    public String ceillingRound;
    public String floorRound;
    public String wallfaceArea;
    public String windoorArea;
    public String beamArea;
    public String ceillingHeight;
    public String floorHeight;
    public String skirtingHeight;
}
