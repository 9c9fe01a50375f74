/*
 * Keeps the signed-in user's profile and a second record of session data (token, video pop flag,
 * advert id, click URL and display time, help URL, launch window id) in static fields shared by
 * every caller. Each record is read from local serialized storage on first use, and each session
 * setter writes the whole record back. It also checks login form fields, showing a toast and
 * returning true on the first problem. Logout runs a LogoutTask, and the network check toasts when
 * offline.
 */
package cn.valririo.common.manager;

import air.com.zjwl.homedraw.R;

import android.widget.EditText;
import android.widget.TextView;

import cn.valririo.bean.UserInfoBean;
import cn.valririo.bean.UserMoreInfoBean;
import cn.valririo.common.Utils;
import cn.valririo.http.LogoutTask;
import cn.valririo.toolkit.BaseActivity;
import cn.valririo.util.LocalizationUtil;
import cn.valririo.util.MD5Util;
import cn.valririo.util.ValidateUtils;

import com.jalreza.utils.EmptyUtils;
import com.jalreza.utils.StringUtils;
import com.jalreza.utils.ToastUtil;

public class AccountManager {
    /**
     * Created on the first getInstance call; the user data lives in the static fields below, so
     * every instance sees the same data.
     */
    private static AccountManager instance;
    /**
     * Filled lazily by getMoreInfoFromSerializable, which assigns this field directly as well as
     * returning it.
     */
    private static UserMoreInfoBean moreInfo;
    /**
     * Filled lazily by getFromSerializableLocal, which also assigns this field itself.
     */
    private static UserInfoBean user;
    /**
     * Held only in memory and never persisted, so it starts false each time the singleton is
     * created.
     */
    private boolean bEditedPersonalInfo;

    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public void setEditPersonalInfo(boolean edit) {
        bEditedPersonalInfo = edit;
    }

    public boolean getEditedPersonalInfo() {
        return bEditedPersonalInfo;
    }

    /**
     * Never returns null, because getFromSerializableLocal substitutes an empty bean when nothing
     * is stored.
     */
    public UserInfoBean getUser() {
        if (user == null) {
            user = getFromSerializableLocal();
        }
        return user;
    }

    /**
     * Changes memory only; use save to also persist the bean.
     */
    public void setUser(UserInfoBean user) {
        AccountManager.user = user;
    }

    /**
     * Updates memory and writes the bean to storage under the user key, so a later
     * getFromSerializableLocal returns this bean.
     */
    public void save(UserInfoBean user) {
        setUser(user);
        LocalizationUtil.save(user, "serializable_user_bean");
    }

    /**
     * Returns whatever token the stored record holds, or the token of a freshly created record
     * when none is stored.
     */
    public String getToken() {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        return moreInfo.token;
    }

    /**
     * Every setter loads the record first, so writing one field keeps the other stored fields
     * instead of overwriting them with defaults.
     */
    public void setToken(String token) {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        moreInfo.token = token;
        LocalizationUtil.save(moreInfo, "serializable_more_bean");
    }

    public boolean getVideoPopFlag() {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        return moreInfo.mjVideoPopFlag;
    }

    public void setVideoPopFlag(boolean isPopFlag) {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        moreInfo.mjVideoPopFlag = isPopFlag;
        LocalizationUtil.save(moreInfo, "serializable_more_bean");
    }

    public String getAdvertID() {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        return moreInfo.advertId;
    }

    public void setAdvertID(String advertId) {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        moreInfo.advertId = advertId;
        LocalizationUtil.save(moreInfo, "serializable_more_bean");
    }

    public String getAdvertClickUrl() {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        return moreInfo.advertClickUrl;
    }

    public void setAdvertClickUrl(String url) {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        moreInfo.advertClickUrl = url;
        LocalizationUtil.save(moreInfo, "serializable_more_bean");
    }

    /**
     * Clamps the stored value to 1..60 on read only; the stored field itself stays unclamped. For
     * example 0 gives 1, 90 gives 60 and 15 gives 15.
     */
    public int getAdvertExistTime() {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        if (moreInfo.advertExistTime < 1) {
            return 1;
        } else if (moreInfo.advertExistTime > 60) {
            return 60;
        } else {
            return moreInfo.advertExistTime;
        }
    }

    public void setAdvertExistTime(int time) {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        moreInfo.advertExistTime = time;
        LocalizationUtil.save(moreInfo, "serializable_more_bean");
    }

    public String getSosHelpUrl() {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        return moreInfo.sosHelpUr;
    }

    public void setSosHelpUrl(String url) {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        moreInfo.sosHelpUr = url;
        LocalizationUtil.save(moreInfo, "serializable_more_bean");
    }

    public String getLaunchWindowId() {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        return moreInfo.launchWindowId;
    }

    public void setLaunchWindowId(String id) {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        moreInfo.launchWindowId = id;
        LocalizationUtil.save(moreInfo, "serializable_more_bean");
    }

    /**
     * True when the user id is empty; getUser never returns null, so this never fails for lack of
     * a stored user.
     */
    public boolean userEmpty() {
        if (EmptyUtils.isEmpty(getUserId())) {
            return true;
        }
        return false;
    }

    /**
     * Checks the fields in a fixed order and stops at the first empty one, so at most one toast is
     * shown. A missing province, city or county all give the same city message.
     */
    public boolean userHaveEmptyMsg() {
        UserInfoBean user = getUser();
        if (EmptyUtils.isEmpty(user.getName())) {
            ToastUtil.showMessage("请填写用户姓名");
            return true;
        }
        if (EmptyUtils.isEmpty(user.getIndustry())) {
            ToastUtil.showMessage("请填写行业");
            return true;
        }
        if (EmptyUtils.isEmpty(user.getCareer())) {
            ToastUtil.showMessage("请填写职业");
            return true;
        }
        if (EmptyUtils.isEmpty(user.getCorporation())) {
            ToastUtil.showMessage("请填写公司");
            return true;
        }
        if (EmptyUtils.isEmpty(user.getServer_province())
                || EmptyUtils.isEmpty(user.getServer_city())
                || EmptyUtils.isEmpty(user.getServer_county())) {
            ToastUtil.showMessage("请选择所服务的城市");
            return true;
        }
        return false;
    }

    /**
     * Reloads the user from storage, discarding any change made only through setUser.
     */
    public void initUserBean2App() {
        setUser(getFromSerializableLocal());
    }

    /**
     * Always reads storage and overwrites the static user, even when one is already loaded.
     */
    public UserInfoBean getFromSerializableLocal() {
        user = (UserInfoBean) LocalizationUtil.get("serializable_user_bean");
        if (user == null) {
            user = new UserInfoBean();
        }
        return user;
    }

    /**
     * A newly created record has the video pop flag on; it is not written to storage until a
     * setter runs.
     */
    public UserMoreInfoBean getMoreInfoFromSerializable() {
        moreInfo = (UserMoreInfoBean) LocalizationUtil.get("serializable_more_bean");
        if (null == moreInfo) {
            moreInfo = new UserMoreInfoBean();
            moreInfo.mjVideoPopFlag = true;
        }
        return moreInfo;
    }

    /**
     * Calls getUser first so the static user is loaded before it is read.
     */
    public String getUserId() {
        if (getUser() != null)
            return user.getUserid();
        else return "";
    }

    /**
     * Logged in means the stored token is non-empty; loading the session record here happens as a
     * side effect.
     */
    public boolean hasLoggedIn() {
        return !EmptyUtils.isEmpty(getToken());
    }

    public int getOrgId() {
        return 0;
    }

    public String getSessionCode() {
        return "";
    }

    public String getMD5Password(String pw) {
        return MD5Util.getMD5Str(pw);
    }

    public String getMD5Password(TextView edit) {
        return getMD5Password(StringUtils.getString(edit));
    }

    /**
     * Shows a toast and returns true when EmptyUtils judges the field empty.
     */
    public boolean hasUsernameError(EditText editUserName) {
        if (EmptyUtils.isEmpty(editUserName)) {
            ToastUtil.showMessage("请输入用户名");
            return true;
        }
        return false;
    }

    public boolean hasPhoneError(EditText editPhone) {
        if (!ValidateUtils.validatePhone(StringUtils.getString(editPhone))) {
            ToastUtil.showMessage("请输入正确的手机号码");
            return true;
        }
        return false;
    }

    /**
     * Fewer than 6 characters is an error; for example "12345" fails and "123456" passes.
     */
    public boolean hasPasswordError(EditText editPassword) {
        if (StringUtils.getString(editPassword).length() < 6) {
            ToastUtil.showMessage(String.format("密码至少%d位", 6));
            return true;
        }
        return false;
    }

    /**
     * Exactly 4 characters are required, so "123" and "12345" both fail.
     */
    public boolean hasAuthError(EditText editAuth) {
        if (StringUtils.getString(editAuth).length() != 4) {
            ToastUtil.showMessage(String.format("请输入%d位验证码", 4));
            return true;
        }
        return false;
    }

    /**
     * Starts the task with a progress message and returns at once, without waiting for the logout
     * to finish.
     */
    public void logout(BaseActivity activity) {
        new LogoutTask(activity, "正在退出登录，请稍候...").execute();
    }

    /**
     * Returns false and shows the no-network toast when the application has no network; callers
     * should stop when it returns false.
     */
    public boolean hasNet() {
        if (!Utils.isNetWorkAvailable(AppManager.getApplication())) {
            ToastUtil.showMessage(R.string.no_net);
            return false;
        }
        return true;
    }


}
