/*
 * Recommended resource row whose view type is derived rather than stored. getItemType maps the
 * RFormatMark string to one of seven type constants, which MultiItemListAdapter uses to choose the
 * layout and binding. The other fields are display texts, the usage count downNumber kept as text,
 * and imagePic, the picture Glide loads.
 */
package com.solrino.module_main.bean;

import app.widget.recycler.binding.ItemTypeProvider;

public class Recomment implements ItemTypeProvider {
    public static final int Type_ACTIVITY = 0x01 ;//活动类型
    public static final int Type_SPECIAL = 0x02;//专题类型
    public static final int Type_Docs = 0x03; //docs
    /**
     * Also exposed through getType_Electric, which the adapter uses.
     */
    public static final int Type_Electric = 0x04;
    public static final int Type_Mp4 = 0x05;
    public static final int Type_JPG = 0x06;
    public static final int Type_PPT = 0x07;

    public String RCreatedate;
    public String RDesc;
    /**
     * Format mark such as "docx" or "dzjc"; getItemType reads it on every call.
     */
    public String RFormatMark;
    public String RPublisher;
    public String RTitle;
    public String RTypecodeName;
    public String typeIcon;
    public String typeTitle;
    /**
     * Kept as a String and concatenated directly into the count label.
     */
    public String downNumber;
    public String imagePic;

    public String getDownNumber() {
        return downNumber;
    }

    public String getImagePic() {
        return imagePic;
    }

    @Override
    public int getItemType() {
        // The match is exact and case-sensitive, and equals is called on RFormatMark itself, so
        // the mark must be set before the type is read. For example "mp4" gives 5, while "MP4" or
        // "pdf" falls through to 0.
        if (getRFormatMark().equals("activity")){
            return Type_ACTIVITY;
        }else  if (getRFormatMark().equals("special")){
            return Type_SPECIAL;
        }else  if (getRFormatMark().equals("docx")){
            return Type_Docs;
        }else  if (getRFormatMark().equals("dzjc")){
            return Type_Electric;
        }else  if (getRFormatMark().equals("mp4")){
            return Type_Mp4;
        }else  if (getRFormatMark().equals("jpg")){
            return Type_JPG;
        }else  if (getRFormatMark().equals("ppt")){
            return Type_PPT;
        }else {
            // The adapter registers 0 with the doc layout and binds only a title for it.
            return 0;
        }
    }

    public String getRCreatedate() {
        return RCreatedate;
    }

    public String getRDesc() {
        return RDesc;
    }

    public String getRFormatMark() {
        return RFormatMark;
    }

    public String getRPublisher() {
        return RPublisher;
    }

    public String getRTitle() {
        return RTitle;
    }

    public String getRTypecodeName() {
        return RTypecodeName;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public void setDownNumber(String downNumber) {
        this.downNumber = downNumber;
    }

    public void setImagePic(String imagePic) {
        this.imagePic = imagePic;
    }

    public void setRCreatedate(String RCreatedate) {
        this.RCreatedate = RCreatedate;
    }

    public void setRDesc(String RDesc) {
        this.RDesc = RDesc;
    }

    public void setRFormatMark(String RFormatMark) {
        this.RFormatMark = RFormatMark;
    }

    public void setRPublisher(String RPublisher) {
        this.RPublisher = RPublisher;
    }

    public void setRTitle(String RTitle) {
        this.RTitle = RTitle;
    }

    public void setRTypecodeName(String RTypecodeName) {
        this.RTypecodeName = RTypecodeName;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    /**
     * Static getter returning 4, the same value as the constant.
     */
    public static int getType_Electric() {
        return Type_Electric;
    }
}
