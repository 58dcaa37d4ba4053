package com.renlavik.module_call.bean;

/**
 * The RTC sign-in parameters of the call server (R1): code 0 and message "success" carry data.
 */
public class RTCParamsBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int sdkappid;
        private String sig;
        private String secretkey;

        public int getSdkappid() {
            return sdkappid;
        }

        public String getSig() {
            return sig;
        }

        public String getSecretkey() {
            return secretkey;
        }
    }
}
