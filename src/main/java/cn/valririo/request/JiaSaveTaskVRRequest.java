/*
 * Request for /housefile/update whose Body carries a request id, a VR URL and a file id; each
 * getter and setter reads or writes the matching Body field, and getRequestName returns the fixed
 * path.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

public class JiaSaveTaskVRRequest extends JiaHttpRequest implements RequestBean {
    private String action = "/housefile/update";
    public Body body = new Body();

    public String getRequestId() {
        return body.requestId;
    }

    public void setRequestId(String requestId) {
        body.requestId = requestId;
    }

    public String getVrUrl() {
        return body.vrUrl;
    }

    public void setVrUrl(String vrUrl) {
        body.vrUrl = vrUrl;
    }

    public String getFileId() {
        return body.fileId;
    }

    public void setFileId(String fileId) {
        body.fileId = fileId;
    }

    @Override
    public String getRequestName() {
        return action;
    }

    /**
     * Package-private, but reachable from outside through the public body field and the accessors.
     */
    class Body {
        public String requestId;
        public String vrUrl;
        public String fileId;
    }
}
