package com.valrivel.lib_widget.demo.emptyview;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.valrivel.lib_widget.R;
import com.valrivel.lib_widget.statuslayout.PageStatusLayout;

import app.widget.statuslayout.StatusLayoutHelper;
import app.widget.statuslayout.StatusLayoutHost;

/**
 * Demo of the page status layout: loading, empty, and an error whose retry shows the page again.
 */
public class EmptyViewActivity extends AppCompatActivity implements StatusLayoutHost {
    public PageStatusLayout statusLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_activity_empty_view);
        statusLayout = findViewById(R.id.statusLayout);
        findViewById(R.id.btnLoading).setOnClickListener(v -> StatusLayoutHelper.showLoading(this));
        findViewById(R.id.btnEmpty).setOnClickListener(v -> StatusLayoutHelper.showEmpty(this));
        findViewById(R.id.btnError).setOnClickListener(v -> StatusLayoutHelper.showError(this, retry -> resetLayout()));
    }

    @Override
    public PageStatusLayout getStatusLayout() {
        return statusLayout;
    }
}
