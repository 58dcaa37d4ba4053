package com.solrino.module_escard.bean;

/**
 * The card vendor's token request: the maker's id and its RSA-encrypted signature.
 */
public class TelpoAccessTokenRq {
    public String sign;
    public String manufactorId;

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setManufactorId(String manufactorId) {
        this.manufactorId = manufactorId;
    }
}
