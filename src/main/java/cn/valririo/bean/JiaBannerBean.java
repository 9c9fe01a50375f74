package cn.valririo.bean;

/**
 * A banner, a design sketch or a VR item: image, text and the page it opens.
 */
public class JiaBannerBean {
    public String imgSrc;
    public String desc;
    public String url;
}
