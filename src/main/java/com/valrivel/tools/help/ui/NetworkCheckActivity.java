/*
 * Screen for choosing a network check. The text field writes its trimmed text into the view
 * model's host. Each value posted to the view model's check type opens NetworkInfoActivity with
 * that type, the current host and a title picked from the type. The view model comes from an
 * AndroidViewModelFactory scoped to this activity and is handed to the binding, so layout
 * expressions can call into it.
 */
package com.valrivel.tools.help.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.tools.help.R;
import com.valrivel.tools.help.databinding.HelpActivityNetworkCheckBinding;
import com.valrivel.tools.help.viewmodel.NetworkCheckViewModel;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/Help/NetworkCheckActivity")
public class NetworkCheckActivity extends BaseMvvmActivity<HelpActivityNetworkCheckBinding, NetworkCheckViewModel> {
    @Override
    public int getLayoutId() {
        return R.layout.help_activity_network_check;
    }

    @Override
    public NetworkCheckViewModel createViewModel() {
        if (viewModel == null) {
            // Built only on the first call. Later calls return the cached field, and the provider
            // gives back the same instance for this activity.
            viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(NetworkCheckViewModel.class);
        }
        return viewModel;
    }

    @Override
    public void initListeners() {
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so typing "  a.com " stores "a.com". The extras below
                // read this stored value, not the raw field.
                viewModel.getHost2().setValue(s.toString().trim());
            }
        });
        // Fires for each new check type while the activity is active, opening one result screen
        // per value.
        viewModel.getCheckType().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                Intent intent = new Intent(NetworkCheckActivity.this, NetworkInfoActivity.class);
                Bundle extras = new Bundle();
                extras.putInt("type", type);
                extras.putString("host", viewModel.getHost2().getValue());
                extras.putString("title", titleForType(type));
                intent.putExtras(extras);
                startActivity(intent);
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
        setTitleText(getString(R.string.help_network_checker));
    }

    /**
     * Maps 1 to the DNS title, 2 to ping and 3 to network status. Any other value keeps the fixed
     * fallback string.
     */
    private String titleForType(int type) {
        String title = "未知";
        switch (type) {
            case 1:
                title = getString(R.string.help_dns_title);
                break;
            case 2:
                title = getString(R.string.help_ping_title);
                break;
            case 3:
                title = getString(R.string.help_net_status_title);
                break;
        }
        return title;
    }
}
