package app.dispatch;

import java.util.concurrent.Executor;

/**
 * Delivers a successful task's result to its listener on the executor; failed and canceled
 * results are not delivered. A SuccessTask reads the
 * listener again under the same lock when it runs.
 */
final class SuccessCallback implements ResultDispatcher {

    /** Told the result of a task that succeeded. */
    interface Listener {
        void onSuccess(Object result);
    }

    private final Executor executor;
    private final Object lock = new Object();
    private Listener callback;

    SuccessCallback(Executor executor, Listener callback) {
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public void dispatch(Result<?> result) {
        if (!result.isSuccessful()) {
            return;
        }
        synchronized (this.lock) {
            if (this.callback == null) {
                return;
            }
        }
        this.executor.execute(new SuccessTask(this, result));
    }

    static Listener getCallback(SuccessCallback c) {
        return c.callback;
    }

    static Object getLock(SuccessCallback c) {
        return c.lock;
    }
}
