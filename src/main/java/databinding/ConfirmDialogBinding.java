/*
 * Holds the four views of a confirm dialog and the two variables they are bound to. A concrete
 * binding passes the views in through the constructor and implements the two setters, which fill
 * mDialogData and mListener.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import common.ConfirmDialogData;
import common.ConfirmDialogListener;

/**
 * Base of the dialog_confirm binding: a title, a message and positive and negative buttons,
 * bound to a ConfirmDialogData and a ConfirmDialogListener.
 */
public abstract class ConfirmDialogBinding extends ViewDataBinding {

    @NonNull public final TextView titleText;
    @NonNull public final TextView messageText;
    @NonNull public final Button positiveButton;
    @NonNull public final Button negativeButton;

    /**
     * Filled only by the concrete setters. getDialogData returns the last data set, or null before
     * any has been set.
     */
    @Nullable protected ConfirmDialogData mDialogData;
    @Nullable protected ConfirmDialogListener mListener;

    protected ConfirmDialogBinding(Object bindingComponent, View root, int localFieldCount,
                                   TextView titleText, TextView messageText, Button positiveButton,
                                   Button negativeButton) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.messageText = messageText;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    public abstract void setDialogData(@Nullable ConfirmDialogData dialogData);

    public abstract void setListener(@Nullable ConfirmDialogListener listener);

    @Nullable
    public ConfirmDialogData getDialogData() {
        return mDialogData;
    }
}
