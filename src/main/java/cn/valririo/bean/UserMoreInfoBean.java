package cn.valririo.bean;

import java.io.Serializable;

/**
 * Account data besides the profile, saved locally by AccountManager.
 */
public class UserMoreInfoBean implements Serializable {
    public String token;
    public boolean mjVideoPopFlag;
    public String advertId;
    public String advertClickUrl;
    public int advertExistTime;
    public String sosHelpUr;
    public String launchWindowId;
}
