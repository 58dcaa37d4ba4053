package app.activity;

import java.io.Serializable;

/**
 * A reply whose data is of type T.
 */
public class BaseResult<T> implements Serializable {
    public T data;

    public T getData() {
        return data;
    }
}
