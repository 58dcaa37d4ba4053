/*
 * Same single-executor singleton as TaskExecutor; PushMessageHandler queues each push dispatch
 * here.
 */
package app.push.task;

import com.valrivel.utils.ThreadUtils;

import java.util.concurrent.ExecutorService;

public class SerialExecutor {

    public static volatile SerialExecutor instance;

    public ExecutorService executor;

    public static SerialExecutor getInstance() {
        if (instance == null) {
            synchronized (SerialExecutor.class) {
                if (instance == null) {
                    instance = new SerialExecutor();
                }
            }
        }

        return instance;
    }

    public SerialExecutor() {
        executor = ThreadUtils.getFixedPool(1);
    }


    public void execute(Runnable runnable) {

        // submit keeps exceptions in a discarded Future; MessageDispatcher catches its own errors
        // before they get there.
        executor.submit(runnable);
    }

    public void shutdown() {

        // shutdownNow interrupts running work and drops queued dispatches; the singleton keeps
        // this stopped executor.
        executor.shutdownNow();
    }
}
