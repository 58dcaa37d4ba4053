package com.solrino.contact.bean.request;

import com.solrino.contact.bean.ContactUser;

import java.util.List;

/**
 * Answer of the org member request: the org's users.
 */
public class OrgUserListReqResult {
    private String code;
    private String message;
    private Data data;

    public String getCode() { return code; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    public static class Data {
        private List<ContactUser> users;

        public List<ContactUser> getUsers() { return users; }
    }
}
