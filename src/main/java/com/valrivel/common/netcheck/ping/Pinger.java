package com.valrivel.common.netcheck.ping;

import com.valrivel.common.netcheck.result.PingResult;
import com.valrivel.common.netcheck.result.PingStats;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ICMP echo to a host through the system's ping tool; where the tool cannot run, a reachability
 * test (which has no TTL) times the echo instead.
 */
public class Pinger {
    private static final Pattern TTL = Pattern.compile("ttl=(\\d+)");
    private static final Pattern TIME = Pattern.compile("time=([\\d.]+)");

    public final String host;
    public int timeout = 1000;
    public int count = 1;
    public volatile boolean cancelled;

    public interface Listener {
        void onReply(PingResult result);

        void onError(Exception e);

        void onStats(PingStats stats);
    }

    private Pinger(String host) {
        this.host = host;
    }

    public static Pinger create(String host) {
        return new Pinger(host);
    }

    public Pinger setTimeout(int timeoutMs) {
        this.timeout = timeoutMs;
        return this;
    }

    public Pinger setCount(int count) {
        this.count = count;
        return this;
    }

    /** One echo; an unknown host throws. */
    public PingResult ping() throws UnknownHostException {
        InetAddress address = InetAddress.getByName(host);
        PingResult result = new PingResult(address);
        try {
            Process process = new ProcessBuilder("ping", "-c", "1", "-W", String.valueOf(Math.max(1, timeout / 1000)),
                    address.getHostAddress()).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    Matcher time = TIME.matcher(line);
                    Matcher ttl = TTL.matcher(line);
                    if (time.find() && ttl.find()) {
                        result.success = true;
                        result.time = Float.parseFloat(time.group(1));
                        result.ttl = ttl.group(1);
                    }
                }
                process.waitFor();
            } finally {
                process.destroy();
            }
        } catch (IOException e) {
            long start = System.nanoTime();
            try {
                result.success = address.isReachable(timeout);
            } catch (IOException ignore) {
                result.success = false;
            }
            result.time = (System.nanoTime() - start) / 1e6f;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result;
    }

    /** Sends count echoes on a worker thread, one reply (or timeout) each, then the totals. */
    public Pinger start(Listener listener) {
        new Thread(() -> {
            PingStats stats = new PingStats();
            try {
                for (int i = 0; i < count && !cancelled; i++) {
                    PingResult result = ping();
                    stats.add(result);
                    listener.onReply(result);
                }
            } catch (Exception e) {
                listener.onError(e);
            }
            if (!cancelled) {
                listener.onStats(stats);
            }
        }).start();
        return this;
    }

    public void cancel() {
        cancelled = true;
    }
}
