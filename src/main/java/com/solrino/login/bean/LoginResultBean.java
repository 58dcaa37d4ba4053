/*
 * Holds a login response: the access and refresh tokens, their lifetimes, business user fields and
 * a nested UserinfoBean. It also decides when each token should be renewed. isAccessTokenExpired
 * compares the cache time against expires_in, with an hour of margin. isRefreshTokenExpired
 * compares the login time against the exp claim parsed from the refresh token, with two days of
 * margin.
 */
package com.solrino.login.bean;

import com.valrivel.common.network.beans.BaseResponse;
import com.valrivel.lib_base.bean.TokenBean;

import app.token.TokenUtil;
import app.util3.TimeUtils;

import java.io.Serializable;

public class LoginResultBean extends BaseResponse {

    public String access_token;
    public String token_type;
    public String refresh_token;
    /**
     * Lifetime in seconds; isAccessTokenExpired compares it with elapsed seconds, and 0 or less
     * makes the token count as expired.
     */
    public int expires_in;
    public String scope;
    public UserinfoBean userinfo;
    public boolean isClientOnly;
    public String jti;
    public String bizUserName;//业务用户名
    public String bizUserType;//业务用户类型
    public String bizRealName;//业务用户真实姓名
    public String userName;
    /**
     * Epoch milliseconds, subtracted from System.currentTimeMillis(); 0 or less means no cache
     * time was recorded, and the access token is then reported as expired.
     */
    public long cacheTime;
    /**
     * Kept as a string and turned into milliseconds by TimeUtils.toMillis in
     * isRefreshTokenExpired.
     */
    public String loginTime;

    public String getAccess_token() {
        return access_token;
    }

    public String getBizRealName() {
        return bizRealName;
    }

    public String getBizUserName() {
        return bizUserName;
    }

    public String getBizUserType() {
        return bizUserType;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getJti() {
        return jti;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getScope() {
        return scope;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getUserName() {
        return userName;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    /**
     * Reports true once fewer than 3600 seconds of the token's lifetime remain, so renewal starts
     * early.
     */
    public boolean isAccessTokenExpired() {
        if (getCacheTime() <= 0 || getExpires_in() <= 0) {
            return true;
        }
        // For example, cached 4000 s ago with expires_in 7200 gives 4000 + 3600 = 7600 > 7200,
        // which is true; cached 1000 s ago gives 4600, which is false.
        long timeMillis = (System.currentTimeMillis() - getCacheTime()) / 1000;
        //提前一个小时刷新token
        if (timeMillis + 3600 > getExpires_in()) {
            return true;
        }
        return false;
    }

    public boolean isIsClientOnly() {
        return isClientOnly;
    }

    public boolean isRefreshTokenExpired() {
        try {
            // The parsed exp claim is treated as epoch seconds, because the login time is divided
            // by 1000 before the comparison.
            TokenBean tokenBean = TokenUtil.parseToken(getRefresh_token());
            // A token that cannot be parsed, or one whose exp is 0 or less, reports false (not
            // expired).
            if (tokenBean==null||tokenBean.getExp().intValue() <=0) {
                return  false;
            }
            // The measure is the login time, not the current time; a parse failure there is caught
            // below and also yields false.
            long timeMillis =(TimeUtils.toMillis(getLoginTime())) / 1000;
            // 提前2天
            if (timeMillis + 172800 > tokenBean.getExp().intValue()) {
                // For example, exp = login + 100000 s gives login + 172800 > exp, which is true;
                // exp = login + 200000 s gives false.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setBizRealName(String bizRealName) {
        this.bizRealName = bizRealName;
    }

    public void setBizUserName(String bizUserName) {
        this.bizUserName = bizUserName;
    }

    public void setBizUserType(String bizUserType) {
        this.bizUserType = bizUserType;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public void setIsClientOnly(boolean clientOnly) {
        isClientOnly = clientOnly;
    }

    public void setJti(String jti) {
        this.jti = jti;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    @Override
    public String toString() {
        // Prints only the token fields, expires_in, scope, the client flag, jti and userinfo,
        // which appears as empty text when null. The business user fields, userName, cacheTime and
        // loginTime are left out.
        return "LoginResultBean{" +
                "access_token='" + access_token + '\'' +
                ", token_type='" + token_type + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                ", expires_in=" + expires_in +
                ", scope='" + scope + '\'' +
                ", userinfo=" + (userinfo != null ? userinfo.toString() : "") +
                ", isClientOnly=" + isClientOnly +
                ", jti='" + jti + '\'' +
                '}';
    }

    /**
     * Per-user details nested in the response; implementing Serializable lets it travel through
     * Java serialization on its own.
     */
    public static class UserinfoBean implements Serializable {

        public String areaId;
        public String scanNumberType;
        public String scanNumber;
        public String usertype;
        public String orgId;
        public String realname;
        public String bizUsername;
        public String bizRealname;
        public String bizUsertype;

        public String getAreaId() {
            return areaId;
        }

        public String getBizRealname() {
            return bizRealname;
        }

        public String getBizUsername() {
            return bizUsername;
        }

        public String getBizUsertype() {
            return bizUsertype;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getRealname() {
            return realname;
        }

        public String getScanNumber() {
            return scanNumber;
        }

        public String getScanNumberType() {
            return scanNumberType;
        }

        public String getUsertype() {
            return usertype;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public void setBizRealname(String bizRealname) {
            this.bizRealname = bizRealname;
        }

        public void setBizUsername(String bizUsername) {
            this.bizUsername = bizUsername;
        }

        public void setBizUsertype(String bizUsertype) {
            this.bizUsertype = bizUsertype;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setScanNumber(String scanNumber) {
            this.scanNumber = scanNumber;
        }

        public void setScanNumberType(String scanNumberType) {
            this.scanNumberType = scanNumberType;
        }

        public void setUsertype(String usertype) {
            this.usertype = usertype;
        }

        @Override
        public String toString() {
            // orgId is printed without quotes, unlike the other string fields.
            return "UserinfoBean{" +
                    "areaId='" + areaId + '\'' +
                    ", scanNumberType='" + scanNumberType + '\'' +
                    ", scanNumber='" + scanNumber + '\'' +
                    ", usertype='" + usertype + '\'' +
                    ", orgId=" + orgId +
                    ", realname='" + realname + '\'' +
                    ", bizUsername='" + bizUsername + '\'' +
                    ", bizRealname='" + bizRealname + '\'' +
                    ", bizUsertype='" + bizUsertype + '\'' +
                    '}';
        }
    }
}
