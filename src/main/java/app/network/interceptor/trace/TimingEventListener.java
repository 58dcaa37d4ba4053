/*
 * Records, for each call, how many seconds after the call's creation each OkHttp event fires, and
 * logs the collected timeline when the call ends or fails. FACTORY builds one listener per call,
 * with an increasing id and the creation timestamp. Each callback first calls the base method,
 * then appends its own event name through recordEvent. Nothing is recorded unless NetworkManager
 * was in debug mode when the listener was built.
 */
package app.network.interceptor.trace;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import app.network.NetworkManager;
import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class TimingEventListener extends EventListener {

    /**
     * Sequence number assigned by FACTORY, starting at 1; it is stored but never written into the
     * timeline.
     */
    public final long callId;
    /**
     * System.nanoTime() captured in FACTORY at call creation; every event's offset is measured
     * from this value.
     */
    public final long startNanos;

    // 打印耗时时机控制
    public boolean enabled;

    /**
     * Begins with the request URL followed by " :" and a newline; each recorded event adds one
     * more line.
     */
    public StringBuffer timeline;

    public TimingEventListener(long callId, HttpUrl url, long nanoTime) {
        this.callId = callId;
        this.startNanos = nanoTime;
        // Debug mode is read only once, here, so toggling it later has no effect on calls that
        // already exist.
        this.enabled = NetworkManager.getInstance().isDebugMode();
        this.timeline = new StringBuffer(url.toString())
                .append(" ")
                .append(":\n");
    }


    /**
     * 输出每个阶段的耗时,在阶段结束之后调用即可
     */
    private void recordEvent(String name) {

        if (!enabled) {
            return;
        }

        long timeStampNanos = System.nanoTime();
        // Elapsed nanoseconds since creation; for example, 1,234,567,890 ns is divided by 1e9 and
        // formatted to three decimals as "1.235-dnsEnd".
        long realTime = timeStampNanos - startNanos;

        timeline.append(String.format(Locale.CHINA, "%.3f-%s", (realTime / 1000000000d), name))
                .append("\n");

        // Only callEnd or callFailed, matched case-insensitively, flush the whole accumulated
        // timeline to HttpLog at INFO under the tag http-connect-time; the buffer is not cleared
        // afterwards.
        if ("callEnd".equalsIgnoreCase(name) || "callFailed".equalsIgnoreCase(name)) {
            HttpLog.log(Log.INFO, "http-connect-time", timeline.toString());
        }
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        // The name passed here must match the string recordEvent tests, otherwise the timeline for
        // this call would never be logged.
        recordEvent("callEnd");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        recordEvent("callFailed");
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        recordEvent("callStart");
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        recordEvent("connectEnd");
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        // OkHttp may try another route after a failed connect, so one timeline can contain several
        // connectStart and connectFailed lines.
        recordEvent("connectFailed");
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        recordEvent("connectStart");
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        recordEvent("connectionAcquired");
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        recordEvent("connectionReleased");
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        recordEvent("dnsEnd");
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        recordEvent("dnsStart");
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        recordEvent("requestBodyEnd");
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        recordEvent("requestBodyStart");
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        recordEvent("requestHeadersEnd");
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        recordEvent("requestHeadersStart");
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        recordEvent("responseBodyEnd");
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        recordEvent("responseBodyStart");
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        recordEvent("responseHeadersEnd");
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        recordEvent("responseHeadersStart");
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        recordEvent("secureConnectEnd");
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        recordEvent("secureConnectStart");
    }

    public static final EventListener.Factory FACTORY = new EventListener.Factory() {
        // The AtomicLong gives distinct, increasing ids even when calls are created on different
        // threads.
        public final AtomicLong nextCallId = new AtomicLong(1L);

        @Override
        public EventListener create(Call call) {
            long callId = nextCallId.getAndIncrement();
            // The timestamp is taken when the call is created, so every offset also includes any
            // time the call waited before callStart.
            return new TimingEventListener(callId, call.request().url(), System.nanoTime());
        }
    };
}
