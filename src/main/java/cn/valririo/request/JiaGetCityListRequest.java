/*
 * Request bean for the city list, and getRequestName returns its action path.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

public class JiaGetCityListRequest extends JiaHttpRequest implements RequestBean {
    private String action = "/common/cityList";

    /**
     * Sets the inherited cmd, for example "get" to send the path with HTTP GET.
     */
    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    @Override
    public String getRequestName() {
        return action;
    }
}
