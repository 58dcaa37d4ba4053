package com.valrivel.common.netcheck.result;

/**
 * Totals of a ping run: echoes sent, lost, and min/avg/max time of the replies (ms).
 */
public class PingStats {
    public long pings;
    public long packetsLost;
    public float min;
    public float max;
    public float total;

    public void add(PingResult result) {
        pings++;
        if (!result.success) {
            packetsLost++;
            return;
        }
        long replies = pings - packetsLost;
        min = replies == 1 ? result.time : Math.min(min, result.time);
        max = Math.max(max, result.time);
        total += result.time;
    }

    public long getPings() {
        return pings;
    }

    public long getPacketsLost() {
        return packetsLost;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public float getAvg() {
        long replies = pings - packetsLost;
        return replies == 0 ? 0 : total / replies;
    }
}
