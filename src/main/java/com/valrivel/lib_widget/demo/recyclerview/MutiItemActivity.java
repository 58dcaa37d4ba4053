/*
 * Demo of MultipleItemQuickAdapter in a four-column grid. onCreate loads sample GridItems, builds
 * the adapter and sets a GridLayoutManager with 4 spans. A span lookup reads each item's own span
 * size, so items of different types can take different widths. A child click on the button inside
 * type 3 rows shows a toast.
 */
package com.valrivel.lib_widget.demo.recyclerview;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrivel.lib_widget.R;
import com.valrivel.lib_widget.recyclerview.BaseViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import app.widget.sample.GridItem;
import app.widget.sample.SampleData;

import java.util.List;

public class MutiItemActivity extends AppCompatActivity {
    public RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_muti_item);
        recyclerView = findViewById(R.id.recyclerview);
        // The same list instance is given to the adapter and read by the span lookup, so positions
        // in both refer to the same items.
        List<GridItem> list = SampleData.createGridItems();
        BaseQuickAdapter<GridItem, BaseViewHolder> adapter = new MultipleItemQuickAdapter(list);

        //在MultipleItemQuickAdapter 构造函数通过 addItemType(type, layout) 设置type 对应的ItemLayout后，使用GridLayoutManager分组展示
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // With 4 spans, an item that reports 4 fills a whole row and one that reports 1
                // takes a quarter of it.
                return list.get(position).getSpanSize();
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Only the button registered in convert for type 3 rows is matched; other child
                // clicks do nothing.
                if (view.getId() == R.id.button) {
                    Toast.makeText(MutiItemActivity.this, "点击了内部", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
