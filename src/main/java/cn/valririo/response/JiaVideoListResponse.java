/*
 * Response that adds a list of video beans and a URL to the base response fields, and is
 * Serializable.
 */
package cn.valririo.response;

import cn.valririo.bean.JiaVideoBean;

import java.io.Serializable;
import java.util.List;

public class JiaVideoListResponse extends JiaBaseResponse implements Serializable {
    private List<JiaVideoBean> currentList;
    private String url;

    /**
     * The accessors are named for list but read and write the currentList field.
     */
    public List<JiaVideoBean> getList() {
        return currentList;
    }

    public void setList(List<JiaVideoBean> currentList) {
        this.currentList = currentList;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
