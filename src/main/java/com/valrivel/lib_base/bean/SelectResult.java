package com.valrivel.lib_base.bean;

import java.io.Serializable;

/**
 * A person picked on the person picker, handed back under "select_person_result".
 */
public class SelectResult implements Serializable {
    private String username;
    private String realname;
    private String phone;
    private String type;
    private String orgId;

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getRealname() { return realname; }
    public void setRealname(String realname) { this.realname = realname; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getOrgId() { return orgId; }
    public void setOrgId(String orgId) { this.orgId = orgId; }
}
