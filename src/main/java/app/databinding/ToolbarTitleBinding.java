/*
 * Looks up the title view once when the binding is built and does nothing else. It never marks
 * itself dirty, reports no pending bindings and accepts no variable, so executeBindings has no
 * work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

/**
 * The title bar included at the top of a sheet: one title text. It binds no variables; the screen
 * sets the title.
 */
public class ToolbarTitleBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleText, 1);
    }

    @NonNull
    public final TextView titleText;

    public ToolbarTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 2 slots: the root at 0 and the title at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ToolbarTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Neither setRootTag nor invalidateAll is called, so no rebind is ever scheduled for this
        // binding.
        this.titleText = (TextView) bindings[1];
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because no state is kept that could go stale.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
