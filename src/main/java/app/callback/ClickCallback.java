package app.callback;

import android.view.View;

/**
 * A click listener that a binding creates once per clickable view. It reports the click to its
 * handler together with the id it was made with, so one handler method can serve every clickable
 * view of a layout.
 */
public final class ClickCallback implements View.OnClickListener {

    /**
     * Receives the clicks of a binding's views. Bindings override one of the two methods; each
     * default hands the call to the other, so a click reaches whichever one is overridden.
     */
    public interface ClickCallbackHandler {
        default void onClick(int callbackId, View view) {
            onCallbackClick(callbackId, view);
        }

        default void onCallbackClick(int callbackId, View view) {
            onClick(callbackId, view);
        }
    }

    private final ClickCallbackHandler handler;
    private final int callbackId;

    public ClickCallback(ClickCallbackHandler handler, int callbackId) {
        this.handler = handler;
        this.callbackId = callbackId;
    }

    @Override
    public void onClick(View view) {
        handler.onClick(callbackId, view);
    }
}
