/*
 * Shows the empty image and text while the view model's empty flag is true. The flag is registered
 * in local slot 0, and its changes come back through onFieldChange as bit 0. Setting the view
 * model sets bit 1, the presenter bit 2, and invalidateAll bit 3. Only bits 0, 1 and 3 touch the
 * views, because the presenter is only stored and announced through BR.presenter.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;

import app.renvevio.RenveVioViewModel;

/**
 * The binding DataBinderMapperImpl builds for fragment_my_novel_list. It watches the view model's
 * empty flag and shows the empty view and image while the list has nothing to show.
 */
public class FragmentRenveVioListBinding extends RenveVioListBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root and the four views take slots 1 to 4, so mapBindings gets 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshLayout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.emptyImage, 3);
        sViewsWithIds.put(R.id.emptyView, 4);
    }

    /** Bit 0 viewModel.isEmpty, bit 1 the view model, bit 2 the presenter, bit 3 a full rebind. */
    private long dirtyFlags = -1L;

    public FragmentRenveVioListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentRenveVioListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                        Object[] bindings) {
        super(bindingComponent, root, 1,
                (SwipeRefreshLayout) bindings[1],
                (RecyclerView) bindings[2],
                (ImageView) bindings[3],
                (TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8L;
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
        // Dispatches on the id. A view model value is cast unchecked, while the presenter accepts
        // any object.
        if (BR.viewModel == variableId) {
            setViewModel((RenveVioViewModel) variable);
        } else if (BR.presenter == variableId) {
            setPresenter(variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable RenveVioViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public void setPresenter(@Nullable Object presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.presenter);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the empty flag registered in executeBindings; nothing else is watched.
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        RenveVioViewModel viewModel = mViewModel;
        // 11 is bits 0, 1 and 3. Example: setPresenter alone leaves flags 4, and 4 & 11 = 0, so
        // neither the views nor the registration are touched.
        if ((flags & 11L) != 0) {
            ObservableBoolean isEmpty = viewModel == null ? null : viewModel.isEmpty();
            // Registering inside the check switches slot 0 to the new view model's flag when bit 1
            // is set; with no view model, the registration is removed.
            updateRegistration(0, isEmpty);
            // Both views share one visibility, and with no view model they are hidden.
            int visibility = isEmpty != null && isEmpty.get() ? View.VISIBLE : View.GONE;
            emptyView.setVisibility(visibility);
            emptyImage.setVisibility(visibility);
        }
    }
}
