package com.valrivel.common.netcheck.result;

import java.net.InetAddress;

/**
 * One echo: whether a reply came, its round-trip time in ms and the TTL the reply carried.
 */
public class PingResult {
    public final InetAddress address;
    public boolean success;
    public float time;
    public String ttl = "";

    public PingResult(InetAddress address) {
        this.address = address;
    }

    public InetAddress getAddress() {
        return address;
    }

    public float getTime() {
        return time;
    }

    public String getTtl() {
        return ttl;
    }
}
