/*
 * Starts the Bluetooth controller with this activity as its callback when created, stops it when
 * destroyed, and lists history records the controller reports. A button opens a QR scanner; a
 * result starting with "http" is only logged and any other result shows a toast. Each history
 * record is handled on the UI thread, numbered and appended to a buffer whose full contents
 * replace the text view's text.
 */
package com.valrivel.lib_bt.activity;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valrivel.lib_bt.R;

import com.scanner.qrcode.ScanCallback;
import com.scanner.qrcode.builder.QrScannerBuilder;
import app.bluetooth.BluetoothController;
import app.bluetooth.BluetoothCallback;
import app.util3.ToastUtils;
import app.util3.AppConfig2;

public class ScanActivity extends Activity implements BluetoothCallback {

    public TextView resultView;
    /**
     * Grows for the activity's lifetime; every record redraws the whole accumulated text.
     */
    public StringBuffer resultBuffer;
    /**
     * Numbers entries from 1, since it is incremented before being appended.
     */
    public int resultCount = 0;
    public static final int REQUEST_CODE = 110;
    public ScanActivity() {
    }

    private void openScanner() {
        QrScannerBuilder.with(this)
                .setEnabled(true)
                .forResult(new ScanCallback() {
                    @Override
                    public void onResult(String result) {
                        // result：二维码携带的信息
                        if(!TextUtils.isEmpty(result)&&result.startsWith("http")){
                            AppConfig2.log("\u626b\u7801\u7ed3\u679c\uff1a"+result);
                        }else {
                            ToastUtils.showToast("\u4e8c\u7ef4\u7801\u65e0\u6548");
                        }
                    }
                });
    }
    private void sendData(String mac){
        BluetoothController.getInstance(this).connectDevice(mac);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        resultView=(TextView) findViewById(R.id.tvData);
        resultBuffer=new StringBuffer();
        resultCount=0;
        // Paired with stop() in onDestroy; until this call the activity receives no controller
        // callbacks.
        BluetoothController.getInstance(this).start(this);
        findViewById(R.id.btnToScan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScan(ScanActivity.this);
            }
        });

    }
    /**
     * Static entry point used by the click listener to reach the private openScanner on the given
     * activity.
     */
    public static void startScan(ScanActivity scanActivity) {
        scanActivity.openScanner();
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {

    }

    @Override
    public void onGattConnecting() {

    }

    @Override
    public void onConnected(BluetoothDevice device) {
        ToastUtils.showToast("\u5df2\u8fde\u63a5");
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onTemperature(float temperature) {

    }
    @Override
    public void onRecordHistory(String type, float temperature, String time) {
        // Counter, buffer and view are only touched inside this UI-thread runnable.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resultCount++;
                resultBuffer.append(resultCount+":");
                resultBuffer.append("\n");
                // Fields are joined with no separator: type "A", 36.5 and time "t" as the first
                // record add "1:", a newline, "A36.5t" and a newline.
                resultBuffer.append(type+String.valueOf(temperature)+time);
                resultBuffer.append("\n");
                resultView.setText(resultBuffer.toString());
            }
        });
    }

    @Override
    public void onRecordLive(String type, float temperature, String time) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the controller started in onCreate.
        BluetoothController.getInstance(this).stop();
    }
}
