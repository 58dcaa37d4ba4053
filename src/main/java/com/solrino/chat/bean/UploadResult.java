package com.solrino.chat.bean;

/**
 * Answer of the file upload: the stored file's name, type and rcode.
 */
public class UploadResult {
    private String msg;
    private Data data;

    public String getMsg() { return msg; }
    public Data getData() { return data; }

    public static class Data {
        private String fileName;
        private String fileType;
        private String rcode;

        public String getFileName() { return fileName; }
        public String getFileType() { return fileType; }
        public String getRcode() { return rcode; }
    }
}
