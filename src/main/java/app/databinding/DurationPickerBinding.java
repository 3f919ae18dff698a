/*
 * Holds the two number pickers and the confirm and cancel views of a duration picker, along with
 * the confirmable and listener variables that the layout's actions use. The views are fixed once
 * they are passed to the constructor. Both setters are abstract, so a subclass stores the
 * variables and schedules any rebind, and the getters return only what was last stored.
 */
package app.databinding;

import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import duration.picker.DurationConfirmable;
import duration.picker.DurationPickerListener;

/**
 * Base of the fragment_chat_social_time_selector binding: a number picker for the amount, one for
 * the unit, and the confirm and cancel actions bound to the confirmable and the listener.
 */
public abstract class DurationPickerBinding extends ViewDataBinding {

    @NonNull
    public final NumberPicker dateNumber;

    @NonNull
    public final NumberPicker datePostfix;

    @NonNull
    public final View confirmButton;

    @NonNull
    public final View cancelButton;

    @Nullable
    protected DurationConfirmable mConfirmable;

    @Nullable
    protected DurationPickerListener mListener;

    /**
     * The views arrive already resolved from the inflated layout, in the order amount picker, unit
     * picker, confirm, cancel. localFieldCount goes to the library as the number of observable
     * fields the subclass will register.
     */
    protected DurationPickerBinding(Object bindingComponent, View root, int localFieldCount,
                                    NumberPicker dateNumber, NumberPicker datePostfix,
                                    View confirmButton, View cancelButton) {
        super(bindingComponent, root, localFieldCount);
        this.dateNumber = dateNumber;
        this.datePostfix = datePostfix;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    public abstract void setConfirmable(@Nullable DurationConfirmable confirmable);

    public abstract void setListener(@Nullable DurationPickerListener listener);

    @Nullable
    public DurationConfirmable getConfirmable() {
        return mConfirmable;
    }

    @Nullable
    public DurationPickerListener getListener() {
        return mListener;
    }
}
