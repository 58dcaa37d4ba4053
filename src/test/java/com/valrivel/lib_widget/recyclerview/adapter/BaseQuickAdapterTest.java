package com.valrivel.lib_widget.recyclerview.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrivel.lib_widget.R;
import com.valrivel.lib_widget.demo.recyclerview.MultipleItemQuickAdapter;
import com.valrivel.lib_widget.demo.recyclerview.SimpleAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.widget.sample.GridItem;
import app.widget.sample.NameItem;

/**
 * The adapter's rows: header first, then the data, then the footer; listeners get data positions;
 * multi-item rows take their item's layout and the grid's span rules.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseQuickAdapterTest {

    private RecyclerView show(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager manager) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(manager);
        list.setItemAnimator(null);
        list.setAdapter(adapter);
        activity.setContentView(list);
        relayout(list);
        return list;
    }

    private static void relayout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    private static NameItem name(String text) {
        NameItem item = new NameItem();
        item.setName(text);
        return item;
    }

    @Test
    public void headerDataAndFooterRowsAndClickPositions() {
        SimpleAdapter adapter = new SimpleAdapter(new ArrayList<>(Arrays.asList(name("a"), name("b"))));
        RecyclerView list = show(adapter, new LinearLayoutManager(null));
        adapter.addHeaderView(new TextView(list.getContext()));
        adapter.addFooterView(new TextView(list.getContext()));
        assertEquals(4, adapter.getItemCount());
        assertEquals(BaseQuickAdapter.HEADER_VIEW, adapter.getItemViewType(0));
        assertEquals(0, adapter.getItemViewType(1));
        assertEquals(BaseQuickAdapter.FOOTER_VIEW, adapter.getItemViewType(3));

        // Inserting at data position 1 shows the item in the third row.
        adapter.addData(1, name("new"));
        adapter.addData(Arrays.asList(name("c")));
        relayout(list);
        assertEquals(Arrays.asList("a", "new", "b", "c"), names(adapter.getData()));
        View third = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("new", ((TextView) third.findViewById(R.id.tvText)).getText().toString());

        List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClickListener((a, v, position) -> clicked.add(position));
        adapter.setOnItemChildClickListener((a, v, position) -> clicked.add(100 + position));
        third.performClick();
        third.findViewById(R.id.btnTest).performClick();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Arrays.asList(1, 101), clicked);

        // A position outside the data gives no item.
        assertNull(adapter.getItem(4));
    }

    @Test
    public void multiItemRowsTakeTheirLayoutsAndSpans() {
        List<GridItem> items = Arrays.asList(new GridItem(1, 4, "title"), new GridItem(2, 1), new GridItem(3, 2));
        MultipleItemQuickAdapter adapter = new MultipleItemQuickAdapter(items);
        adapter.setSpanSizeLookup((grid, position) -> items.get(position).getSpanSize());
        GridLayoutManager grid = new GridLayoutManager(null, 4);
        RecyclerView list = show(adapter, grid);
        adapter.addHeaderView(new TextView(list.getContext()));
        relayout(list);

        assertEquals(4, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(4, grid.getSpanSizeLookup().getSpanSize(1));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(2));
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(3));
        View text = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("title", ((TextView) text.findViewById(R.id.tvText)).getText().toString());
        View imageAndButton = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals(View.VISIBLE, imageAndButton.findViewById(R.id.button).getVisibility());
    }

    private static List<String> names(List<NameItem> items) {
        List<String> out = new ArrayList<>();
        for (NameItem item : items) {
            out.add(item.getName());
        }
        return out;
    }
}
