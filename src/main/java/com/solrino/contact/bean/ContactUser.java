/*
 * Holds one contact: phone, names, user type, organization post, a nested list of further contacts
 * and two pinyin forms. Equality and hashing both use only the pinyin field, and the natural
 * ordering sorts by pinyin with empty values last and Latin-letter initials ahead of all other
 * initials.
 */
package com.solrino.contact.bean;

import android.text.TextUtils;

import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public class ContactUser implements Comparable<ContactUser>
{
    public String phone;
    public String realName;
    public String username;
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
     * <pre>
     * 组织岗位代码
     * </pre>
     */
    public String headshipCode;
    /**
     * <pre>
     * 组织岗位名称
     * </pre>
     */
    public String headshipName;
    
    /**
     * Nests further ContactUser records of the same type; the getter and setter pass the list
     * reference through unchanged.
     */
    public List<ContactUser> parentOrgUserList;
    
    /**
     * 拼音
     */
    public String pinyin;
    /**
     * 全拼
     */
    public String quanpin;
    
    public String getHeadshipCode()
    {
        return headshipCode;
    }
    
    public String getHeadshipName()
    {
        return headshipName;
    }
    
    public List<ContactUser> getParentOrgUserList()
    {
        return parentOrgUserList;
    }
    
    public String getPhone()
    {
        return phone;
    }
    
    public String getPinyin()
    {
        return pinyin;
    }
    
    public String getQuanpin()
    {
        return quanpin;
    }
    
    public String getRealName()
    {
        return realName;
    }
    
    public String getUserType()
    {
        return userType;
    }
    
    public String getUserTypeName()
    {
        return userTypeName;
    }
    
    public String getUsername()
    {
        return username;
    }
    
    @Override
    public int hashCode()
    {
        // Hashes only pinyin, so two users with different phones or names but the same pinyin
        // share a bucket and, through equals, count as duplicates; a null pinyin hashes without
        // error.
        return Objects.hash(pinyin);
    }
    
    public void setHeadshipCode(String headshipCode)
    {
        this.headshipCode = headshipCode;
    }
    
    public void setHeadshipName(String headshipName)
    {
        this.headshipName = headshipName;
    }
    
    public void setParentOrgUserList(List<ContactUser> parentOrgUserList)
    {
        this.parentOrgUserList = parentOrgUserList;
    }
    
    public void setPhone(String phone)
    {
        this.phone = phone;
    }
    
    public void setPinyin(String pinyin)
    {
        this.pinyin = pinyin;
    }
    
    public void setQuanpin(String quanpin)
    {
        this.quanpin = quanpin;
    }
    
    public void setRealName(String realName)
    {
        this.realName = realName;
    }
    
    public void setUserType(String userType)
    {
        this.userType = userType;
    }
    
    public void setUserTypeName(String userTypeName)
    {
        this.userTypeName = userTypeName;
    }
    
    public void setUsername(String username)
    {
        this.username = username;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null || ContactUser.class != obj.getClass())
        {
            return false;
        }
        ContactUser user = (ContactUser) obj;
        // Compares the same case-sensitive pinyin value that hashCode uses.
        return Objects.equals(getPinyin(), user.getPinyin());
    }
    
    @Override
    public int compareTo(ContactUser obj)
    {
        // Empty or null pinyin sorts after any non-empty one, and two empty values tie. Both
        // checks run before the first-character reads below, which need at least one character.
        if (TextUtils.isEmpty(getPinyin())) return TextUtils.isEmpty(obj.getPinyin()) ? 0 : 1;
        if (TextUtils.isEmpty(obj.getPinyin())) return -1;
        if (TextUtils.isEmpty(getPinyin())
                && TextUtils.isEmpty(obj.getPinyin()))
        {
            return 0;
        }
        String s1 = getPinyin().substring(0, 1);
        String s2 = obj.getPinyin().substring(0, 1);
        // Each side is classed by whether its first character is a single ASCII letter; digits,
        // symbols and other scripts all count as non-letters.
        boolean isEnglish = Pattern.matches("[a-zA-Z]", s1);
        boolean isEnglish1 = Pattern.matches("[a-zA-Z]", s2);
        if (isEnglish && isEnglish1)
        {
            // Both start with letters, so the full strings are compared ignoring case: "li" sorts
            // before "Zhang", even though 'Z' comes before 'l' in raw char order.
            return getPinyin().compareToIgnoreCase(obj.getPinyin());
        }
        else if (!isEnglish && !isEnglish1)
        {
            return getPinyin().compareTo(obj.getPinyin());
        }
        else
        {
            // Mixed initials: the letter side always comes first, e.g. "abc" before "1abc".
            return isEnglish ? -1 : 1;
        }
    }
}
