/*
 * Binds the date header row: one text view showing the view model's date. setVariable accepts only
 * id 136, stores the value when it is a DateHeaderItem and schedules a rebind. executeBindings
 * then copies the date into the text view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.article.DateHeaderItem;

/**
 * Binds recyclerview_item_date_header: one text view showing the item's date (variable 136).
 */
public class DateHeaderBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final TextView dateText;

    private DateHeaderItem viewModel;
    /** Bit map: 0x1 view model, 0x2 full rebind. */
    private long dirtyFlags;

    public DateHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // One slot: the text view is the root itself, so no ids are mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private DateHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are registered, so the text changes only when the variable is set
        // again.
        super(bindingComponent, root, 0);
        this.dateText = (TextView) bindings[0];
        this.dateText.setTag(null);
        this.dirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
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
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 136) {
            // An object of another type is stored as null, which later empties the text instead of
            // failing a cast.
            this.viewModel = variable instanceof DateHeaderItem ? (DateHeaderItem) variable : null;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            // Also tells listeners on the binding itself that property 136 changed.
            notifyPropertyChanged(136);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Mask 0x3 covers both bits, so either a new item or a full invalidation rewrites the
        // text; a null item empties it.
        if ((dirtyFlags & 0x3L) != 0L) {
            dateText.setText(viewModel != null ? viewModel.getDate() : null);
        }
    }
}
