package com.solrino.module_escard.bean;

/**
 * The card vendor's verify-user reply {code (0 = ok), message, data{redirectUrl}}: the security
 * guard page of the student.
 */
public class TelpoSecurityUrl {
    public int code;
    public String message;
    public Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public String redirectUrl;

        public String getRedirectUrl() {
            return redirectUrl;
        }
    }
}
