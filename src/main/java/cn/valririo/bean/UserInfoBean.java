/*
 * Adds a user's profile strings, each with a plain getter and setter, to whatever JiaBaseResponse
 * carries. GPActionCode.findClass maps the login, info, modify, wxBind and sanduBind actions to
 * this class, so those replies are parsed straight into it. Java serialization writes the
 * JiaBaseResponse fields only if that class is itself Serializable; otherwise they are lost when
 * the object is saved and restored.
 */
package cn.valririo.bean;

import cn.valririo.response.JiaBaseResponse;

import java.io.Serializable;

/**
 * The user's profile, as the server answers it and as AccountManager saves it.
 */
public class UserInfoBean extends JiaBaseResponse implements Serializable {
    /**
     * If replies are parsed by field name, these names double as the JSON keys, so renaming userid
     * or a server_* field would leave it empty after parsing.
     */
    private String userid;
    private String phone;
    private String name;
    private String industry;
    private String career;
    private String corporation;
    private String server_province;
    private String server_city;
    private String server_county;
    private String avatarUrl;
    private String openId;
    private String img;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getCareer() {
        return career;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    public String getCorporation() {
        return corporation;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public String getServer_province() {
        return server_province;
    }

    public void setServer_province(String server_province) {
        this.server_province = server_province;
    }

    public String getServer_city() {
        return server_city;
    }

    public void setServer_city(String server_city) {
        this.server_city = server_city;
    }

    public String getServer_county() {
        return server_county;
    }

    public void setServer_county(String server_county) {
        this.server_county = server_county;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
