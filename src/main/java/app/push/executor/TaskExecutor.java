/*
 * Singleton around the executor from ThreadUtils.getFixedPool(1); callers queue runnables through
 * execute and stop it with shutdown.
 */
package app.push.executor;

import com.valrivel.utils.ThreadUtils;

import java.util.concurrent.ExecutorService;

//串行化执行器
public class TaskExecutor {

    public static volatile TaskExecutor instance;

    public ExecutorService executor;
    
    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }

        return instance;
    }

    public TaskExecutor() {
        executor = ThreadUtils.getFixedPool(1);
    }


    public void execute(Runnable runnable) {

        // submit keeps any exception inside a discarded Future, so a failing runnable is never
        // reported.
        executor.submit(runnable);
    }

    public void shutdown() {

        // shutdownNow interrupts running work and drops queued tasks; the singleton keeps this
        // stopped executor for later calls.
        executor.shutdownNow();
    }
}
