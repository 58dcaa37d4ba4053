/*
 * List row whose view type is one of TEXT, IMG or IMG_TEXT, with its content kept as an unparsed
 * JSON string; type defaults to 0, which matches none of them.
 */
package com.solrino.module_main.bean;

import app.widget.recycler.binding.ItemTypeProvider;

public class ListItemBean  implements ItemTypeProvider {
    public static final int TEXT = 1;
    public static final int IMG = 2;
    public static final int IMG_TEXT = 3;

    public String jsonData;
    public int type ;

    @Override
    public int getItemType() {
        return type;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public void setType(int type) {
        this.type = type;
    }
}
