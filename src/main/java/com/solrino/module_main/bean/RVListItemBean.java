/*
 * Row model for a multi-type list. itemType holds one of the seven constants, from Banner (1) to
 * RecomentResource_Type4 (7), and the row's content stays a raw JSON string in dataJsonString.
 * itemType defaults to 0, outside that range.
 */
package com.solrino.module_main.bean;

import app.widget.recycler.binding.ItemTypeProvider;

public class RVListItemBean implements ItemTypeProvider{
    public static final int Banner = 1;
    public static final int MenuHorizatial = 2;
    public static final int ShoukeBao = 3;
    public static final int RecomentResource_Type1 = 4;
    public static final int RecomentResource_Type2 = 5;
    public static final int RecomentResource_Type3 = 6;
    public static final int RecomentResource_Type4 = 7;


    public int itemType ;
    public String dataJsonString;
    public String getDataJsonString() {
        return dataJsonString;
    }
    @Override
    public int getItemType() {
        return itemType;
    }
    public void setDataJsonString(String dataJsonString) {
        this.dataJsonString = dataJsonString;
    }
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

}
