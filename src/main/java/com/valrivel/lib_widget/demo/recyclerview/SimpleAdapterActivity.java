/*
 * Demo of SimpleAdapter in a vertical list inside a SmartRefreshLayout. onCreate builds the
 * adapter from sample names, adds a header and a footer view, and registers four listeners. Item
 * click and long click show toasts, a child click on btnTest inserts a new item at that position,
 * and a child long click only shows a toast. Clicking the header puts a batch of sample items at
 * the front, and clicking the footer appends one. Pull to refresh and load more change no data and
 * just finish after 2000 ms.
 */
package com.valrivel.lib_widget.demo.recyclerview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.valrivel.lib_widget.R;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;
import com.valrivel.lib_widget.recyclerview.header.LoadHeaderToutiao;

import app.widget.sample.NameItem;
import app.widget.sample.SampleData;

public class SimpleAdapterActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public SimpleAdapter adapter;
    public Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is set before any listener is created, since every toast in this class uses it.
        context = this;
        setContentView(R.layout.widget_activity_demo_recyclerview_adapter);
        recyclerView = findViewById(R.id.recyclerview);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // The adapter field is read by the header and footer click handlers when they fire, so it
        // must be assigned here before those views are added.
        adapter = new SimpleAdapter(SampleData.createNameItems());

        //adapter的一些配置
        adapter.openLoadAnimation();

        //设置headerView
        adapter.addHeaderView(createHeaderView());

        //设置footerView
        adapter.addFooterView(createFooterView());
        //点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                Toast.makeText(context, "点击了位置：" + position, Toast.LENGTH_SHORT).show();
            }
        });

        //长按事件
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                Toast.makeText(context, "长按了位置：" + position, Toast.LENGTH_SHORT).show();
                // true is returned for every item long press, whatever the view.
                return true;
            }
        });

        //子View的点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Only btnTest, registered in SimpleAdapter, is matched; other child views are
                // ignored.
                if (view.getId() == R.id.btnTest) {
                    Toast.makeText(context, "点击了内部view位置：" + position, Toast.LENGTH_SHORT).show();
                    //插入一条数据
                    NameItem item = new NameItem();
                    item.setName("插入的一条数据");
                    // The new item goes in at the position the adapter reported, which puts it at
                    // the index of the tapped row.
                    SimpleAdapterActivity.this.adapter.addData(position, item);
                }
            }
        });
        //内部view的长按事件
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.btnTest) {
                    Toast.makeText(context, "长按了内部view位置：" + position, Toast.LENGTH_SHORT).show();
                }
                // true is returned for every child long press, including views other than btnTest.
                return true;
            }
        });
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The cast requires that the layout's refresh header is a LoadHeaderToutiao; any
                // other header type throws ClassCastException here.
                LoadHeaderToutiao loadHeaderToutiao = (LoadHeaderToutiao) refreshLayout.getRefreshHeader();
                loadHeaderToutiao.setTextFinish("更新了100条数据~");
                // Ends the refresh after a 2000 ms delay; the finish text is shown but no items
                // are added.
                refreshLayout.finishRefresh(2000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Ends loading after 2000 ms without adding items.
                refreshLayout.finishLoadMore(2000);
            }
        });
    }


    private View createHeaderView() {
        // Inflated against the RecyclerView's parent to get layout params but not attached
        // (false), because the adapter adds it as a header.
        View headerView = getLayoutInflater().inflate(R.layout.widget_recyclerveiw_header, (ViewGroup) recyclerView.getParent(), false);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "点击了HeaderView，增加数据", Toast.LENGTH_SHORT).show();
                // A whole new sample batch is inserted at index 0, ahead of the existing items.
                adapter.addData(0, SampleData.createNameItems());
            }
        });
        return headerView;
    }

    private View createFooterView() {
        // Same inflation as the header: the RecyclerView's parent supplies layout params and the
        // view is not attached.
        View footerView = getLayoutInflater().inflate(R.layout.widget_recyclerview_footer, (ViewGroup) recyclerView.getParent(), false);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "点击了FootView，增加数据", Toast.LENGTH_SHORT).show();
                // A new sample batch is appended after the current last item.
                adapter.addData(SampleData.createNameItems());
            }
        });

        return footerView;
    }
}
