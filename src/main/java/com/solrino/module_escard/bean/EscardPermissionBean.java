package com.solrino.module_escard.bean;

/**
 * The card-permission reply's data {val}.
 */
public class EscardPermissionBean {
    public int val;

    public int getVal() {
        return val;
    }
}
