package com.constraint;

/**
 * Stand-in for SingSound's end-of-evaluation result (speech-evaluation vendor SDK, not served):
 * a result code (0 for success) and a message.
 */
public class ResultBody {

    private final int code;
    private final String message;

    public ResultBody(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
