/*
 * Request for /budget/saveBudget that sends the house id, budget info and session token in a
 * public Body object rather than in the query string.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;
import cn.valririo.common.manager.AccountManager;

public class JiaDemandFormSaveRequest extends JiaHttpRequest implements RequestBean {
    private String action = "/budget/saveBudget";
    protected boolean withToken = true;
    public Body body = new Body();

    public void setHouseId(String houseId) {
        body.houseId = houseId;
    }
    public void setBudgetInfo(String budgetInfo) {
        body.budgetInfo = budgetInfo;
    }
    @Override
    public String getRequestName() {
        return action;
    }
    public class Body {
        public String houseId;
        public String budgetInfo;
        /**
         * Read once, when the request and its Body are constructed, so a token that changes later
         * is not picked up by this request.
         */
        public String token = AccountManager.getInstance().getToken();
    }
}
