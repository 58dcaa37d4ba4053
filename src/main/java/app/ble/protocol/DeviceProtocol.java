/*
 * Base for device byte protocols: receive turns raw bytes into results that go to the DataListener
 * with a numeric type. Subclasses also give their service UUIDs and the display name used for the
 * scan filter. The setters return this so they can be chained.
 */
package app.ble.protocol;

import com.valrivel.device.vbluetooth.bean.ParseData;

import java.util.UUID;

public abstract class DeviceProtocol {
    private int factoryType;
    private String name;
    /**
     * Null until setListener is called, so subclasses check it before reporting.
     */
    protected DataListener listener;

    /**
     * 接收数据
     *
     * @param data 数据
     */
    public abstract void receive(byte[] data);

    /**
     * 获取设备提供的UUIDS
     */
    public abstract UUID[] getServiceUUIDs();


    /**
     * 获取展示名称
     */
    public abstract String getDisplayName();


    public String getName() {
        return name;
    }

    public int getFactoryType() {
        return factoryType;
    }

    public interface DataListener {
        void onParsed(int type, ParseData data);
    }

    public DeviceProtocol setListener(DataListener listener) {
        this.listener = listener;
        return this;
    }

    public DeviceProtocol setName(String name) {
        this.name = name;
        return this;
    }

    public DeviceProtocol setFactoryType(int factoryType) {
        this.factoryType = factoryType;
        return this;
    }
}
