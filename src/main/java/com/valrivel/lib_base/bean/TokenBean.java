package com.valrivel.lib_base.bean;

/**
 * The claims read from a token's middle part: exp is its expiry in epoch seconds.
 */
public class TokenBean {
    public Long exp;

    public Long getExp() {
        return exp;
    }
}
