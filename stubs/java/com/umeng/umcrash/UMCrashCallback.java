package com.umeng.umcrash;

/**
 * Stand-in for Umeng APM's crash callback (vendor service, not served): returns extra text for a
 * crash report.
 */
public interface UMCrashCallback {
    String onCallback();
}
