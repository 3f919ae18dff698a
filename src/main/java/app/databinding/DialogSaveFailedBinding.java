/*
 * Puts a save-failure message into the dialog's only bound text view. setMessage stores the text
 * and marks bit 0x1, and invalidateAll marks the full-rebind bit 0x2. executeBindings runs later,
 * once the data binding library acts on requestRebind, and copies mMessage into messageText
 * whenever either bit was set. The dirty bits are read and cleared under the object's lock, while
 * mMessage itself is written outside it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

/**
 * Binds dialog_save_failed: the message shown when saving failed goes into its text view.
 */
public class DialogSaveFailedBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Index 1 is the slot where mapBindings places messageText in the array it returns; index
        // 0 is the root.
        sViewsWithIds.put(R.id.messageText, 1);
    }

    @NonNull
    public final TextView messageText;

    @Nullable
    protected String mMessage;

    /** 0x1 the message, 0x2 a full rebind. */
    private long dirtyFlags;

    public DialogSaveFailedBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 sizes that array: the root plus messageText.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private DialogSaveFailedBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.messageText = (TextView) bindings[1];
        this.dirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Starts with only the full-rebind bit, so the first pass sets the text even if setMessage
        // is never called; in that case the text view gets null.
        invalidateAll();
    }

    public void setMessage(@Nullable String message) {
        this.mMessage = message;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public String getMessage() {
        return mMessage;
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The message has no variable id here, so it can only be set through setMessage.
        return false;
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
            dirtyFlags = 0L;
        }
        // Example: after setMessage the flags are 0x1, and 0x1 & 0x3 is nonzero, so the text is
        // written once and the flags are already back to 0.
        if ((flags & 0x3L) != 0) {
            messageText.setText(mMessage);
        }
    }
}
