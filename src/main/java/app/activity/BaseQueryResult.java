package app.activity;

import java.io.Serializable;
import java.util.List;

/**
 * A query reply {code, message, data[]}; success is code "200".
 */
public class BaseQueryResult<T> implements Serializable {
    public String code;
    public String message;
    public List<T> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<T> getData() {
        return data;
    }
}
