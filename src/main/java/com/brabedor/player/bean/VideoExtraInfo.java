/*
 * Carries a set of account and relation values as a plain holder whose getters and setters store
 * and return values unchanged. Because it implements Serializable, an instance can be placed in an
 * Intent extra or a Bundle and rebuilt on the other side.
 */
package com.brabedor.player.bean;

import java.io.Serializable;

public class VideoExtraInfo implements Serializable {

    public String accessToken, username, utType, relationId, otherInfo,  areaCode;
    /**
     * addOn starts at 0 explicitly and relationSystem at Java's default of 0. The string fields
     * stay null until set.
     */
    public int addOn = 0, relationSystem;

    public String getAccessToken() {
        return accessToken;
    }

    public int getAddOn() {
        return addOn;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public String getRelationId() {
        return relationId;
    }

    public int getRelationSystem() {
        return relationSystem;
    }

    public String getUsername() {
        return username;
    }

    public String getUtType() {
        return utType;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAddOn(int addOn) {
        this.addOn = addOn;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setRelationSystem(int relationSystem) {
        this.relationSystem = relationSystem;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUtType(String utType) {
        this.utType = utType;
    }
}
