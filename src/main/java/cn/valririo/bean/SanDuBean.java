package cn.valririo.bean;

import java.io.Serializable;

/**
 * What the partner app hands over when it asks for a binding; from names the vendor.
 */
public class SanDuBean implements Serializable {
    private String from;

    public String getFrom() {
        return from;
    }
}
