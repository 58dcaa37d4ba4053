package com.solrino.module_notify.bean;

import java.util.List;

/**
 * One page of templates of a type: {data{records[{content}], current, pages}}.
 */
public class MouldContentBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<RecordsBean> records;
        public int current;
        public int pages;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getCurrent() {
            return current;
        }

        public int getPages() {
            return pages;
        }

        public static class RecordsBean {
            public String content;

            public String getContent() {
                return content;
            }
        }
    }
}
