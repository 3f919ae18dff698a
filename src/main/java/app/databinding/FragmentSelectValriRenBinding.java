/*
 * Finds this layout's list by id and takes the root as slot 0, binding no variables: setVariable
 * refuses every id, and a pass only clears the single dirty bit that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.readawrite.R;

/**
 * Binds fragment_select_article_rating, the age-rating list: the list of ratings under a title.
 * It binds no values.
 */
public class FragmentSelectValriRenBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the list is looked up by id; the root container comes as slot 0 without an entry.
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    public final LinearLayout containerLayout;
    public final RecyclerView recyclerView;

    /**
     * Starts with all bits set, so the binding is pending from construction; invalidateAll then
     * narrows it to 1.
     */
    private long dirtyFlags = -1L;

    public FragmentSelectValriRenBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentSelectValriRenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                          Object[] bindings) {
        super(bindingComponent, root, 0);
        this.containerLayout = (LinearLayout) bindings[0];
        this.recyclerView = (RecyclerView) bindings[1];
        // Removes the binding tag from the root container once mapping has read it.
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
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
            // Nothing is bound, so the pass only marks the binding clean.
            dirtyFlags = 0;
        }
    }
}
