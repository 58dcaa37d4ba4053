package com.solrino.module_main.bean;

/**
 * A guest's join-class application: auditState "0" waiting, "2" rejected; message is the hint.
 */
public class AuditDataBean {
    public String auditState;
    public String message;

    public String getAuditState() {
        return auditState;
    }

    public String getMessage() {
        return message;
    }
}
