/*
 * Wires the duration picker's two buttons to whichever confirmable and listener the binding holds.
 * Each setter stores its value, sets its dirty bit and requests a rebind. executeBindings then
 * builds a click listener from the value stored at that moment. The bits are read and cleared
 * under the binding's lock, so a setter that runs after the clear sets its bit again and schedules
 * another pass. The two number pickers are only looked up and handed to the base class; nothing
 * here sets their values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

import duration.picker.DurationConfirmable;
import duration.picker.DurationPickerListener;

/**
 * Binds the duration picker sheet: the confirm button calls the confirmable, the cancel button
 * tells the listener. Bit 1 is the confirmable, bit 2 the listener, bit 4 a full rebind.
 */
public class ChatSocialTimeSelectorFragmentBinding extends DurationPickerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Each value is the index of that view in the array mapBindings returns; the constructor
        // casts indexes 1 to 4 to the pickers and buttons, and index 0 is the root.
        sViewsWithIds.put(R.id.dateNumber, 1);
        sViewsWithIds.put(R.id.datePostfix, 2);
        sViewsWithIds.put(R.id.confirmButton, 3);
        sViewsWithIds.put(R.id.cancelButton, 4);
    }

    public ChatSocialTimeSelectorFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ChatSocialTimeSelectorFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (NumberPicker) bindings[1]
                , (NumberPicker) bindings[2]
                , (View) bindings[3]
                , (View) bindings[4]
        );
        this.dirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // This replaces the all-ones start value with 4. That bit falls in both masks (5 and 6),
        // so the first pass sets both buttons' listeners to null while no confirmable or listener
        // is stored.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void setConfirmable(@Nullable DurationConfirmable confirmable) {
        this.mConfirmable = confirmable;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void setListener(@Nullable DurationPickerListener listener) {
        this.mListener = listener;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        final DurationConfirmable confirmable = mConfirmable;
        final DurationPickerListener listener = mListener;
        // Mask 5 is the confirmable bit 1 plus the full-rebind bit 4. For example, flags of 2 from
        // setListener alone skip this branch and keep the confirm button's current listener.
        if ((flags & 5L) != 0) {
            // The lambda captures the local copy, so a later setConfirmable reaches this button
            // only after the next pass replaces the listener.
            confirmButton.setOnClickListener(confirmable == null ? null : v -> confirmable.confirmSelection());
        }
        if ((flags & 6L) != 0) {
            // Mask 6 is the listener bit 2 plus the full-rebind bit 4; a null listener leaves the
            // cancel button with no click handler.
            cancelButton.setOnClickListener(listener == null ? null : v -> listener.onCancel());
        }
    }
}
