package com.solrino.module_escard.bean;

import java.util.List;

/**
 * The student card's menu (asset electricStudentCard.json): groups of items, each with its title,
 * type and the URL it opens.
 */
public class EscardListItemBean {
    public List<List<ItemData>> mineMainPage;

    public List<List<ItemData>> getMineMainPage() {
        return mineMainPage;
    }

    public static class ItemData {
        public String title;
        public String type;
        public String content;

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }
    }
}
