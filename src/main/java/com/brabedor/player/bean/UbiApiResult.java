package com.brabedor.player.bean;

/**
 * The first item of a coin report's answer: result ("1" = counted), info text, coin count, and
 * the report's time echoed back.
 */
public class UbiApiResult {
    private String result, count, info, ad;

    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
    public String getCount() { return count; }
    public void setCount(String count) { this.count = count; }
    public String getInfo() { return info; }
    public void setInfo(String info) { this.info = info; }
    public String getAd() { return ad; }
    public void setAd(String ad) { this.ad = ad; }
}
