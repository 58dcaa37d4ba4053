package com.solrino.login.bean;

import com.valrivel.lib_base.bean.SelectAreaDomainBean;

/**
 * The national lookup of an account's (or WeChat user's) area domain; success is code "200".
 */
public class NationalServiceBean {
    public String code;
    public String message;
    public SelectAreaDomainBean.Data data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public SelectAreaDomainBean.Data getData() {
        return data;
    }
}
