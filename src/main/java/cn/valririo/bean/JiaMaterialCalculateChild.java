/*
 * Plain holder for one material's name, area, amount, unit and specification; every field is
 * public and set directly by callers.
 */
package cn.valririo.bean;

public class JiaMaterialCalculateChild {
    public String name;
    public double area;
    public double amount;
    public String unit;
    public String specification;
}
