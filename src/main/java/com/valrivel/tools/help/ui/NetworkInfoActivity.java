/*
 * Runs one network check chosen by the launching intent and streams its text output into a
 * scrolling view. The extras choose the work: type 1 does a DNS lookup of the host, 2 pings it and
 * 3 reports network type and proxy state. The report is built on a plain background thread. Every
 * line, including ping replies delivered later to the Pinger listener, reaches the screen through
 * appendLine, which hops to the UI thread. The running Pinger is kept so onDestroy can cancel it.
 */
package com.valrivel.tools.help.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valrivel.lib_base.base.BaseActivity;
import com.valrivel.tools.help.R;

import com.valrivel.common.netcheck.util.NetworkUtils;
import com.valrivel.common.netcheck.dns.DnsInfo;
import com.valrivel.common.netcheck.dns.DnsLookup;
import com.valrivel.common.netcheck.ping.Pinger;
import com.valrivel.common.netcheck.result.PingResult;
import com.valrivel.common.netcheck.result.PingStats;
import app.util3.AppConfig2;

import java.net.UnknownHostException;

/**
 * 网络诊断结果
 */
public class NetworkInfoActivity extends BaseActivity {
    public ScrollView scrollView;
    public TextView titleView, contentText;
    public int type;
    public String host, title;
    /**
     * Assigned on the worker thread once the ping series starts. It stays null for the other check
     * types or when the host cannot be resolved.
     */
    public Pinger pingTask;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_fragment_network_info);
        setupActivity(this);
        // Arguments and views must be ready before runCheck, because the worker reads type, host
        // and title, and appendLine writes to both views.
        readArguments();
        initViews();
        runCheck();
    }

    @Override
    public void onDestroy() {
        // Asks a ping series that may still be running to cancel when the screen closes.
        if (pingTask != null) {
            pingTask.cancel();
        }
        super.onDestroy();
    }

    private void readArguments() {
        Bundle extras = getIntent().getExtras();
        // Without extras the fields keep their defaults: type 0, which builds an empty report, and
        // null host and title.
        if (extras != null) {
            type = extras.getInt("type");
            host = extras.getString("host");
            title = extras.getString("title");
        }
    }

    private void initViews() {
        titleView = findViewById(R.id.title_preview);
        contentText = findViewById(R.id.tv_content);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
    }

    private void runCheck() {
        titleView.setText(title);
        // DNS lookups and pings block, so the report is built off the main thread and then passed
        // to appendLine as one block.
        new Thread(() -> appendLine(buildReport())).start();
    }

    private String buildReport() {
        StringBuilder d = new StringBuilder();
        switch (type) {
            case 1:
                d.append("DNS to ");
                d.append(host);
                d.append(buildDnsInfo());
                break;
            case 2:
                try {
                    // Ping output is appended line by line from inside startPing. This branch
                    // therefore leaves the builder empty, and the final append adds only a
                    // newline.
                    startPing();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                d.append(buildNetworkInfo());
                break;
            default:
                break;
        }
        return d.toString();
    }

    private String buildNetworkInfo() {
        StringBuilder d = new StringBuilder();
        d.append("网络类型： " + NetworkUtils.getNetworkType(this) + "\n");
        boolean proxyConnected = NetworkUtils.isProxyConnected(this);
        d.append("网络代理： " + (proxyConnected ? "连接代理" : "未连接代理"));
        return d.toString();
    }

    private String buildDnsInfo() {
        // A null or empty host gives no lookup lines, so the DNS report is just "DNS to " followed
        // by the host.
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        StringBuilder d = new StringBuilder();
        DnsInfo info = DnsLookup.lookup(host);
        if (info != null) {
            if (!TextUtils.isEmpty(info.getSummary())) {
                d.append("\n");
                d.append(info.getSummary());
            }
            // Each server goes on its own line after the summary, so two servers add two lines.
            if (info.getServers() != null &&  info.getServers().size() > 0) {
                for (String s : info.getServers()) {
                    d.append("\n");
                    d.append(s);
                }
            }
        }
        return d.toString();
    }

    private void startPing() throws Exception {
        String ip = host;
        if (TextUtils.isEmpty(ip)) {
            appendLine("Invalid Ip Address");
        }
        else {
            PingResult pingResult;
            try {
                // A single probe first resolves the host and prints a header with its name and
                // address. An unresolvable host ends the check with the exception's message
                // instead.
                pingResult = Pinger.create(ip).setTimeout(1000).ping();


            }
            catch (UnknownHostException e) {
                e.printStackTrace();
                appendLine(e.getMessage());
                return;
            }
            appendLine("PING " + pingResult.getAddress().getHostName() + "(" + pingResult.getAddress().getHostAddress() + ")");
            // Waits one second before the series of ten probes begins, each probe with a 1000 ms
            // timeout.
            Thread.sleep(1000);
            pingTask = Pinger.create(ip)
                    .setTimeout(1000)
                    .setCount(10)
                    .start(new Pinger.Listener() {
                        @Override
                        public void onReply(PingResult r) {
                            if (r.success) {
                                String ip = r.getAddress().getHostAddress();
                                // Two decimals, so a reply time of 12.345 shows as 12.35ms.
                                String time = String.format("%.2fms", r.getTime());
                                String ttl = r.getTtl();
                                String curLine = "来自 " + ip + " 的回复: 耗时=" + time + " TTL=" + ttl;
                                appendLine(curLine);
                            } else {
                                appendLine(getString(R.string.help_timeout));
                            }
                        }

                        @Override
                        public void onError(Exception e) {

                        }

                        @Override
                        public void onStats(PingStats stats) {
                            // Stats are written as two lines: the ping and loss counts first, then
                            // min, average and max time.
                            appendLine(String.format("Pings: %d, Packets lost: %d", stats.getPings(), stats.getPacketsLost()));
                            appendLine(String.format("Min/Avg/Max Time: %.2f/%.2f/%.2f ms", stats.getMin(), stats.getAvg(), stats.getMax()));
                        }
                    });
        }
    }

    /**
     * Callable from the worker or listener threads. The text is logged at once, while the view
     * update is queued on the UI thread.
     */
    private void appendLine(final String content) {
        AppConfig2.log(content);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                contentText.append(content+"\n");
                // Scrolling is posted so it runs after the appended text has been laid out,
                // keeping the newest line in view.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        });
    }

}
