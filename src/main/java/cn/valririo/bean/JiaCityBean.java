package cn.valririo.bean;

import java.io.Serializable;

/**
 * One province, city or county of the city list: its id and its name.
 */
public class JiaCityBean implements Serializable {
    public String id;
    public String name;
}
