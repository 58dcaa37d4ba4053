package com.valrivel.common.netcheck.dns;

import java.util.List;

/**
 * A host's DNS answer: a summary line (addresses and time, or the failure) and the DNS servers
 * the device uses.
 */
public class DnsInfo {
    public final String summary;
    public final List<String> servers;

    public DnsInfo(String summary, List<String> servers) {
        this.summary = summary;
        this.servers = servers;
    }

    public String getSummary() {
        return summary;
    }

    public List<String> getServers() {
        return servers;
    }
}
