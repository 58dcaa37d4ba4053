/*
 * Connects to a Bluetooth thermometer, lists its temperature readings and starts the uploads for
 * them, with a dialog for picking devices. onCreate reads user details from the launching intent,
 * turns Bluetooth on, builds the reading list, starts TemDataUploadService, shows the device
 * dialog and starts a scan. The listener callbacks onDeviceFound, onTemDataReceived and onFinished
 * update the shared lists deviceList, temDataList and uploadList, then refresh the adapters on the
 * UI thread. Uploads are never sent from here; the activity only sends broadcast actions for other
 * code to act on.
 */
package com.valrivel.lib_bt.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valrivel.lib_bt.R;
import com.valrivel.lib_bt.TemDataUploadService;
import com.valrivel.lib_bt.adapter.DeviceAdapter;
import com.valrivel.lib_bt.adapter.ListAdapter;
import com.valrivel.lib_bt.db.bean.BdDevice;
import com.valrivel.lib_bt.db.bean.TemData;

import com.scan.qrcode.ScanCallback;
import com.scan.qrcode.builder.QrScannerBuilder;
import app.bluetooth.BluetoothController;
import app.lib.device.bluetooth.scan.ScanListener;
import app.common.bluetooth.client.connect.ConnectionManager;
import app.bluetooth2.BluetoothListener;
import app.bluetooth.db.TemDataDbUtil;
import app.ixmeren.IxmeRenCallback;
import app.permission.PermissionUtil;
import app.util3.AppConfig2;
import app.util3.PrefsUtils;
import app.util3.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 温枪页面
 */
@Route(path = "/Health/temperature")
public class TemperatureActivity extends Activity implements BluetoothListener, View.OnClickListener {

    public static final int REQUEST_CODE = 110;
    public ListAdapter listAdapter;
    /**
     * Created in showDeviceDialog, so it stays null until then.
     */
    public DeviceAdapter deviceAdapter;
    public RecyclerView recyclerView;
    public AlertDialog dialog;
    /**
     * Backs listAdapter, with the newest reading at index 0.
     */
    public List<TemData> temDataList;
    /**
     * Counts readings since the last batch broadcast; emptied each time it reaches five.
     */
    public List<TemData> uploadList;
    /**
     * Shared by deviceAdapter, the scan callback and the connection callbacks; entries are matched
     * by MAC address.
     */
    public List<BdDevice> deviceList;
    public Context context;
    public IxmeRenCallback presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_tem);
        presenter = new IxmeRenCallback(this, this);
        context = this;
        // Must run after setContentView because it writes the user name into tvUser.
        loadUserFromIntent();
        findViewById(R.id.igvBack).setOnClickListener(this);
        findViewById(R.id.tvBt).setOnClickListener(this);
        showCurrentDate();
        // Called before this session has added any reading, so only readings stored earlier are
        // affected.
        TemDataDbUtil.markAllUploaded();
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!defaultAdapter.isEnabled()) {
            // enable() only asks for Bluetooth to be turned on and returns before the adapter is
            // ready.
            defaultAdapter.enable();
        }
        recyclerView = findViewById(R.id.rvList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        temDataList = new ArrayList<>();
        uploadList = new ArrayList<>();
        deviceList = new ArrayList<>();
        // deviceAdapter is still null here, so the refresh inside is skipped, but the entry is
        // already in deviceList when showDeviceDialog builds the adapter from it.
        addConnectedDevice();
        listAdapter = new ListAdapter(this, temDataList);
        recyclerView.setAdapter(listAdapter);
        startService(new Intent(this, TemDataUploadService.class));
        showDeviceDialog();
        // Scans right away; requestLocationPermission starts a second scan through
        // startDeviceSearch once permission is granted.
        searchBluetoothDevices();
        requestLocationPermission();
        // Two broadcasts, the failed-upload action sent first, then the upload-all action.
        sendBroadcast(new Intent().setAction("bluetooth.uploadAll.failed"));
        sendBroadcast(new Intent().setAction("bluetooth.uploadAll"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sendBroadcast(new Intent().setAction("bluetooth.uploadAll"));
        // The upload-all broadcast goes out before the controller is stopped.
        BluetoothController.getInstance(this).stop();
    }

    /**
     * Worked example: readings one to four only grow uploadList; the fifth makes its size 5, sends
     * "bluetooth.upload" and clears it, so the sixth starts a new batch.
     */
    private void uploadIfBatchFull() {
        if (uploadList == null) {
            return;
        }

        if (uploadList.size() >= 5) {
            sendBroadcast(new Intent().setAction("bluetooth.upload"));
            uploadList.clear();
        }
    }

    /**
     * 数据列表变更
     */
    private void notifyListAdapter() {
        // Posts to the UI thread so the refresh works whichever thread calls it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 设备列表变更
     */
    private void notifyDeviceAdapter() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Null check covers calls made before showDeviceDialog has created the adapter,
                // such as the one from addConnectedDevice.
                if (deviceAdapter != null) {
                    deviceAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {
        // A found device in this listener means a connection, unlike the scan listener's callback
        // of the same name.
        ToastUtils.show("已连接设备：" + device.getName());
        try {
            boolean isAdd = false;
            // Every entry whose MAC matches is flagged connected and all others are cleared, so
            // the list shows only the new connection.
            if (deviceList != null && deviceList.size() > 0) {
                for (int i = 0; i < deviceList.size(); i++) {
                    BdDevice d = deviceList.get(i);
                    if (d.getMac().equals(device.getAddress())) {
                        d.setConnect(true);
                        isAdd = true;
                    } else {
                        d.setConnect(false);
                    }
                }
            }
            // A device missing from the list is added already flagged connected. Any exception in
            // this method is caught and only printed.
            if (!isAdd) {
                BdDevice obj = new BdDevice();
                obj.setMac(device.getAddress());
                obj.setbName(device.getName());
                obj.setConnect(true);
                deviceList.add(obj);
            }
            notifyDeviceAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTemDataReceived(TemData data) {
        // Inserting at 0 keeps the newest reading at the top of the list.
        temDataList.add(0, data);
        uploadList.add(data);
        // The reading is passed to the database helper before the auto-upload broadcast, so
        // whatever that broadcast triggers can find it.
        TemDataDbUtil.markNotUploaded(data);
        // Sent for every reading; the batch broadcast in uploadIfBatchFull comes in addition,
        // every fifth reading.
        sendBroadcast(new Intent().setAction("bluetooth.upload.auto"));
        notifyListAdapter();
        uploadIfBatchFull();
        AppConfig2.log("xyz-->:", "手机存储总数量：" + TemDataDbUtil.queryAll().size());
    }

    @Override
    public void onFinished() {
        ToastUtils.show("连接断开");
        // Disconnection clears the connected flag on every entry, because the callback does not
        // say which device was lost.
        if (deviceList != null && deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                deviceList.get(i).setConnect(false);
            }
        }
        notifyDeviceAdapter();
    }

    /**
     * The toast is shown before the attempt; a thrown exception is only printed, and the outcome
     * arrives later through onDeviceFound or onFinished.
     */
    public void connectDevice(String mac) {
        try {
            ToastUtils.show("正在连接设备...");
            BluetoothController.getInstance(this).connectDevice(mac);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnConnect) {
            scanQrCodeToConnect();
        } else if (id == R.id.tvClose || id == R.id.tvSure) {
            // Close and confirm act the same: the dialog closes, and with no connected device the
            // whole activity finishes.
            dialog.dismiss();
            List<BluetoothDevice> connectedDevices = ConnectionManager.getConnectedDevices();
            if (connectedDevices == null || connectedDevices.size() == 0) {
                ToastUtils.show("蓝牙设备未连接");
                finish();
            }
        } else if (id == R.id.tvRefresh) {
            // Refresh asks for location permission again, and a grant starts a new scan.
            requestLocationPermission();
        } else if (id == R.id.igvBack) {
            finish();
        } else if (id == R.id.tvBt) {
            // Reopens the same dialog, so its device list keeps what earlier scans added.
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    private void addConnectedDevice() {
        List<BluetoothDevice> connectedDevices = ConnectionManager.getConnectedDevices();
        if (connectedDevices == null || connectedDevices.size() <= 0) {
            return;
        }

        // 添加已连接的设备
        if (connectedDevices.size() == 1) {
            BluetoothDevice device = connectedDevices.get(0);
            BdDevice deviceData = new BdDevice();
            deviceData.setConnect(true);
            deviceData.setbName(device.getName());
            deviceData.setMac(device.getAddress());
            // Put at index 0 so the connected device sits above scanned ones.
            deviceList.add(0, deviceData);
            notifyDeviceAdapter();
        }
    }

    /**
     * 读取Intent传过来的用户信息
     */
    private void loadUserFromIntent() {
        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        // A missing or empty extra leaves the stored preferences and the user label unchanged.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject obj = new JSONObject(data);
                // All keys are read before anything is stored, so one missing key throws
                // JSONException and nothing is saved: for example, without "upload_server" neither
                // the id nor the name is stored.
                String id = obj.getString("id");
                String name = obj.getString("real_name");
                String uploadServer = obj.getString("upload_server");
                String accessToken = obj.getString("accessToken");
                TemDataUploadService.setSourceTag(accessToken);
                PrefsUtils.getInstance().put("userid", id);
                PrefsUtils.getInstance().put("real_name", name);
                PrefsUtils.getInstance().put("upload_server", uploadServer);
                ((TextView) findViewById(R.id.tvUser)).setText("发起人：" + name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /***
     * 申请定位权限
     */
    private void requestLocationPermission() {
        // Both location permissions are requested, and a grant starts the device scan.
        String[] PERMISSIONS = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        PermissionUtil.getInstance().requestPermissionsWithDialog(this, PERMISSIONS,
                "使用蓝牙连接体温枪功能，需要先申请定位权限，是否申请?",
                "申请定位权限失败，无法使用蓝牙连接体温枪功能",
                new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        startDeviceSearch(TemperatureActivity.this);
                    }

                    @Override
                    public void onDenied() {
                    }
                });
    }

    /**
     * 扫码连接
     */
    private void scanQrCodeToConnect() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            // When Bluetooth was off, this tap only asks to turn it on and returns; the user has
            // to tap again to scan.
            bluetoothAdapter.enable();
            return;
        }

        String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA};
        PermissionUtil.getInstance().requestPermissionsWithDialog(this, PERMISSIONS,
                "使用扫码连接蓝牙功能，需要先申请相机权限，是否申请?",
                "申请相机权限失败，无法使用扫码连接蓝牙功能",
                new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        QrScannerBuilder.from(TemperatureActivity.this)
                                .setEnabled(true)
                                .forResult(new ScanCallback() {
                                    @Override
                                    public void onResult(String result) {
                                        // checkBluetoothAddress wants six colon-separated pairs of
                                        // uppercase hex digits, so a code with "aa:bb:cc:dd:ee:ff"
                                        // is rejected while "AA:BB:CC:DD:EE:FF" passes.
                                        if (TextUtils.isEmpty(result) || !BluetoothAdapter.checkBluetoothAddress(result)) {
                                            ToastUtils.show("二维码无效");
                                            return;
                                        }

                                        AppConfig2.log("扫码结果：" + result);

                                        boolean isConnect = false;
                                        // 检查当前蓝牙连接的设备
                                        List<BluetoothDevice> connectedDevices = ConnectionManager.getConnectedDevices();
                                        if (connectedDevices != null && connectedDevices.size() > 0) {
                                            for (int i = 0; i < connectedDevices.size(); i++) {
                                                // Exact string match against each connected device;
                                                // a match stops the connection attempt with a
                                                // notice.
                                                if (connectedDevices.get(i).getAddress().equals(result)) {
                                                    isConnect = true;
                                                }
                                            }
                                        }

                                        if (isConnect) {
                                            ToastUtils.show("该设备已连接");
                                            return;
                                        }

                                        // Connects only when the scanned address is valid and not
                                        // already connected.
                                        connectDevice(result);
                                    }
                                });
                    }

                    @Override
                    public void onDenied() {
                    }
                });
    }

    /***
     * 搜索蓝牙设备
     */
    private void searchBluetoothDevices() {
        BluetoothController.getInstance(this).scan(new ScanListener() {
            @Override
            public void onConnectFailed() {
                AppConfig2.log("xyz-->:", "onSearchCanceled");
            }

            @Override
            public void onSyncDone() {
                AppConfig2.log("xyz-->:", "onSearchStopped");
            }

            @Override
            public void onScanStart() {
                AppConfig2.log("xyz-->:", "onSearchStarted");
            }

            @Override
            public void onDeviceFound(BluetoothDevice device) {
                AppConfig2.log("xyz-->:", "onDeviceFounded");
                if (device != null) {
                    AppConfig2.log("xyz-->:", "发现设备：name(" + device.getName() + ") mac(" + device.getAddress() + ")");
                    boolean isAdd = false;
                    // Scanned devices are deduplicated by MAC; a device already listed, connected
                    // or not, is left as is.
                    for (int i = 0; i < deviceList.size(); i++) {
                        BdDevice d = deviceList.get(i);
                        if (d.getMac().equals(device.getAddress())) {
                            isAdd = true;
                        }
                    }
                    if (!isAdd) {
                        // New scan entries never set the connected flag; only the connection
                        // callback sets it.
                        BdDevice obj = new BdDevice();
                        obj.setMac(device.getAddress());
                        obj.setbName(device.getName());
                        deviceList.add(obj);
                        // Refreshes only when something was added, so repeated sightings of one
                        // device cause no redraw.
                        refreshDeviceList(TemperatureActivity.this);
                    }
                }
            }
        });
    }

    /**
     * 当前时间
     */
    private void showCurrentDate() {
        long time = System.currentTimeMillis();
        // Date-only pattern, for example 2024年03月05日; the time of day is not shown.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        String date = "当前时间：" + format.format(time);
        ((TextView) findViewById(R.id.tvCurrentTime)).setText(date);
    }

    /**
     * 显示设备列表的弹出窗
     */
    private void showDeviceDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_dialog_view, null);
        Button btnConnect = view.findViewById(R.id.btnConnect);
        TextView tvClose = view.findViewById(R.id.tvClose);
        TextView tvSure = view.findViewById(R.id.tvSure);
        TextView tvRefresh = view.findViewById(R.id.tvRefresh);
        tvSure.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);
        btnConnect.setOnClickListener(this);
        RecyclerView rvList = view.findViewById(R.id.rvDeviceList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares deviceList itself, so later changes to the list only need a notify.
        deviceAdapter = new DeviceAdapter(this, deviceList);
        rvList.setAdapter(deviceAdapter);

        dialog = new AlertDialog.Builder(this).setView(view).create();
        // Touching outside cannot close the dialog, so it closes only through close or confirm,
        // which also check the connection.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 刷新设备
     */
    public static void refreshDeviceList(final TemperatureActivity activity) {
        // Static entry point that refreshes the device list on the UI thread.
        activity.notifyDeviceAdapter();
    }

    /**
     * 启动设备搜索
     */
    public static void startDeviceSearch(TemperatureActivity temperatureActivity) {
        // Used from the location-permission callback to start a scan.
        temperatureActivity.searchBluetoothDevices();
    }
}
