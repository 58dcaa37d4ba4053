/*
 * Checked exception for business errors that carries a message plus an optional sub-code. The
 * one-argument constructor leaves subCode null until setSubCode is called.
 */
package com.valrivel.common.network.error;

/**
 * 自定义异常
 */
public class CostomBizException extends Exception  {

    public static final long serialVersionUID = -7080546236599169241L;

    public String subCode;//错误子码

    public CostomBizException(String detailMessage) {
        super(detailMessage);
    }

    public String getSubCode() {
        return subCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public CostomBizException(String subCode, String detailMessage) {
        super(detailMessage);
        this.subCode = subCode;
    }
}
