package com.valrivel.common.netcheck.dns;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import com.valrivel.utils.Utils;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Resolves a host name with the system resolver and lists the active network's DNS servers.
 */
public class DnsLookup {
    public static DnsInfo lookup(String host) {
        long start = System.currentTimeMillis();
        StringBuilder summary = new StringBuilder();
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                summary.append(address.getHostAddress()).append("\n");
            }
            summary.append("耗时：").append(System.currentTimeMillis() - start).append("ms");
        } catch (Exception e) {
            summary.append("解析失败：").append(e.getMessage());
        }
        return new DnsInfo(summary.toString(), dnsServers());
    }

    private static List<String> dnsServers() {
        List<String> servers = new ArrayList<>();
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        LinkProperties properties = network == null ? null : cm.getLinkProperties(network);
        if (properties != null) {
            for (InetAddress server : properties.getDnsServers()) {
                servers.add("DNS 服务器：" + server.getHostAddress());
            }
        }
        return servers;
    }
}
