package task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a job's doInBackground on a worker thread, then its onComplete on the main thread. Jobs run
 * one after another in the order they were started.
 */
public class BackgroundTask {

    public interface Job<T> {
        T doInBackground();

        void onComplete(T result);
    }

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "BackgroundTask");
        thread.setDaemon(true);
        return thread;
    });

    public static <T> void run(final Job<T> job) {
        WORKER.execute(() -> {
            final T result = job.doInBackground();
            new Handler(Looper.getMainLooper()).post(() -> job.onComplete(result));
        });
    }
}
