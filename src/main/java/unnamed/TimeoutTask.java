package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class TimeoutTask {
    private Runnable timeoutRunnable;
    private Handler handler;
    private long delayMillis;
    private TimeoutCallback callback;

    /**
     * Create a timeout task with delay time
     * @param delayMillis Full delay time of this task
     */
    public TimeoutTask(long delayMillis) {
        this.delayMillis = delayMillis;
        // The timeout runnable always runs on the main thread, whichever thread schedules it.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Set the callback which called when the timeout
     * @param callback Timeout callback
     */
    public final TimeoutTask setCallback(TimeoutCallback callback) {
        this.callback = callback;
        // The runnable is only created here, so setCallback must come before schedule.
        this.timeoutRunnable = new Runnable() {
            @Override
            public final void run() {
                // The timeout path reports onSuccess; an explicit finish(false) reports onFailure.
                finish(true);
            }
        };
        return this;
    }

    /**
     * Schedule this task, it will get callback with success if delay time arrived.
     */
    public final void schedule() {
        handler.postDelayed(timeoutRunnable, delayMillis);
    }

    /**
     * Cancel the task, call this after your task got finished(even success or failure), else it will be timeout
     * at delay time arrived.
     */
    public final synchronized void finish(boolean timeout) {
        handler.removeCallbacks(timeoutRunnable);
        if (callback != null) {
            if (timeout) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
            // Clearing the callback makes finish idempotent, so only the first of timeout or
            // completion reaches the callback.
            callback = null;
        }
    }

    /**
     * Timeout callback
     */
    public interface TimeoutCallback {
        /**
         * Call when timeout
         */
        void onSuccess();

        void onFailure();
    }
}
