package cn.valririo.bean;

import java.io.Serializable;

/**
 * An article. sType "original" carries its HTML in body_str, "external" its page in body_url.
 */
public class JiaEssayBean implements Serializable {
    public String title;
    public String desc;
    public String createdAt;
    public String first_img_url;
    public String sType;
    public String body_str;
    public String body_url;
}
