/*
 * A plain pair of public fields, an id and its name.
 */
package cn.valririo.bean;

public class JiaBannerTagBean {
    public String id;
    public String name;
}
