/*
 * Carries one temperature measurement as public fields with getters and setters, and is
 * Serializable so it can travel through Java serialization, such as Intent extras. The reading is
 * held as text while measureTime is a number. No field is checked, so the strings may be null and
 * usertype is 0 until set.
 */
package com.valrivel.lib_bt.bean;

import java.io.Serializable;

public class Tempreture implements Serializable {
    public String createUser;
    public String exceptionReason;
    public long measureTime;
    public String temperature;
    public String username;
    public int usertype;

    public String getCreateUser() {
        return createUser;
    }

    public String getExceptionReason() {
        return exceptionReason;
    }

    public long getMeasureTime() {
        return measureTime;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getUsername() {
        return username;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setExceptionReason(String exceptionReason) {
        this.exceptionReason = exceptionReason;
    }

    public void setMeasureTime(long measureTime) {
        this.measureTime = measureTime;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }
}
