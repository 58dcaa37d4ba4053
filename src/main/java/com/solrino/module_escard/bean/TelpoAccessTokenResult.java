package com.solrino.module_escard.bean;

/**
 * The card vendor's token reply {code, message, data{accessToken}}.
 */
public class TelpoAccessTokenResult {
    public int code;
    public String message;
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String accessToken;

        public String getAccessToken() {
            return accessToken;
        }
    }
}
