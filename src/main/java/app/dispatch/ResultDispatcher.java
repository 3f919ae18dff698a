package app.dispatch;

/**
 * Hands a finished task's Result to whoever listens for it.
 */
interface ResultDispatcher {
    void dispatch(Result<?> result);
}
