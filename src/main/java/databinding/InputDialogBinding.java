/*
 * Abstract binding for the acknowledge dialog that keeps the title, message and confirm button
 * views a subclass passes in. The subclass implements both setters. This base has no getters, so
 * mDialogData and mListener are read only by that subclass.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import common.InfoDialogData;
import common.InputDialogListener;

/**
 * Base of the dialog_acknowledge binding: a title, a message and one button, bound to an
 * InfoDialogData and an InputDialogListener.
 */
public abstract class InputDialogBinding extends ViewDataBinding {

    @NonNull public final TextView titleText;
    @NonNull public final TextView messageText;
    @NonNull public final Button confirmButton;

    @Nullable protected InfoDialogData mDialogData;
    @Nullable protected InputDialogListener mListener;

    /**
     * localFieldCount goes to ViewDataBinding as is and sets how many observables the subclass may
     * register.
     */
    protected InputDialogBinding(Object bindingComponent, View root, int localFieldCount,
                                 TextView titleText, TextView messageText, Button confirmButton) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.messageText = messageText;
        this.confirmButton = confirmButton;
    }

    public abstract void setDialogData(@Nullable InfoDialogData dialogData);

    public abstract void setListener(@Nullable InputDialogListener listener);
}
