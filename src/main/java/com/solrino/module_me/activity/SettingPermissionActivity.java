/*
 * Lists permission groups with a per-row action label and lets the user revoke privacy consent.
 * setupViews fills PermissionAdapter with the guides from the view model. Each onResume rewrites
 * every row's action label from the current grant state of that row's comma-separated permissions,
 * so the list reflects changes made in system settings. The toolbar's right action opens a
 * confirmation that passes the revoke to the login service found through ARouter.
 */
package com.solrino.module_me.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import app.view.UserView;
import app.util3.ResourceUtils;
import com.lxj.xpopup.XPopup;
import com.solrino.module_me.R;
import com.solrino.module_me.adapter.PermissionAdapter;
import com.solrino.module_me.bean.PermissionGuideEntity;
import com.solrino.module_me.databinding.MeActivitySettingPermissionBinding;
import com.solrino.module_me.viewmodel.SettingPermissionViewModel;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_widget.dialog.ConfirmPopupView;
import com.valrivel.utils.Utils;

import java.util.ArrayList;

@Route(path = "/Me/SettingPermissionActivity")
public class SettingPermissionActivity extends BaseMvvmActivity<MeActivitySettingPermissionBinding, SettingPermissionViewModel> {
    /**
     * Created in setupViews; refreshPermissionActions skips its work while this is still null.
     */
    public PermissionAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.me_activity_setting_permission;
    }

    @Override
    public SettingPermissionViewModel createViewModel() {
        if (viewModel == null) {
            ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
            viewModel = new ViewModelProvider(this, factory).get(SettingPermissionViewModel.class);
        }
        return viewModel;
    }

    @Override
    public void setupViews() {
        binding.setViewModel(viewModel);
        adapter = new PermissionAdapter(viewModel);
        // The guides are loaded with this activity as context and handed to the adapter before the
        // binding receives it.
        ArrayList<PermissionGuideEntity> permissionGuides = viewModel.loadPermissionGuides(this);
        adapter.setNewData(permissionGuides);
        binding.setAdapter(adapter);

    }

    @Override
    public void bindData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(this);
        String title = getString(R.string.me_permission_title);
        setToolbarTitle(title);
        setupRightAction();
    }

    private void setupRightAction() {
        // tv_right_action must exist in the inflated layout when onCreate calls this; otherwise
        // findViewById returns null and setText throws.
        TextView action = findViewById(R.id.tv_right_action);
        action.setText("授权撤回");
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(v -> {
            ConfirmPopupView callbackPopup = new ConfirmPopupView(SettingPermissionActivity.this);
            callbackPopup.setTitleAndContent(ResourceUtils.getString(R.string.me_permission_callback_title), ResourceUtils.getString(R.string.me_permission_callback_desc));
            callbackPopup.setListeners(() -> {
                // Confirming revokes the consent through the login service when the route resolves.
                // Otherwise nothing happens.
                Object object = ARouter.getInstance().build("/router_module_login/service_login").navigation();
                UserView userView = null;
                if (null != object) userView = (UserView) object;
                if (null != userView) userView.revokePrivacy(getApplication());
            }, () -> {
            });
            new XPopup.Builder(getApplication())
                    .isDestroyOnDismiss(true)
                    .asCustom(callbackPopup).show();

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the labels catch up after the user returns
        // from granting or denying a permission elsewhere.
        refreshPermissionActions();
    }

    private void refreshPermissionActions() {
        if (adapter != null && adapter.getData() != null) {
            for (PermissionGuideEntity entity : adapter.getData()) {
                String permissionList = entity.getPermissions();
                // Permissions are stored as one comma-separated string. For example, "A,B" yields
                // two entries, and both must be granted for the open label.
                String[] permissions = permissionList.split(",");
                String action;
                if (areAllPermissionsGranted(permissions)) {
                    action = getString(R.string.me_settting_permission_open);
                } else {
                    action = getString(R.string.me_settting_permission_to_set);
                }
                entity.setAction(action);
            }
            // One full refresh runs after all labels are set, rather than one notification per
            // row.
            adapter.notifyDataSetChanged();
        }
    }

    public static boolean areAllPermissionsGranted(String... permissions) {
        // Starts true, so an empty argument list counts as all granted. Because && short-circuits,
        // the remaining permissions are not checked once one is missing.
        boolean allSatisfied = true;
        for (String permission : permissions) {
            allSatisfied = allSatisfied && isPermissionGranted(permission);
        }
        return allSatisfied;
    }

    public static boolean isPermissionGranted(String permission) {
        // Below M, always return true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // The check uses the application context from Utils.getApp().
        return ContextCompat.checkSelfPermission(Utils.getApp(), permission) == PackageManager.PERMISSION_GRANTED;
    }

}
