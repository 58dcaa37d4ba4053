/*
 * Builds fixed in-memory lists for the sample screens: grid items of mixed types and spans, and
 * ten numbered name items.
 */
package app.widget.sample;

import java.util.ArrayList;
import java.util.List;

public class SampleData {

    public static List<GridItem> createGridItems() {
        List<GridItem> list = new ArrayList<>();
        // The loop runs five times (i from 0 to 4 inclusive) and adds five items per pass, giving
        // 25 entries whose spans repeat 1, 3, 4, 2, 2.
        for (int i = 0; i <= 4; i++) {
            list.add(new GridItem(GridItem.TYPE_ITEM, 1));
            list.add(new GridItem(GridItem.TYPE_TEXT, 3, "3列"));
            list.add(new GridItem(GridItem.TYPE_IMAGE, 4));
            list.add(new GridItem(GridItem.TYPE_FOOTER, 2));
            list.add(new GridItem(GridItem.TYPE_FOOTER, 2));
        }
        return list;
    }

    public static List<NameItem> createNameItems() {
        List<NameItem> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            NameItem item = new NameItem();
            item.setName("张三：" + i);
            list.add(item);
        }
        return list;
    }
}
