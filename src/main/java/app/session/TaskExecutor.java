/*
 * One shared thread pool for background work, reached through a lazily created singleton.
 */
package app.session;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    private static volatile TaskExecutor instance;

    /**
     * Three core threads; extra threads, up to 30 in all, start only after 2000 tasks are queued,
     * and idle extras stop after 10 seconds. With the queue full and all 30 threads busy,
     * CallerRunsPolicy runs the task on the submitting thread.
     */
    private ExecutorService executor = new ThreadPoolExecutor(3, 30, 10, TimeUnit.SECONDS,
            new ArrayBlockingQueue<Runnable>(2000),
            new ThreadPoolExecutor.CallerRunsPolicy());

    private TaskExecutor() {
    }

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

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
