package unnamed;

import android.os.AsyncTask;

public final class TaskExecutor {

    /**
     * Runs the task on the shared thread pool, so it does not wait behind other serial tasks.
     */
    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
