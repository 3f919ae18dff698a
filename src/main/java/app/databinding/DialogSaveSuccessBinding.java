/*
 * Declares the success dialog's message text view and message value for a subclass to bind.
 * setMessage is left to that subclass, which decides when the text reaches messageText, and
 * getMessage returns the stored mMessage.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the dialog_save_success binding: the message shown once something was saved.
 */
public abstract class DialogSaveSuccessBinding extends ViewDataBinding {

    @NonNull
    public final TextView messageText;

    @Nullable
    protected String mMessage;

    protected DialogSaveSuccessBinding(Object bindingComponent, View root, int localFieldCount, TextView messageText) {
        super(bindingComponent, root, localFieldCount);
        this.messageText = messageText;
    }

    public abstract void setMessage(@Nullable String message);

    @Nullable
    public String getMessage() {
        return mMessage;
    }
}
