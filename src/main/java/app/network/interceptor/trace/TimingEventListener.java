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
import k.b0;
import k.d0;
import k.e_2;
import k.j_2;
import k.r;
import k.t;
import k.v;

import okhttp3.Protocol;

/**
 * One instance per call, created by FACTORY. Events append to timeline, which is printed only when
 * the call ends or fails.
 */
public class TimingEventListener extends r {

    public final long callId;
    public final long startNanos;

    // 打印耗时时机控制
    public boolean enabled;

    /**
     * StringBuffer's methods are synchronized, so appends from different threads do not interleave
     * within one call.
     */
    public StringBuffer timeline;

    public TimingEventListener(long callId, v url, long nanoTime) {
        this.callId = callId;
        this.startNanos = nanoTime;
        // Read once per call, so toggling debug mode later does not affect calls already started.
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
        // Offsets are measured from listener creation, in seconds: 1,234,567,890 ns prints as
        // "1.235-dnsEnd".
        long realTime = timeStampNanos - startNanos;

        // A fixed locale keeps '.' as the decimal point regardless of device settings.
        timeline.append(String.format(Locale.CHINA, "%.3f-%s", (realTime / 1000000000d), name))
                .append("\n");

        // Only these two events emit the timeline; a call that never reaches either leaves it
        // unprinted.
        if ("callEnd".equalsIgnoreCase(name) || "callFailed".equalsIgnoreCase(name)) {
            HttpLog.log(Log.INFO, "http-connect-time", timeline.toString());
        }
    }

    @Override
    public void a(e_2 call) {
        // super runs first, then the event is recorded; callEnd also triggers printing.
        super.a(call);
        recordEvent("callEnd");
    }

    @Override
    public void b(e_2 call, IOException ioe) {
        super.b(call, ioe);
        recordEvent("callFailed");
    }

    @Override
    public void c(e_2 call) {
        super.c(call);
        recordEvent("callStart");
    }

    @Override
    public void d(e_2 call, InetSocketAddress inetSocketAddress, Proxy proxy, @e.a.r0.f_2 Protocol protocol) {
        super.d(call, inetSocketAddress, proxy, protocol);
        recordEvent("connectEnd");
    }

    @Override
    public void e(e_2 call, InetSocketAddress inetSocketAddress, Proxy proxy, @e.a.r0.f_2 Protocol protocol, IOException ioe) {
        super.e(call, inetSocketAddress, proxy, protocol, ioe);
        recordEvent("connectFailed");
    }

    @Override
    public void f(e_2 call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.f(call, inetSocketAddress, proxy);
        recordEvent("connectStart");
    }

    @Override
    public void g(e_2 call, j_2 connection) {
        super.g(call, connection);
        recordEvent("connectionAcquired");
    }

    @Override
    public void h(e_2 call, j_2 connection) {
        super.h(call, connection);
        recordEvent("connectionReleased");
    }

    @Override
    public void i(e_2 call, String domainName, List<InetAddress> inetAddressList) {
        super.i(call, domainName, inetAddressList);
        recordEvent("dnsEnd");
    }

    @Override
    public void j(e_2 call, String domainName) {
        super.j(call, domainName);
        recordEvent("dnsStart");
    }

    @Override
    public void l(e_2 call, long byteCount) {
        super.l(call, byteCount);
        recordEvent("requestBodyEnd");
    }

    @Override
    public void m(e_2 call) {
        super.m(call);
        recordEvent("requestBodyStart");
    }

    @Override
    public void n(e_2 call, b0 request) {
        super.n(call, request);
        recordEvent("requestHeadersEnd");
    }

    @Override
    public void o(e_2 call) {
        super.o(call);
        recordEvent("requestHeadersStart");
    }

    @Override
    public void p(e_2 call, long byteCount) {
        super.p(call, byteCount);
        recordEvent("responseBodyEnd");
    }

    @Override
    public void q(e_2 call) {
        super.q(call);
        recordEvent("responseBodyStart");
    }

    @Override
    public void r(e_2 call, d0 response) {
        super.r(call, response);
        recordEvent("responseHeadersEnd");
    }

    @Override
    public void s(e_2 call) {
        super.s(call);
        recordEvent("responseHeadersStart");
    }

    @Override
    public void t(e_2 call, @e.a.r0.f_2 t handshake) {
        super.t(call, handshake);
        recordEvent("secureConnectEnd");
    }

    @Override
    public void u(e_2 call) {
        super.u(call);
        recordEvent("secureConnectStart");
    }

    public static final r.c_2 FACTORY = new r.c_2() {
        // Ids start at 1 and are unique across all calls made through this factory.
        public final AtomicLong nextCallId = new AtomicLong(1L);

        @Override
        public r a(e_2 call) {
            long callId = nextCallId.getAndIncrement();
            return new TimingEventListener(callId, call.request().k(), System.nanoTime());
        }
    };
}
