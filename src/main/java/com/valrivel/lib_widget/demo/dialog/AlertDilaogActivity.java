/*
 * Demo that shows one inflated dialog view through TipManager at the bottom, center and top of the
 * screen. dialogView is inflated once in onCreate and reused by all three buttons, and every show
 * goes through the single TipManager instance. Only the bottom variant passes a listener. In it,
 * button1 logs and dismisses through TipManager, while any other clicked view only logs.
 */
package com.valrivel.lib_widget.demo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.valrivel.lib_widget.R;
import com.valrivel.lib_widget.databinding.ActivityAlertDilaogBinding;

import app.util2.LogHelper;
import app.widget.tip.TipManager;
import tooltip.core.Tooltip;
import tooltip.core.TooltipListener;

/**
 * desc:测试不同位置的弹窗
 */
public class AlertDilaogActivity extends AppCompatActivity {
    public ActivityAlertDilaogBinding binding;
    public View dialogView;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_dilaog);
        context = this;
        // The binding returned here is the one whose buttons get listeners below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_alert_dilaog);
        // Inflated with a null parent; this same instance is passed to every show call.
        dialogView = View.inflate(this, R.layout.widget_test_dialog_layout, null);
        binding.btnBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipManager.getInstance().showAtBottom(context, dialogView, false, new TooltipListener() {
                    @Override
                    public void onClick(Tooltip dialog, View v) {
                        // Only the id of the clicked view decides the branch, so any view other
                        // than button1 falls into the second case.
                        if (v.getId() == R.id.button1) {
                            LogHelper.log("click button1");
                            // Dismissal goes through the manager, not through the Tooltip passed
                            // to this callback.
                            TipManager.getInstance().dismiss();

                        } else {
                            LogHelper.log("click button2");
                        }
                    }
                });
            }
        });

        binding.btnCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, clicks inside the dialog are not handled for the center
                // and top variants.
                TipManager.getInstance().showAtCenter(context, dialogView, null);
            }
        });

        binding.btnTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipManager.getInstance().showAtTop(context, dialogView, null);
            }
        });


    }
}
