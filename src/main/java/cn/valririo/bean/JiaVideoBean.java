/*
 * Holds a video's title, cover image and URL behind plain getters and setters. Being Serializable
 * lets it be put whole into an Intent extra or a Bundle.
 */
package cn.valririo.bean;

import java.io.Serializable;

public class JiaVideoBean implements Serializable {
    private String title;
    private String coverImg;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
