/*
 * Carries one parsed reading, made of a card id, a float temperature and a time string, together
 * with the Bluetooth device it came from. Since device is transient, serialization skips it and a
 * restored copy has it null.
 */
package com.valrivel.device.vbluetooth.bean;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;

public class ParseData implements Serializable {

    public String cardId;
    public float temperature;
    public String time;
    public transient BluetoothDevice device;

    public ParseData() {
    }

    public String getCardId() {
        return cardId;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public float getTemperature() {
        return temperature;
    }

    public String getTime() {
        return time;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Fills the three reading fields only; device stays null until setDevice is called.
     */
    public ParseData(String cardId, float temperature, String time) {
        this.cardId = cardId;
        this.temperature = temperature;
        this.time = time;
    }
}
