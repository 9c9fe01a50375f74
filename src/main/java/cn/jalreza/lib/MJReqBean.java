/*
 * Describes the engine's requests and answers as classes with public fields that Gson turns into
 * JSON. HouseReq fixes ns to house and takes cmd from each subclass's constructor. Because that
 * constructor is package-private, only classes in this package can extend HouseReq.
 */
package cn.jalreza.lib;

import com.google.gson.Gson;

/**
 * Requests the SDK listeners send to the engine ("ns"/"cmd" name the command) and the answers
 * they hand to the app. getString() gives the JSON.
 */
public class MJReqBean {

    public static class Identifer {
        public String _id;
        public String contractNo;
    }

    public static class Bean {
        public String getString() {
            // Gson writes the runtime subclass's fields and by default skips nulls; for example,
            // new SdkManuaSyncFileReq() gives
            // {"ns":"house","cmd":"manual_sync_file","identifer":{}}.
            return new Gson().toJson(this);
        }
    }

    public static class HouseReq extends Bean {
        public String ns = "house";
        public String cmd;
        public Identifer identifer = new Identifer();

        HouseReq(String cmd) {
            this.cmd = cmd;
        }
    }

    public static class SdkCreateSurvey extends HouseReq {
        public boolean fileNeedCreated;
        public boolean toOpen;
        public boolean toFind;

        public SdkCreateSurvey() {
            super("create_survey");
        }
    }

    public static class SdkManuaSyncFileReq extends HouseReq {
        public SdkManuaSyncFileReq() {
            super("manual_sync_file");
        }
    }

    public static class SdkManuaHouseLaodBaseInfoReq extends HouseReq {
        public SdkManuaHouseLaodBaseInfoReq() {
            super("load_base_info");
        }
    }

    public static class SdkManuaSyncPhotoReq extends HouseReq {
        public String elementIdentifer;

        public SdkManuaSyncPhotoReq() {
            super("sync_photo");
        }
    }

    public static class DirecterCallBackConfig extends Bean {
        public int errorCode;
        public String errorMessage;
    }

    /**
     * Adds the house identifier to the error code and message of the base answer.
     */
    public static class DirecterSuccessBackConfig extends DirecterCallBackConfig {
        public Identifer identifer = new Identifer();
    }
}
