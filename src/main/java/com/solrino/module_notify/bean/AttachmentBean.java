package com.solrino.module_notify.bean;

/**
 * One entry of a notice's attachment JSON array: {name, fileType, rcode, url}. url is empty from
 * the server and filled with the signed download URL before the file is fetched.
 */
public class AttachmentBean {
    public String name;
    public String fileType;
    public String rcode;
    public String url;

    public String getName() {
        return name;
    }

    public String getFileType() {
        return fileType;
    }

    public String getRcode() {
        return rcode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
