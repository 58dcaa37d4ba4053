package com.solrino.module_escard.bean;

/**
 * The class-mode reply {code, message, data{studyTimeSwitch}}; "1" means class mode is on.
 */
public class ClassModeBean {
    public String code;
    public String message;
    public Data data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public String studyTimeSwitch;

        public String getStudyTimeSwitch() {
            return studyTimeSwitch;
        }
    }
}
