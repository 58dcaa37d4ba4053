package com.valrivel.lib_base.exception;

import com.valrivel.common.network.error.ResponseThrowable;

/**
 * A request answered with an HTTP error status; code is that status and the display message is
 * what the user is shown.
 */
public class HttpException extends ResponseThrowable {

    public HttpException(Throwable throwable, int code) {
        super(throwable, code);
    }

    public void setDisplayMessage(String displayMessage) {
        message = displayMessage;
    }
}
