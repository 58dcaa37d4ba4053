/*
 * Supports the permission settings screen: it parses permission guide entries from a bundled JSON
 * asset and opens the system details page for this app.
 */
package com.solrino.module_me.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrino.module_me.bean.PermissionGuideEntity;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

import app.util.AssetTextReader;
import app.push.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class SettingPermissionViewModel extends BaseViewModel {

    public SettingPermissionViewModel(Application application) {
        super(application);
    }

    /**
     * @description: 加载授权设置指引信息
     */
    public ArrayList<PermissionGuideEntity> loadPermissionGuides(Context context) {
        ArrayList<PermissionGuideEntity> permissionGuideEntities = null;
        try {
            // Reads permission.json from assets and lets Gson build the list from the TypeToken's
            // List type. Any exception from reading or parsing is logged and the method returns
            // null, so callers must handle null.
            String configString = AssetTextReader.readAsset(context, "permission.json");
            permissionGuideEntities = new Gson().fromJson(configString, new TypeToken<List<PermissionGuideEntity>>() {
            }.getType());
        } catch (Exception e) {
            Logger2.error("get Permission Config error");
        }
        return permissionGuideEntities;
    }

    /**
     * 打开应用详细设置
     */
    public void openAppSettings() {
        Intent localIntent = new Intent();
        // The new-task flag is needed because the application context, not an activity, starts the
        // intent.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI selects this app's own details page in system settings.
        localIntent.setData(Uri.parse("package:" + getApplication().getPackageName()));
        getApplication().startActivity(localIntent);
    }
}
