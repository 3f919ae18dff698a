/*
 * Wraps the loading dialog's layout. It maps the root frame and its image, and it stores an
 * untyped value under variable 136 that executeBindings never reads. Its only state is the dirty
 * flag, which invalidateAll sets and a rebind clears without writing any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

/**
 * Binding of dialog_loading: the spinner picture the loading dialog rotates. The dialog's view
 * model (id 136) is held for the dialog; no view reads it.
 */
public class DialogLoadingBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    public final ImageView loadingImage;
    private final FrameLayout rootLayout;
    private Object viewModel;
    private long dirtyFlags;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loadingImage, 1);
    }

    public DialogLoadingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots: the root frame at 0 and the image at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private DialogLoadingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.loadingImage = (ImageView) bindings[1];
        this.dirtyFlags = -1L;
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public Object getViewModel() {
        return viewModel;
    }

    public void setViewModel(Object viewModel) {
        this.viewModel = viewModel;
        // Notifies property 136 but marks no bit and requests no rebind, because no view depends
        // on the value.
        notifyPropertyChanged(136);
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 136 is accepted, and a value of any type is stored; other ids return false.
        if (136 == variableId) {
            setViewModel(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag, since there is nothing to write.
            dirtyFlags = 0;
        }
    }
}
