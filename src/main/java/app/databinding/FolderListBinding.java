/*
 * Gives the folder list page its RecyclerView and keeps the image browser's view model as a
 * variable. setViewModel and invalidateAll only mark dirty bits and schedule a pass.
 * executeBindings clears the bits without touching any view, so the list is filled outside this
 * binding. hasPendingBindings therefore reports true only between a change and the next pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.imagebrowser.ImageBrowserViewModel;

/**
 * The binding of fragment_folder_list: the list of image folders, and the browser's view model,
 * which the layout binds no value of.
 */
public class FolderListBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 in the mapped array; slot 0 is the root.
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    public final RecyclerView recyclerView;

    @Nullable
    protected ImageBrowserViewModel mViewModel;

    /** Bit 0 the view model, bit 1 a full rebind. */
    private long dirtyFlags = -1L;

    public FolderListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FolderListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.recyclerView = (RecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with the full-rebind bit alone, so a pass is pending from the
        // start.
        invalidateAll();
    }

    public void setViewModel(@Nullable ImageBrowserViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Nullable
    public ImageBrowserViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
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
        if (BR.viewModel == variableId) {
            // Any non-null value of another type throws ClassCastException in this cast; null is
            // accepted and stored.
            setViewModel((ImageBrowserViewModel) variable);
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
        // Clearing the bits is all a pass does; the view model is held for callers of getViewModel
        // and is not copied into any view.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
