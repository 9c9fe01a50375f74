package cn.valririo.common;

import cn.valririo.bean.UserInfoBean;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.response.JiaVersionUpdateResponse;

public class GPActionCode {
    /**
     * The API base URL, from the system property homedraw.api.url.
     */
    public static String IP = System.getProperty("homedraw.api.url", "http://127.0.0.1:8080");

    /**
     * The class a request's result is parsed into, by its action path (the query is ignored).
     */
    public static Class findClass(String requestName) {
        String path = requestName == null ? "" : requestName.split("\\?")[0];
        switch (path) {
            case "/version/check":
                return JiaVersionUpdateResponse.class;
            case "/user/login":
            case "/user/info":
            case "/user/modify":
            case "/user/wxBind":
            case "/user/sanduBind":
                return UserInfoBean.class;
            default:
                return JiaBaseResponse.class;
        }
    }
}
