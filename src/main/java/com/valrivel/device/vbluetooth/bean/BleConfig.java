/*
 * Holds the Bluetooth setup options as public mutable fields with defaults. A caller builds one
 * with a chain of setters and reads values back through getters. Each setter stores its argument
 * and returns the same object. Being Serializable, a configured instance can be written out whole
 * and restored.
 */
package com.valrivel.device.vbluetooth.bean;

import java.io.Serializable;

public class BleConfig implements Serializable {

    //使用的蓝牙框架，默认1
    public int factoryType = 1;
    //是否自动扫描
    public boolean autoScan = false;
    //是否进行相关配置缓存
    public boolean useCache = false;
    //是否打印日志
    public boolean log = false;
    //连接的超时时间
    public int connectTimeout = 15 * 1000;
    //扫描超时时间
    public int scanTimeout = 20 * 1000;
    //操作超时时间
    public int operateTimeout = 5 * 1000;
    //重连次数
    public int reconnectCount = 1;
    //重连间隔时间
    public int reconnectInterval = 5 * 1000;

    /**
     * Leaves every field at its declared default: factory type 1, all three flags false, connect
     * 15000, scan 20000, operate 5000, and one reconnect at an interval of 5000.
     */
    public BleConfig() {
    }

    /**
     * Named differently from the other setters but works the same way: it overwrites the flag and
     * returns this so calls can chain, e.g. new BleConfig().enableLog(true).setScanTimeout(10000).
     */
    public BleConfig enableLog(boolean log) {
        this.log = log;
        return this;
    }

    public boolean getAutoScan() {
        return autoScan;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getFactoryType() {
        return factoryType;
    }

    public int getOperateTimeout() {
        return operateTimeout;
    }

    public int getReconnectCount() {
        return reconnectCount;
    }

    public int getReconnectInterval() {
        return reconnectInterval;
    }

    public int getScanTimeout() {
        return scanTimeout;
    }

    public boolean getUseCache() {
        return useCache;
    }

    public boolean isLog() {
        return log;
    }

    /**
     * Setters write fields directly with no range checks, so zero or negative timeouts or counts
     * are stored as given. The public fields can also be assigned without these methods.
     */
    public BleConfig setAutoScan(boolean autoScan) {
        this.autoScan = autoScan;
        return this;
    }

    public BleConfig setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public BleConfig setFactoryType(int factoryType) {
        this.factoryType = factoryType;
        return this;
    }

    public BleConfig setOperateTimeout(int operateTimeout) {
        this.operateTimeout = operateTimeout;
        return this;
    }

    public BleConfig setReconnectCount(int reconnectCount) {
        this.reconnectCount = reconnectCount;
        return this;
    }

    public BleConfig setReconnectInterval(int reconnectInterval) {
        this.reconnectInterval = reconnectInterval;
        return this;
    }

    public BleConfig setScanTimeout(int scanTimeout) {
        this.scanTimeout = scanTimeout;
        return this;
    }

    public BleConfig setUseCache(boolean useCache) {
        this.useCache = useCache;
        return this;
    }

    @Override
    public String toString() {
        // Lists all nine fields in declaration order, so a whole config can be logged on one line.
        return "BleConfig{" +
                "factoryType=" + factoryType +
                ", autoScan=" + autoScan +
                ", useCache=" + useCache +
                ", log=" + log +
                ", connectTimeout=" + connectTimeout +
                ", scanTimeout=" + scanTimeout +
                ", operateTimeout=" + operateTimeout +
                ", reconnectCount=" + reconnectCount +
                ", reconnectInterval=" + reconnectInterval +
                '}';
    }
}
