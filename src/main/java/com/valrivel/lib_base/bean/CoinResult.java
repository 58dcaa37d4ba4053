package com.valrivel.lib_base.bean;

/**
 * A coin query's result: 1 when done (signed in today).
 */
public class CoinResult {
    public int result;

    public int getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "CoinResult{result=" + result + "}";
    }
}
