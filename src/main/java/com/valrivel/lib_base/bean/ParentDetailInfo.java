package com.valrivel.lib_base.bean;

import java.io.Serializable;

/**
 * A parent's details with the current child.
 */
public class ParentDetailInfo implements Serializable {
    public String phone;
    public String parentAccount;
    public StudentDetailInfo stuInfo;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getParentAccount() {
        return parentAccount;
    }

    public void setParentAccount(String parentAccount) {
        this.parentAccount = parentAccount;
    }

    public StudentDetailInfo getStuInfo() {
        return stuInfo;
    }

    public void setStuInfo(StudentDetailInfo stuInfo) {
        this.stuInfo = stuInfo;
    }
}
