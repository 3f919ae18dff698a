/*
 * Passes a result's value to a success callback when run as a Runnable.
 */
package app.dispatch;

final class SuccessTask implements Runnable {
    final SuccessCallback callback;
    final Result<?> result;

    SuccessTask(SuccessCallback callback, Result<?> result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        // The callback lookup, null check and call all happen while holding the lock that
        // SuccessCallback.getLock returns for this callback.
        synchronized (SuccessCallback.getLock(this.callback)) {
            SuccessCallback cb = this.callback;
            if (SuccessCallback.getCallback(cb) != null) {
                SuccessCallback.getCallback(cb).onSuccess(this.result.getResult());
            }
        }
    }
}
