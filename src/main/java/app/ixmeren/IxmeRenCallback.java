/*
 * Bridges BluetoothController events to a BluetoothListener. The constructor registers this object
 * with the controller, so events can arrive as soon as it is built. Connection is forwarded as
 * onDeviceFound and disconnection as onFinished. History records are parsed into TemData and
 * passed to onTemDataReceived.
 */
package app.ixmeren;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.valrivel.device.vbluetooth.bean.BleConfig;
import com.valrivel.lib_bt.db.bean.TemData;

import app.bluetooth.BluetoothCallback;
import app.bluetooth.BluetoothController;
import app.bluetooth2.BluetoothListener;
import app.bluetooth2.QueryParser;
import app.util3.AppConfig2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class IxmeRenCallback implements BluetoothCallback {

    public BluetoothListener callback;

    public IxmeRenCallback(Context context,BluetoothListener callback){
        this.callback=callback;

        // Turns controller logging off and sets a connect timeout of 10 000 ms.
        BleConfig config = new BleConfig().enableLog(false).setConnectTimeout(10 * 1000);
        BluetoothController.getInstance(context).startWithConfig(this, config);
    }

    @Override
    public void onGattConnecting() {

    }

    @Override
    public void onConnected(BluetoothDevice device) {
        callback.onDeviceFound(device);
    }

    @Override
    public void onRecordLive(String querystring, float data, String time) {
        TemData temData=new TemData();
    }

    @Override
    public void onRecordHistory(String querystring, float data, String time) {
        TemData temData=new TemData();

        //解析参数
        Map<String, String> kv = QueryParser.parseQueryString(querystring);

        try {
            // Keys r, n, u and c fill user type, name, user id and class name, and other keys are
            // ignored. A non-numeric r throws and jumps to the catch, skipping any keys not yet
            // visited and every later step.
            for (String key : kv.keySet()) {
                if ("r".equals(key)) {
                    temData.setUsertype(Integer.parseInt(kv.get(key)));
                } else if ("n".equals(key)) {
                    temData.setName(kv.get(key));
                } else if ("u".equals(key)) {
                    temData.setUserId(kv.get(key));
                } else if ("c".equals(key)) {
                    temData.setClassname(kv.get(key));
                }
            }

            // A value of 37.4 or above counts as abnormal (-1) and a lower one as normal (1); for
            // example 37.4 gives -1 and 37.3 gives 1.
            if(data>=37.4){
                /**
                 * 体温状态：1正常  -1异常
                 */
                temData.setTemState(-1);
            }else{
                temData.setTemState(1);
            }

            // The temperature is stored as text, so 36.5f becomes "36.5".
            temData.setTem(""+data);

            // time must match this pattern; a ParseException leaves tem and temState set but no
            // time fields.
            SimpleDateFormat formats = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dateString=formats.parse(time);

            temData.setTimeLong(dateString.getTime());

            // Reformatting and cutting after the first space keeps only the HH:mm:ss part for
            // setTime, while setTimeLong keeps the full epoch milliseconds.
            String today=formats.format(dateString.getTime());
            int spaceindex=today.indexOf(" ");
            today=today.substring(spaceindex+1);

            AppConfig2.log("dev-->:",today);
            temData.setTime(today);


        }catch (Exception e){
            e.printStackTrace();
        }

        // This runs even after a caught exception, so the listener can receive a partly filled
        // record.
        callback.onTemDataReceived(temData);
    }

    @Override
    public void onTemperature(float temperature) {

    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {
        AppConfig2.log("dev-->:","发现设备1：name("+ device.getName()+") mac("+device.getAddress()+")");
    }

    @Override
    public void onDisconnected() {
        callback.onFinished();
    }
}
