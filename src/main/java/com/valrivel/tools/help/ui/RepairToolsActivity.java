/*
 * Repair tools screen. Tapping the cache row opens the view model's confirmation dialog. Changes
 * to the view model's kernel switch are written to the stored preference, shown in a toast and
 * followed by a delayed app restart. The view model comes from an AndroidViewModelFactory and is
 * bound to the layout. The Handler created in onCreate schedules that restart.
 */
package com.valrivel.tools.help.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.tools.help.R;
import com.valrivel.tools.help.databinding.HelpActivityRepairToolsBinding;
import com.valrivel.tools.help.viewmodel.RepairToolsViewModel;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.eventlog.StaticEventHelper;
import app.storage.MmkvHelper;
import com.valrivel.common.app.restart.AppRestarter;

@Route(path = "/Help/RepairToolsActivity")
public class RepairToolsActivity extends BaseMvvmActivity<HelpActivityRepairToolsBinding, RepairToolsViewModel> {
    /**
     * Created in onCreate and used only to delay the restart after a kernel switch.
     */
    public Handler handler;

    @Override
    public int getLayoutId() {
        return R.layout.help_activity_repair_tools;
    }

    @Override
    public RepairToolsViewModel createViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(RepairToolsViewModel.class);
        }
        return viewModel;
    }

    @Override
    public void initListeners() {
        binding.clearCacheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is saved as soon as the dialog opens, whether or not the user then
                // confirms.
                viewModel.clearCache(RepairToolsActivity.this);
                // record
                StaticEventHelper.saveEvent("e_clear_cache", null);
            }
        });

        viewModel.getKernelSwitch().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean kernelSwitchToSystem) {
                boolean currentValue = MmkvHelper.getBoolean2("sp_web_kernel_switch_system", false);
                // The observer also receives the initial value, which is read from this same key,
                // so nothing happens until the switch really changes. For example, stored false
                // and a new value of true writes true, shows the toast and schedules the restart.
                if (kernelSwitchToSystem != currentValue) {
                    MmkvHelper.putBoolean4("sp_web_kernel_switch_system", kernelSwitchToSystem);

                    Toast.makeText(RepairToolsActivity.this, R.string.help_switch_kernel_toast, Toast.LENGTH_LONG).show();

                    // Restart the app once the toast has been visible for a while
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppRestarter.restart(RepairToolsActivity.this, 1000L);
                        }
                    }, 2000);
                }
            }
        });
    }

    @Override
    public void bindViewModel() {
        binding.setViewModel(viewModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivity(this);
        setTitleText(getString(R.string.help_app_name));
        handler = new Handler();
    }
}
