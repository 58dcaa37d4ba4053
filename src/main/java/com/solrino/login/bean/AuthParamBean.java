/*
 * Mutable holder for login request parameters (account, password, username and an int rand), built
 * on BaseResponse. Its getters and setters only read and write the public fields, so code can set
 * values either way.
 */
package com.solrino.login.bean;

import com.valrivel.common.network.beans.BaseResponse;

public class AuthParamBean extends BaseResponse {
    public String loginAccount;
    public String pwd;
    public String username;
    public int rand;

    public String getLoginAccount() {
        return loginAccount;
    }

    public String getPwd() {
        return pwd;
    }

    public int getRand() {
        return rand;
    }

    public String getUsername() {
        return username;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setRand(int rand) {
        this.rand = rand;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
