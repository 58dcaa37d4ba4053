package com.tbruyelle.rxpermissions2;

/**
 * Stand-in for RxPermissions' Permission result (the library is not served): one permission's
 * name, whether it was granted, and whether the system would show a rationale for it.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
