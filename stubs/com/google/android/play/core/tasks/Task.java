// Stand-in for Play Core's Task, used by this app: the ended outcome of a request; each listener is
// called with it on the main thread (posted).
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<ResultT> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final boolean successful;
    private final ResultT result;
    private final Exception exception;

    private Task(boolean successful, ResultT result, Exception exception) {
        this.successful = successful;
        this.result = result;
        this.exception = exception;
    }

    /**
     * A task that has ended unsuccessfully with this exception.
     */
    public static <T> Task<T> failed(Exception exception) {
        return new Task<>(false, null, exception);
    }

    public Task<ResultT> addOnCompleteListener(final OnCompleteListener<ResultT> listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /**
     * The result of a successful task; throws for a failed one.
     */
    public ResultT getResult() {
        if (!successful) {
            throw new IllegalStateException("Task failed", exception);
        }
        return result;
    }
}
