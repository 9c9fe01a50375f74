/*
 * Builds command objects that serialize to JSON. Each subclass fixes its namespace and command
 * pair in its constructor and may add fields of its own, which are written alongside ns and cmd.
 */
package cn.valririo.bean;

import com.google.gson.Gson;

/**
 * Commands the app sends to the drawing SDK through MJSdk.Execute; getString() gives the JSON.
 */
public class MJSdkReqBean {

    public static class SdkReq {
        public String ns;
        public String cmd;

        /**
         * Package-private, so only classes in this package can define a new ns and cmd pair.
         */
        SdkReq(String ns, String cmd) {
            this.ns = ns;
            this.cmd = cmd;
        }

        /**
         * Gson writes each non-null field of the runtime class and its superclasses, so new
         * SdkCheckToken().getString() gives {"ns":"user","cmd":"check_token"}. An unset
         * storagePath or resPath is left out of the JSON.
         */
        public String getString() {
            return new Gson().toJson(this);
        }
    }

    public static class SdkAppEnvironment extends SdkReq {
        public String storagePath;
        public String apiUrl;

        public SdkAppEnvironment() {
            super("app", "set_environment");
        }
    }

    public static class SdkCopyRes extends SdkReq {
        public String resPath;

        public SdkCopyRes() {
            super("app", "copy_res");
        }
    }

    public static class SdkCheckToken extends SdkReq {
        public SdkCheckToken() {
            super("user", "check_token");
        }
    }

    public static class SdkGetTokenReq extends SdkReq {
        public SdkGetTokenReq() {
            super("user", "get_token");
        }
    }

    public static class SdkLogoutReq extends SdkReq {
        public SdkLogoutReq() {
            super("user", "logout");
        }
    }

    public static class SdkQuerySharedHouse extends SdkReq {
        public SdkQuerySharedHouse() {
            super("house", "query_shared_house");
        }
    }
}
