/*
 * Single no-argument notification, taken by ViewController's setOnDismissListener.
 */
package app.web.callback;

public interface HostCallback {

    /**
     * 任务完成
     */
    void onComplete();
}
