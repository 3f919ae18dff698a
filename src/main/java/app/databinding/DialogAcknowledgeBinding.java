/*
 * Binds the one-button acknowledge dialog, whose title, message and button are kept by the
 * InputDialogBinding base. The data setter and the listener setter each mark a bit and schedule a
 * rebind. executeBindings then writes all three texts and the click handler from the current
 * values, and a null value clears what it feeds.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

import common.InfoDialogData;
import common.InputDialogListener;
import databinding.InputDialogBinding;

/**
 * Binds dialog_acknowledge: the data's texts go to the title, message and button, and the button
 * calls the listener's onConfirmClick.
 */
public class DialogAcknowledgeBinding extends InputDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialogTitleText, 1);
        sViewsWithIds.put(R.id.dialogMessageText, 2);
        sViewsWithIds.put(R.id.dialogPositiveButton, 3);
    }

    public DialogAcknowledgeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogAcknowledgeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 3 are the title, message and button mapped above. The base keeps them as
        // titleText, messageText and confirmButton.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (Button) bindings[3]);
        this.dirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setDialogData(@Nullable InfoDialogData dialogData) {
        this.mDialogData = dialogData;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void setListener(@Nullable InputDialogListener listener) {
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
        // Dispatches on the value's type rather than on variableId, so any id that carries
        // InfoDialogData or an InputDialogListener is accepted. Null matches neither check and
        // returns false.
        if (variable instanceof InfoDialogData) {
            setDialogData((InfoDialogData) variable);
            return true;
        }
        if (variable instanceof InputDialogListener) {
            setListener((InputDialogListener) variable);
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
            // Flags are reset without being read, so a call to either setter rewrites every view.
            dirtyFlags = 0;
        }
        InfoDialogData data = mDialogData;
        // Copied to a final local, so the click lambda keeps the listener that was current at this
        // rebind. A later setListener takes effect only after the next rebind.
        final InputDialogListener listener = mListener;
        titleText.setText(data == null ? null : data.getTitle());
        messageText.setText(data == null ? null : data.getMessage());
        confirmButton.setText(data == null ? null : data.getButtonText());
        // With no listener the click handler is removed, and the button does nothing.
        confirmButton.setOnClickListener(listener == null ? null : v -> listener.onConfirmClick());
    }
}
