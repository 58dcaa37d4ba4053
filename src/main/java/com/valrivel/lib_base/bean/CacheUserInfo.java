package com.valrivel.lib_base.bean;

import java.io.Serializable;

/**
 * The logged-in user as cached from the login result (MMKV user_info) and the stored user detail.
 */
public class CacheUserInfo implements Serializable {
    public String accessToken;
    public String refreshToken;
    public boolean expired;
    public boolean refreshTokenExpired;
    public String userType;
    public String realName;
    public String userName;
    public String token_type;
    public String clientLoginTime;
    public String bizUserName;
    public String bizRealName;
    public String bizUsertype;
    public String areaId;
    public String phone;
    public String schoolName;
    public String classInfo;
    public String studyStageCode;
    public String classId;
    public String gradeName;
    public String gradeCode;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public boolean isRefreshTokenExpired() {
        return refreshTokenExpired;
    }

    public void setRefreshTokenExpired(boolean refreshTokenExpired) {
        this.refreshTokenExpired = refreshTokenExpired;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public String getClientLoginTime() {
        return clientLoginTime;
    }

    public void setClientLoginTime(String clientLoginTime) {
        this.clientLoginTime = clientLoginTime;
    }

    public String getBizUserName() {
        return bizUserName;
    }

    public void setBizUserName(String bizUserName) {
        this.bizUserName = bizUserName;
    }

    public String getBizRealName() {
        return bizRealName;
    }

    public void setBizRealName(String bizRealName) {
        this.bizRealName = bizRealName;
    }

    public String getBizUsertype() {
        return bizUsertype;
    }

    public void setBizUsertype(String bizUsertype) {
        this.bizUsertype = bizUsertype;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(String classInfo) {
        this.classInfo = classInfo;
    }

    public String getStudyStageCode() {
        return studyStageCode;
    }

    public void setStudyStageCode(String studyStageCode) {
        this.studyStageCode = studyStageCode;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }
}
