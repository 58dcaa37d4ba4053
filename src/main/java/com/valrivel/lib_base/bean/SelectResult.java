package com.valrivel.lib_base.bean;

import java.io.Serializable;

/**
 * A person (or group) picked on the select-person page, handed back as "select_person_result".
 */
public class SelectResult implements Serializable {
    public String type;
    public String username;
    public String realname;
    public String phone;
    public String orgId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
