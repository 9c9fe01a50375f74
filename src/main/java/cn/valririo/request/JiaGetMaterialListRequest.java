/*
 * Request bean for the material list, whose body carries only the token.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;
import cn.valririo.common.manager.AccountManager;

public class JiaGetMaterialListRequest extends JiaHttpRequest implements RequestBean {
    private String action = "/material/list";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        /**
         * Copied from AccountManager when the request is built, so a later login is not reflected.
         */
        public String token = AccountManager.getInstance().getToken();
    }
}
