/*
 * Maps one row of the ORMLite table bd_device, keyed by MAC address, with a display name; the
 * connection flag lives only in memory.
 */
package com.valrivel.lib_bt.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "bd_device")
public class BdDevice implements Serializable {

    /**
     * The MAC is the primary key, so a device saved with an existing MAC refers to that row
     * instead of adding a second one.
     */
    @DatabaseField(id=true)
    public String mac;
    @DatabaseField
    public String bName;
    /**
     * Not annotated, so it is never written to the table and is false on every loaded device.
     */
    public boolean isConnect = false;

    public String getMac() {
        return mac;
    }

    public String getbName() {
        return bName;
    }

    public boolean isConnect() {
        return isConnect;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setbName(String bName) {
        this.bName = bName;
    }
}
