/*
 * Request bean that edits the signed-in user's profile. The setters fill a Body with the name,
 * work and service-area fields, and getRequestName gives the action path. The token is copied into
 * the body when the request is constructed.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;
import cn.valririo.common.manager.AccountManager;

public class JiaModifyUserInfoRequest extends JiaHttpRequest implements RequestBean {
    private String action = "/user/modify";
    public Body body = new Body();

    public void setName(String name) {
        body.name = name;
    }

    public void setIndustry(String industry) {
        body.industry = industry;
    }

    public void setCareer(String career) {
        body.career = career;
    }

    public void setCorporation(String corporation) {
        body.corporation = corporation;
    }

    /**
     * The setter names keep the underscores of the Body fields, which Gson uses as JSON keys.
     */
    public void setServer_province(String server_province) {
        body.server_province = server_province;
    }

    public void setServer_city(String server_city) {
        body.server_city = server_city;
    }

    public void setServer_county(String server_county) {
        body.server_county = server_county;
    }

    @Override
    public String getRequestName() {
        return action;
    }

    /**
     * Fields left null are not sent, so the server keeps their stored values.
     */
    public class Body {
        public String name;
        public String industry;
        public String career;
        public String corporation;
        public String server_province;
        public String server_city;
        public String server_county;
        /**
         * Captured at construction, so the request must be built after the token is set.
         */
        public String token = AccountManager.getInstance().getToken();
    }
}
