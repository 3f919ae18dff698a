/*
 * Binds one cartoon page row by loading the page item's image address into its only ImageView.
 * Setting a new view model or calling invalidateAll sets a dirty bit and schedules
 * executeBindings. That method reads and clears the bits under the lock and loads the picture when
 * either bit is set. No fields are observed, so the picture changes only when a new item is set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.BR;

import app.binding.RecyclerBindingAdapter;
import readeritem.CartoonPageItem;

/**
 * Binds a cartoon chapter page row: the page picture loaded from its address.
 */
public class ReaderItemCartoonPageBinding extends ReaderItemCartoonPageBindingBase {

    private long dirtyFlags;

    public ReaderItemCartoonPageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // One slot: the root itself, which is the ImageView; there are no ids or includes to map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private ReaderItemCartoonPageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[0]);
        // invalidateAll below replaces this with the full-rebind bit.
        this.dirtyFlags = -1L;
        this.readerItemCartoonPage.setTag(null);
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
            // Bit 1 is the view model; bit 2 means a full rebind.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException for a value of another type instead of returning
            // false.
            setViewModel((CartoonPageItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable CartoonPageItem viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Tells observers of the binding object that the variable changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        CartoonPageItem viewModel = mViewModel;
        // 3 covers both bits. For example, flags 1 after setViewModel and flags 2 after
        // invalidateAll both reload the picture. A null item passes a null address to
        // loadImageUrl.
        if ((flags & 3L) != 0) {
            RecyclerBindingAdapter.loadImageUrl(readerItemCartoonPage,
                    viewModel == null ? null : viewModel.getImageUrl());
        }
    }
}
