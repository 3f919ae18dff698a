/*
 * Runs on the dispatcher's executor and passes the failed result's exception to the dispatcher's
 * failure callback.
 */
package app.dispatch;

import app.util.Checks;

final class FailureTask implements Runnable {
    final CallbackDispatcher dispatcher;
    final Result<?> result;

    FailureTask(CallbackDispatcher dispatcher, Result<?> result) {
        this.dispatcher = dispatcher;
        this.result = result;
    }

    @Override
    public final void run() {
        // Holding the dispatcher's lock keeps the check and the call on one callback, and keeps
        // failure reports from one dispatcher from running at the same time.
        synchronized (CallbackDispatcher.getLock(this.dispatcher)) {
            CallbackDispatcher d = this.dispatcher;
            if (CallbackDispatcher.getCallback(d) != null) {
                CallbackDispatcher.getCallback(d).onFailure(Checks.checkNotNull(this.result.getException()));
            }
        }
    }
}
