/*
 * Lets callers subscribe a listener that receives a typed result.
 */
package app.async;

public interface Deferred<T> {
    public interface Listener<T> {
        void deliver(final TypedResult<T> result);
    }

    void subscribe(final Listener<T> listener);
}
