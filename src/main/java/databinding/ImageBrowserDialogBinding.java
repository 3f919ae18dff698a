/*
 * Concrete binding that finds the child container by id and keeps it in childContainer. It has no
 * variables and no observables, so setVariable and onFieldChange always return false, and
 * executeBindings only clears the dirty flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

/**
 * The binding of image_browser_dialog: the sheet holding the container its child pages (folder
 * list, one folder) are put in. It binds no values.
 */
public class ImageBrowserDialogBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The container is slot 1 in the mapBindings array and the root is slot 0, hence the count
        // of 2 in the constructor.
        sViewsWithIds.put(R.id.child_container, 1);
    }

    public final FrameLayout childContainer;

    /**
     * Starts at -1, but the constructor's invalidateAll sets it to 1 at once; hasPendingBindings
     * is true only until the next executeBindings.
     */
    private long dirtyFlags = -1L;

    public ImageBrowserDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ImageBrowserDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing is observed.
        super(bindingComponent, root, 0);
        this.childContainer = (FrameLayout) bindings[1];
        ((View) bindings[0]).setTag(null);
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
            dirtyFlags = 0L;
        }
    }
}
