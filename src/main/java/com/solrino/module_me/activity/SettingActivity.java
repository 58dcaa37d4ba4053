/*
 * Runs the settings screen: an eye-care reminder interval picker plus four switches kept in
 * SettingActivityViewModel. Picking an interval stores its label in MMKV through the
 * remind-duration observer. It also starts RemindService with the interval in seconds and logs the
 * choice in minutes. Each switch LiveData is observed, so every change is written to its own MMKV
 * boolean key and logged as an event with isOpen 1 or 0.
 */
package com.solrino.module_me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.eventlog.StaticEventHelper;
import app.storage.MmkvHelper;
import app.push.util.Logger2;
import app.util3.ResourceUtils;
import app.util3.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.solrino.module_me.R;
import com.solrino.module_me.databinding.MeActivitySettingBinding;
import com.solrino.module_me.viewmodel.SettingActivityViewModel;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_base.receiver.RemindService;
import com.valrivel.lib_widget.dialog.ListPopupView;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/Me/SettingActivity")
public class SettingActivity extends BaseMvvmActivity<MeActivitySettingBinding, SettingActivityViewModel> {

    @Override
    public int getLayoutId() {
        return R.layout.me_activity_setting;
    }

    @Override
    public SettingActivityViewModel createViewModel() {
        if (viewModel == null) {
            ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
            viewModel = new ViewModelProvider(this, factory).get(SettingActivityViewModel.class);
        }
        return viewModel;
    }

    @Override
    public void setupViews() {
        // Stores the picked label text itself under time_remind_lenth, not a number. Setting the
        // value in onSelect triggers this write.
        viewModel.getRemindDuration().observe(SettingActivity.this, o -> MmkvHelper.putString4("time_remind_lenth", o));
        binding.remindTimeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListPopupView listPopupView = new ListPopupView(SettingActivity.this);
                // Positions 0 to 3 map to never, 50, 30 and 20 minutes, and onSelect relies on
                // this order.
                listPopupView.setData(ResourceUtils.getString(R.string.set_remind_time), new String[]{"永不", "50分钟", "30分钟", "20分钟"}).setCancelText(ResourceUtils.getString(R.string.alert_dialog_cancel))
                        .setOnSelectListener(new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                JSONObject jsonObject = new JSONObject();
                                viewModel.getRemindDuration().setValue(text);
                                // time is logged in minutes and stays -1 for position 0 or any
                                // unlisted position. startRemind takes seconds, so position 2
                                // sends 30 * 60 = 1800.
                                int time = -1;
                                if (position == 0) {
                                    startRemind(-1);
                                }
                                if (position == 1) {
                                    time = 50;
                                    startRemind(50 * 60);
                                }
                                if (position == 2) {
                                    time = 30;
                                    startRemind(30 * 60);
                                }
                                if (position == 3) {
                                    time = 20;
                                    startRemind(20 * 60);
                                }
                                try {
                                    jsonObject.put("setTime", time);
                                    StaticEventHelper.saveEvent("e_set_eye_remind", jsonObject.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                new XPopup.Builder(SettingActivity.this)
                        .isDestroyOnDismiss(true)
                        .asCustom(listPopupView).show();
            }
        });

    }

    /**
     * Takes seconds, with -1 meaning the reminder is switched off. The toast divides by 60, so
     * 1200 shows 20. The value, -1 included, reaches RemindService as the timeLenth extra.
     */
    private void startRemind(int timeLenth) {
        Logger2.debug("timeLeath:" + timeLenth);
        if (timeLenth == -1) {
            ToastUtils.show("关闭护眼模式");
        } else {
            ToastUtils.show(timeLenth / 60 + "分钟后提醒！");
        }
        Intent intent = new Intent(SettingActivity.this, RemindService.class);
        intent.putExtra("timeLenth", timeLenth);
        startService(intent);
    }

    @Override
    public void bindData() {
        binding.setViewModel(viewModel);
    }

    @Override
    public void observeData() {
        super.observeData();
        // LiveData delivers its current value to a new observer. So if a value is already set,
        // each of these observers also writes MMKV and logs its event once when observation
        // starts.
        viewModel.getPushNotifyEnabled().observe(this, value -> {
            MmkvHelper.putBoolean4("push_notify_swith", value);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("isOpen", value ? 1 : 0);
                StaticEventHelper.saveEvent("e_open_msg_notify", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        viewModel.getPushRingEnabled().observe(this, value -> {
            // SettingRemindActivity writes the same push_ring_swith key from its own ring switch,
            // so both screens update one stored value.
            MmkvHelper.putBoolean4("push_ring_swith", value);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("isOpen", value ? 1 : 0);
                StaticEventHelper.saveEvent("e_open_ring", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        viewModel.getPushVibrationEnabled().observe(this, value -> {
            MmkvHelper.putBoolean4("push_vibration_swith", value);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("isOpen", value ? 1 : 0);
                StaticEventHelper.saveEvent("e_open_shake", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        viewModel.getMobilePlayEnabled().observe(this, switchStatus -> {
            MmkvHelper.putBoolean4("setting_mobile_play_switch", switchStatus);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("isOpen", switchStatus ? 1 : 0);
                StaticEventHelper.saveEvent("e_open_mobile_network_video", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(this);
        String title = getString(R.string.me_setting);
        setToolbarTitle(title);
    }
}
