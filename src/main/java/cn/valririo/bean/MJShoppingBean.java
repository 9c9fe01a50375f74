/*
 * Plain record of six public strings; price and date are kept as text, not numbers.
 */
package cn.valririo.bean;

public class MJShoppingBean {
    public String name;
    public String addr;
    public String date;
    public String price;
    public String design;
    public String pers;
}
