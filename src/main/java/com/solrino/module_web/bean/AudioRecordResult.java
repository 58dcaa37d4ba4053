package com.solrino.module_web.bean;

/**
 * A finished voice recording as the page receives it (JSON): format, file path and size in bytes.
 */
public class AudioRecordResult {
    private String type;
    private String path;
    private long size;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
