/*
 * Request for /budget/getTemplate with no parameters; setCmd writes the inherited cmd field, and
 * getRequestName returns the fixed path.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

public class JiaDemandFormTemplateRequest extends JiaHttpRequest implements RequestBean {
    private String action = "/budget/getTemplate";
    protected boolean withToken = true;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
    @Override
    public String getRequestName() {
        return action;
    }
}
