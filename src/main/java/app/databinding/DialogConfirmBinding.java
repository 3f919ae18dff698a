/*
 * Binds the two-button confirm dialog, whose title, message and buttons are kept by the
 * ConfirmDialogBinding base. setDialogData and setListener store the value, mark a bit and
 * schedule a rebind. executeBindings then writes the four texts and both click handlers from the
 * current values. It clears texts where the data is null and removes handlers where the listener
 * is null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

import common.ConfirmDialogData;
import common.ConfirmDialogListener;
import databinding.ConfirmDialogBinding;

/**
 * Binds dialog_confirm: the data's texts go to the title, message and buttons, and the buttons
 * call the listener's onPositiveClick and onNegativeClick.
 */
public class DialogConfirmBinding extends ConfirmDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialogTitleText, 1);
        sViewsWithIds.put(R.id.dialogMessageText, 2);
        sViewsWithIds.put(R.id.dialogPositiveButton, 3);
        sViewsWithIds.put(R.id.dialogNegativeButton, 4);
    }

    public DialogConfirmBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four ids mapped in the static block, passed to the base in
        // slot order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogConfirmBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (Button) bindings[3],
                (Button) bindings[4]);
        this.dirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setDialogData(@Nullable ConfirmDialogData dialogData) {
        this.mDialogData = dialogData;
        synchronized (this) {
            // Bit 1 marks the data and bit 2 the listener; invalidateAll sets both as 3.
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void setListener(@Nullable ConfirmDialogListener listener) {
        this.mListener = listener;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 3L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Matched by the value's type, whatever variableId is. The data check runs first, so an
        // object of both types is used only as data.
        if (variable instanceof ConfirmDialogData) {
            setDialogData((ConfirmDialogData) variable);
            return true;
        }
        if (variable instanceof ConfirmDialogListener) {
            setListener((ConfirmDialogListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are reset without being read, so either setter causes all six view properties
            // to be rewritten.
            dirtyFlags = 0;
        }
        ConfirmDialogData data = mDialogData;
        // Held in a final local, so each click lambda calls the listener that was current at this
        // rebind.
        final ConfirmDialogListener listener = mListener;
        titleText.setText(data == null ? null : data.getTitle());
        messageText.setText(data == null ? null : data.getMessage());
        positiveButton.setText(data == null ? null : data.getPositiveText());
        negativeButton.setText(data == null ? null : data.getNegativeText());
        // Each button gets its own callback. With no listener both handlers are removed, and the
        // buttons do nothing.
        positiveButton.setOnClickListener(listener == null ? null : v -> listener.onPositiveClick());
        negativeButton.setOnClickListener(listener == null ? null : v -> listener.onNegativeClick());
    }
}
