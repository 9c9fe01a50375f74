package cn.valririo.bean;

import java.util.List;

/**
 * A quotation group: its type name and number, and the quotations to choose from.
 */
public class JiaBaoJiaTemplateBean {
    public String type;
    public int typeNum;
    public List<Quotation> quotations;

    public static class Quotation {
        public String id;
        public String name;
        public String price;
        public String units;
    }
}
