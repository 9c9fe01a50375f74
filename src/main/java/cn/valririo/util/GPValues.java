package cn.valririo.util;

/**
 * Values shared across the app: the storage root, the last located address and preference names.
 */
public class GPValues {
    /** Storage root under external storage, set by MyApplication.initSdk. */
    public static String RootPath = "";
    public static String ADDRESS = "";
    /** The last nearby places, as JSON. */
    public static String ADDRESSJSON = "";
    public static final String JIA_PHONE = "jia_phone";
}
