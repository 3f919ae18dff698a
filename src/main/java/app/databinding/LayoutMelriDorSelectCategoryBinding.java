/*
 * Holds the views of the category section of the novel form (the category-style and category texts
 * with their error lines), which callers fill in directly. With no variables and no observable
 * fields, executeBindings does nothing but clear the dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

/**
 * Binds layout_create_novel_select_category: the category-style and category pickers of the novel
 * form (the newer category layout), each with its error line. It binds no values.
 */
public class LayoutMelriDorSelectCategoryBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 of the bindings array is the container root; the four text views take slots 1 to
        // 4, so mapBindings is given 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.categoryText, 1);
        sViewsWithIds.put(R.id.categoryError, 2);
        sViewsWithIds.put(R.id.categoryStyleText, 3);
        sViewsWithIds.put(R.id.categoryStyleError, 4);
    }

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final TextView categoryText;

    @NonNull
    public final TextView categoryError;

    @NonNull
    public final TextView categoryStyleText;

    @NonNull
    public final TextView categoryStyleError;

    private long dirtyFlags = -1L;

    public LayoutMelriDorSelectCategoryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private LayoutMelriDorSelectCategoryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                             Object[] bindings) {
        // Zero local fields, so onFieldChange has nothing to handle and returns false.
        super(bindingComponent, root, 0);
        this.containerLayout = (LinearLayout) bindings[0];
        this.categoryText = (TextView) bindings[1];
        this.categoryError = (TextView) bindings[2];
        this.categoryStyleText = (TextView) bindings[3];
        this.categoryStyleError = (TextView) bindings[4];
        this.containerLayout.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the -1 start with bit 1, which keeps hasPendingBindings true
        // until the first executeBindings pass.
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported set, yet nothing is kept, so a set variable never reaches
        // the views.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the bit is the whole pass, since no view takes a bound value.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
