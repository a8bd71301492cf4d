/*
 * Runs tasks either on one shared background thread named "sm-sdk" or on the main thread. Both
 * Handlers are built once, in the lazily created singleton.
 */
package app.session;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.Random;

public class TaskExecutor2 {

    private Handler workerHandler;
    private Handler mainHandler;
    private HandlerThread thread;

    private volatile static TaskExecutor2 instance;
    private TaskExecutor2() {
        thread = new HandlerThread("sm-sdk");
        // The thread is started before getLooper is called, because getLooper needs a running
        // thread to return its looper.
        thread.start();

        mainHandler = new Handler(Looper.getMainLooper());
        workerHandler = new Handler(thread.getLooper());
    }
    public static TaskExecutor2 getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor2.class) {
                if (instance == null) {
                    instance = new TaskExecutor2();
                }
            }
        }
        return instance;
    }

    public void post(Runnable runnable) {
        // Adds a random delay of 0 to 99 ms, so tasks posted here may run in a different order
        // than they were posted.
        postDelayed(runnable, new Random().nextInt(100));
    }
    public void postDelayed(Runnable runnable, long delay) {
        workerHandler.postDelayed(runnable, delay);
    }

    public void postToMain(Runnable runnable) {
        // No delay, so main-thread tasks run in post order (an overlay's dismiss after its show).
        postToMainDelayed(runnable, 0);
    }

    public void postToMainDelayed(Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }

}
