/*
 * Used by fetchRawContent to deliver a String result or a failure.
 */
package app.article.category;

public interface StringResultCallback {
    void onFailure(int code, String message, Throwable throwable);

    void onResult(String result);
}
