/*
 * Holds the details of one failed network request as a LiveEvent, so it can be posted on
 * LiveEventBus. The fields are public and can also be reached through getters and setters.
 * getReportString condenses the event into one line of key:value pairs, while toString lists all
 * six fields for debugging.
 */
package com.valrivel.common.network.beans;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * Network failure record posted on LiveBus; getReportString gives its one-line report text.
 */
public class NetErrorEvent implements LiveEvent {
    public String scheme;//协议
    public String host;//域名
    public String requestUrl;//请求的链接
    public int responseCode;//http返回码
    public String responseMessage;//服务器返回的错误信息
    public String method;// 方法

    public String getHost() {
        return host;
    }

    public String getMethod() {
        return method;
    }

    /**
     * Joins four fields with ";;" after a fixed type tag and leaves out method and
     * responseMessage. For code 404, scheme https and host example.com the text starts
     * type:netError;;code:404;;scheme:https;;host:example.com. A null field is appended as the
     * text null, and an unset responseCode shows as 0.
     */
    public String getReportString() {
        StringBuilder sb = new StringBuilder();
        sb.append("type:netError")
                .append(";;code:").append(getResponseCode())
                .append(";;scheme:").append(getScheme())
                .append(";;host:").append(getHost())
                .append(";;requestUrl:").append(getRequestUrl());
        return sb.toString();
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getScheme() {
        return scheme;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    @Override
    public String toString() {
        return "NetErrorEvent{" +
                "scheme='" + scheme + '\'' +
                ", host='" + host + '\'' +
                ", requestUrl='" + requestUrl + '\'' +
                ", responseCode=" + responseCode +
                ", responseMessage='" + responseMessage + '\'' +
                ", method='" + method + '\'' +
                '}';
    }
}
