package com.valrivel.common.network.beans;

import java.io.Serializable;

/**
 * 响应基类
 */
public class BaseResponse implements Serializable {
}
