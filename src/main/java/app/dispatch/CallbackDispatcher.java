/*
 * Reports failed results to a failure callback by queuing a FailureTask on the executor. The
 * callback is guarded by a lock that the task also takes through the static accessors when it
 * runs.
 */
package app.dispatch;

import java.util.concurrent.Executor;

final class CallbackDispatcher implements ResultDispatcher {
    private final Executor executor;
    private final Object lock = new Object();
    private FailureCallback callback;

    public CallbackDispatcher(final Executor executor, final FailureCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final void dispatch(final Result<?> result) {
        // Only results that neither succeeded nor were canceled are reported as failures.
        if (result.isSuccessful() || result.isCanceled()) {
            return;
        }

        // Skips scheduling when no callback is set; the task repeats this check under the lock
        // because it runs later, on the executor's thread.
        synchronized (this.lock) {
            if (this.callback == null) {
                return;
            }
        }

        this.executor.execute(new FailureTask(this, result));
    }

    static FailureCallback getCallback(CallbackDispatcher d) {
        return d.callback;
    }

    static Object getLock(CallbackDispatcher d) {
        return d.lock;
    }
}
