package app.view;

import d.c.a.a.c.f.e_2;

/**
 * The only callback is onRefresh, and it carries no data.
 */
public interface ScanView extends e_2 {

    // 刷新界面
    void onRefresh();
}
