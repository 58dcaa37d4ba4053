/*
 * Shows the reminder settings bound to RemindViewModel and persists its ring switch. Every value
 * of getRingEnabled is written to the push_ring_swith MMKV key, the same key that
 * SettingActivity's ring switch writes.
 */
package com.solrino.module_me.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.storage.MmkvHelper;
import com.solrino.module_me.R;
import com.solrino.module_me.databinding.MeActivitySettingRemindBinding;
import com.solrino.module_me.viewmodel.RemindViewModel;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;

@Route(path = "/Me/RemindActivity")
public class SettingRemindActivity extends BaseMvvmActivity<MeActivitySettingRemindBinding, RemindViewModel> {

    @Override
    public int getLayoutId() {
        return R.layout.me_activity_setting_remind;
    }

    @Override
    public RemindViewModel createViewModel() {
        if (viewModel == null) {
            ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
            viewModel = new ViewModelProvider(this, factory).get(RemindViewModel.class);
        }
        return viewModel;
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void bindData() {
        binding.setViewModel(viewModel);
    }

    @Override
    public void observeData() {
        super.observeData();
        viewModel.getRingEnabled().observe(this, value -> {
            // Unlike the ring switch in SettingActivity, this observer logs no event and only
            // updates the stored value.
            MmkvHelper.putBoolean4("push_ring_swith", value);
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(this);
        String title = getString(R.string.me_remind_title);
        setToolbarTitle(title);
    }
}
