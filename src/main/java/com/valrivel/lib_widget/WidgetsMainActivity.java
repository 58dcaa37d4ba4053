/*
 * Demo launcher screen in which each button of the data-bound layout either starts one of the demo
 * activities or opens a numeric keyboard popup. onCreate stores the activity as context, binds the
 * layout, and only then attaches the click listeners, because they read the buttons from the
 * binding. The keyboard listener logs each input and the dismissal.
 */
package com.valrivel.lib_widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.valrivel.lib_widget.databinding.WidgetActivityMainBinding;
import com.valrivel.lib_widget.demo.dialog.AlertDilaogActivity;
import com.valrivel.lib_widget.demo.emptyview.EmptyViewActivity;
import com.valrivel.lib_widget.demo.recyclerview.MutiItemActivity;
import com.valrivel.lib_widget.demo.recyclerview.SimpleAdapterActivity;
import com.valrivel.lib_widget.keyboard.NumKeyboard;

import app.widget.keyboard.KeyboardPopup;
import app.util2.LogHelper;

public class WidgetsMainActivity extends AppCompatActivity {

    public WidgetActivityMainBinding binding;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // DataBindingUtil.setContentView both inflates the layout and returns the binding whose
        // button fields bindClickListeners uses, so the listeners can only be attached after this
        // call.
        binding = DataBindingUtil.setContentView(this, R.layout.widget_activity_main);
        bindClickListeners();

    }

    /**
     * Each listener builds an explicit Intent from the stored context, which onCreate sets before
     * any listener exists, so no click can see a null context.
     */
    private void bindClickListeners() {
        //BaseRecyclerAdapter
        binding.btnSimpleAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SimpleAdapterActivity.class));
            }
        });

        //多Item的视图
        binding.btnMultiItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MutiItemActivity.class));
            }
        });

        //空视图
        binding.btnEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, EmptyViewActivity.class));
            }
        });
        //弹窗列表
        binding.btnDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, AlertDilaogActivity.class));
            }
        });

        //键盘
        binding.btnKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the llRoot view; findViewById finds it because the
                // content view was set in onCreate.
                KeyboardPopup.showKeyboardPopup(WidgetsMainActivity.this,
                        findViewById(R.id.llRoot), new NumKeyboard.KeyboardListener() {

                            @Override
                            public void onKeyInput(String pwd) {
                                // The keyboard input arrives as a String in pwd and is only logged
                                // here.
                                LogHelper.log("keyboard result：" + pwd);
                            }

                            @Override
                            public void onDismiss() {
                                LogHelper.log("keyboard result：onDismiss");
                            }
                        });
            }
        });

    }
}
