package lib.permissions.core;

import java.util.List;

/**
 * The outcome of a permission request: the granted ones (all: every one asked for), then the
 * denied ones (never: the user chose not to be asked again).
 */
public interface PermissionResultListener {
    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
