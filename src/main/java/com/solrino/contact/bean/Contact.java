package com.solrino.contact.bean;

/**
 * One row of the member list: level 1 a student, level 2 a teacher or a student's parent, grouped
 * under firstChar.
 */
public class Contact {
    private String name;
    private String realName;
    private int level;
    private String telphone;
    private char firstChar;
    private String userType;
    private String userTypeName;
    private String headshipCode;
    private String headshipName;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getRealName() { return realName; }
    public void setRealName(String realName) { this.realName = realName; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public String getTelphone() { return telphone; }
    public void setTelphone(String telphone) { this.telphone = telphone; }
    public char getFirstChar() { return firstChar; }
    public void setFirstChar(char firstChar) { this.firstChar = firstChar; }
    public String getUserType() { return userType; }
    public void setUserType(String userType) { this.userType = userType; }
    public String getUserTypeName() { return userTypeName; }
    public void setUserTypeName(String userTypeName) { this.userTypeName = userTypeName; }
    public String getHeadshipCode() { return headshipCode; }
    public void setHeadshipCode(String headshipCode) { this.headshipCode = headshipCode; }
    public String getHeadshipName() { return headshipName; }
    public void setHeadshipName(String headshipName) { this.headshipName = headshipName; }
}
