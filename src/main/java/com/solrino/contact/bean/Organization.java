/*
 * Describes one organization node: its id and parent id, type code and name, member count, user
 * type and data version, and it is Serializable. getItemType turns the string type code plus the
 * teacher-group flag into one of the five Type_ constants, or -1, and exposes that value through
 * ItemTypeProvider.
 */
package com.solrino.contact.bean;

import app.widget.recycler.binding.ItemTypeProvider;

import java.io.Serializable;

public class Organization implements ItemTypeProvider, Serializable
{
    /**
     * Values returned by getItemType; they are separate from the orgType strings they are derived
     * from.
     */
    public static final int Type_School =1;
    public static final int Type_Teacher =2;
    public static final int Type_Class =3;
    public static final int Type_Stable =4;
    public static final int Type_Often_User =5;
    /**
     * <pre>
     * 组织代码
     * </pre>
     */
    public String orgId;

    /**
     * <pre>
     * 组织类型代码
     * </pre>
     */
    public String orgType;

    /**
     * <pre>
     * 数据版本
     * </pre>
     */
    public String dataVersion;
    /**
     * <pre>
     * 组织类型名称
     * </pre>
     */
    public String orgTypeName;
    /**
     * <pre>
     * 父级组织ID
     * </pre>
     */
    public String parentOrgId;
    /**
     * <pre>
     * 成员数
     * </pre>
     */
    public int userCount;
    /**
     * <pre>
     * 用户类型ID
     * </pre>
     */
    public String userType;
    /**
     * <pre>
     * 用户类型名称
     * </pre>
     */
    public String userTypeName;
    /**
     * 组织名称
     */
    public String orgName;
    
    /**
     * Consulted only when orgType is "1", where true selects Type_Teacher over Type_School;
     * defaults to false.
     */
    public boolean isTeacherGroup = false;
    
    @Override
    public int getItemType()
    {
        // Calls equals on orgType, so a null orgType throws NullPointerException instead of
        // reaching -1. Codes map as "1" to Type_School or Type_Teacher, "3" and "4" to Type_Class,
        // "100" to Type_Stable and "101" to Type_Often_User; e.g. "4" yields 3, while "2" yields
        // -1.
        if(getOrgType().equals("1")){
            if (isTeacherGroup)
                return Type_Teacher;
            else
                return Type_School;
        }else if(getOrgType().equals("3") || orgType.equals("4")){
            return Type_Class;
        }else if(getOrgType().equals("100")){
            return Type_Stable;
        }else if(getOrgType().equals("101")){
            return Type_Often_User;
        }else{
            return -1;
        }
    }
    
    public String getDataVersion()
    {
        return dataVersion;
    }
    
    public String getOrgId()
    {
        return orgId;
    }
    
    public String getOrgName()
    {
        return orgName;
    }
    
    public String getOrgType()
    {
        return orgType;
    }
    
    public String getOrgTypeName()
    {
        return orgTypeName;
    }
    
    public String getParentOrgId()
    {
        return parentOrgId;
    }
    
    /**
     * Member count; as an int it stays 0 when never set.
     */
    public int getUserCount()
    {
        return userCount;
    }
    
    public String getUserType()
    {
        return userType;
    }
    
    public String getUserTypeName()
    {
        return userTypeName;
    }
    
    public boolean isTeacherGroup()
    {
        return isTeacherGroup;
    }
    
    public void setDataVersion(String dataVersion)
    {
        this.dataVersion = dataVersion;
    }
    
    public void setOrgId(String orgId)
    {
        this.orgId = orgId;
    }
    
    public void setOrgName(String orgName)
    {
        this.orgName = orgName;
    }
    
    public void setOrgType(String orgType)
    {
        this.orgType = orgType;
    }
    
    public void setOrgTypeName(String orgTypeName)
    {
        this.orgTypeName = orgTypeName;
    }
    
    public void setParentOrgId(String parentOrgId)
    {
        this.parentOrgId = parentOrgId;
    }
    
    public void setTeacherGroup(boolean isTeacherGroup)
    {
        this.isTeacherGroup = isTeacherGroup;
    }
    
    public void setUserCount(int userCount)
    {
        this.userCount = userCount;
    }
    
    public void setUserType(String userType)
    {
        this.userType = userType;
    }
    
    public void setUserTypeName(String userTypeName)
    {
        this.userTypeName = userTypeName;
    }
    
    

}
