package com.valrivel.common.network.error;

/**
 * A failed request as the callers see it: code is the HTTP status, the server's business code or
 * one of ErrorWrapper's codes; message is the text shown to the user (getLocalMessage), while
 * getMessage keeps the cause's own text for the log.
 */
public class ResponseThrowable extends Exception {
    public int code;
    public String message;

    public ResponseThrowable(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getLocalMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ResponseThrowable{code=" + code + ", message='" + message + "', cause=" + getCause() + "}";
    }
}
