/*
 * Shows one message string in a TextView through the data binding cycle. setMessage stores the
 * text and marks the binding dirty, requestRebind schedules executeBindings, and that pass clears
 * the flag and copies the text into progressMessage. setVariable accepts no id, so callers must
 * use setMessage.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

/**
 * The binding of progress_dialog: a spinner and a short message under it, such as the note that a
 * draft was saved.
 */
public class ProgressDialogBinding extends ViewDataBinding {

    /**
     * Maps the message view's id to slot 1 of the array mapBindings returns; slot 0 is the root
     * view, whose tag the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressMessage, 1);
    }

    public final TextView progressMessage;

    @Nullable
    protected String mMessage;

    /**
     * Any non-zero value means a rebind is pending; starting at -1 keeps one pending from
     * construction.
     */
    private long dirtyFlags = -1L;

    public ProgressDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ProgressDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.progressMessage = (TextView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the view gets the null message even if setMessage is never
        // called.
        invalidateAll();
    }

    public void setMessage(@Nullable String message) {
        this.mMessage = message;
        markDirty();
    }

    @Nullable
    public String getMessage() {
        return mMessage;
    }

    private void markDirty() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        progressMessage.setText(mMessage);
    }
}
