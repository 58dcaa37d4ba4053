package com.solrino.login.bean;

/**
 * A user's coin account: unuse is the coins not yet spent.
 */
public class UberInfo {
    public String unuse;

    public String getUnuse() {
        return unuse;
    }
}
