/*
 * Sample grid entry that carries its view type, the number of columns it spans, optional text and
 * a position, and reports its type through ItemTypeProvider.
 */
package app.widget.sample;

import app.widget.recycler.binding.ItemTypeProvider;

public class GridItem implements ItemTypeProvider {

    /**
     * Several constants share a value (ITEM and LIST are 2, TEXT and HEADER are 1, IMAGE and
     * FOOTER are 3), so an item built with TYPE_FOOTER reports the same type as one built with
     * TYPE_IMAGE.
     */
    public static  final  int TYPE_ITEM = 2;

    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_GRID = 4;
    public static final int TYPE_LIST = 2;

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 3;



    public int spanSize;
    public  int itemType;
    public  String text;
    public  int position;


    /**
     * Neither constructor sets position, so it stays 0 until setPosition is called; this one also
     * leaves text null.
     */
    public GridItem(int viewType, int spanSize) {
        this.itemType = viewType;
        this.spanSize = spanSize;

    }

    public GridItem(int type, int spanSize, String text) {
        this.itemType = type;
        this.text = text;
        this.spanSize = spanSize;
    }

    // Getter & Setter...


    public String getText() {
        return text;
    }


    public int getPosition() {
        return position;
    }


    public int getSpanSize() {
        return spanSize;
    }


    public void setText(String text) {
        this.text = text;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
