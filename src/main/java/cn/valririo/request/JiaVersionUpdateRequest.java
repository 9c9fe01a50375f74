package cn.valririo.request;

import cn.valririo.bean.RequestBean;
import cn.valririo.common.Utils;

/**
 * Sends the app's version name; the server answers the newer version, or an error when there is
 * none.
 */
public class JiaVersionUpdateRequest extends JiaHttpRequest implements RequestBean {
    private String action = "/version/check";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String platform = "android";
        public String versionName = Utils.getVersionName();
    }
}
