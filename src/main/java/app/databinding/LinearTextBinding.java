package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

/**
 * Binds a single linear layout and its text view. It keeps one dirty bit and binds no values.
 */
public class LinearTextBinding extends LinearTextBindingBase  {


    private static final ViewDataBinding.i_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearText, 1);
    }

    public LinearTextBinding(androidx.databinding.f_2 bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.n0(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LinearTextBinding(androidx.databinding.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (TextView) bindings[1]
        );
        this.dirtyFlags = -1L;
        this.containerLayout.setTag(null);
        C0(root);
        j0();
    }

    @Override
    public boolean h0() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void j0() {
        synchronized (this) {
            // Bit 1 is the only flag, and it means a full rebind.
            dirtyFlags = 1L;
        }
        v0();
    }

    @Override
    public boolean E0(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean r0(int localFieldId, Object object, int fieldId) {
        // No fields are observed, which matches the 0 passed to the superclass.
        return false;
    }

    @Override
    protected void O() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
