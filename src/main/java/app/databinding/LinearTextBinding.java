/*
 * Binds a layout of one linear container that holds a text view, and the layout has no variables
 * or observed fields. Construction maps the two views, marks the binding dirty and requests a
 * rebind. Because no view has a bound value, executeBindings() only clears the dirty state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

public class LinearTextBinding extends LinearTextBindingBase  {


    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // This id lookup fills slot 1 of the bindings array, which the constructor casts to the
        // TextView. Slot 0 is the LinearLayout container.
        sViewsWithIds.put(R.id.linearText, 1);
    }

    public LinearTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // A size of 2 gives the bindings array slots 0 and 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LinearTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (TextView) bindings[1]
        );
        this.dirtyFlags = -1L;
        this.containerLayout.setTag(null);
        setRootTag(root);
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
            // Bit 1 is the only bit this binding sets, and executeBindings() clears it without
            // testing it.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock makes hasPendingBindings() return false once the first pass has
        // run.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
