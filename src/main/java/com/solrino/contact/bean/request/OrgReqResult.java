package com.solrino.contact.bean.request;

import com.solrino.contact.bean.Organization;

import java.util.List;

/**
 * Answer of the org tree request: the user's orgs, its top org and the data version.
 */
public class OrgReqResult {
    private String code;
    private String message;
    private Data data;

    public String getCode() { return code; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    public static class Data {
        private List<Organization> orgs;
        private String dataVersion;
        private TopOrg myTopOrg;

        public List<Organization> getOrgs() { return orgs; }
        public String getDataVersion() { return dataVersion; }
        public TopOrg getMyTopOrg() { return myTopOrg; }
    }

    public static class TopOrg {
        private String orgId;
        private String orgName;

        public String getOrgId() { return orgId; }
        public String getOrgName() { return orgName; }
    }
}
