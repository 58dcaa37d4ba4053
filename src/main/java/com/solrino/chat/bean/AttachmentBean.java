package com.solrino.chat.bean;

/**
 * A file the upload service stored for a chat message.
 */
public class AttachmentBean {
    private String name;
    private String fileType;
    private String rcode;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getFileType() { return fileType; }
    public void setFileType(String fileType) { this.fileType = fileType; }
    public String getRcode() { return rcode; }
    public void setRcode(String rcode) { this.rcode = rcode; }
}
