package com.solrino.contact.bean.request;

import com.solrino.contact.bean.ContactUser;

import java.util.List;

/**
 * Answer of the class member request: the class's students, each with its parents.
 */
public class StuParentListReqResult {
    private String code;
    private String message;
    private List<ContactUser> data;

    public String getCode() { return code; }
    public String getMessage() { return message; }
    public List<ContactUser> getData() { return data; }
}
