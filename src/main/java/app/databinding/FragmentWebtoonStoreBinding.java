/*
 * Finds the store screen's views by id and passes them to FragmentContentBinding, whose fields
 * executeBindings uses. The HomeBaseController view model, set directly or as variable 136,
 * decides on each pass whether swipeRefreshLayout is enabled. The ContentPresenter is stored with
 * bit 0x1, but executeBindings looks only at bits 0x2 and 0x4, so a presenter change alone alters
 * no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvoza.readawrite.R;
import com.google.android.material.appbar.AppBarLayout;

import app.feed.ContentPresenter;
import app.homebase.HomeBaseController;

/**
 * Binding of fragment_webtoon_store. The pull-to-refresh is enabled only while the controller
 * allows refreshing.
 */
public class FragmentWebtoonStoreBinding extends FragmentContentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final CoordinatorLayout rootLayout;
    /** 0x1 presenter, 0x2 view model, 0x4 full rebind. */
    private long dirtyFlags;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.searchButton, 3);
        sViewsWithIds.put(R.id.profileButton, 4);
        sViewsWithIds.put(R.id.badgeText, 5);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 6);
        // Slot numbers follow this map, while the super call below takes them in its own parameter
        // order: 1, 5, 4, 7, 3, 6, 2.
        sViewsWithIds.put(R.id.recyclerView, 7);
    }

    public FragmentWebtoonStoreBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentWebtoonStoreBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, since nothing here is observed for field changes.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (TextView) bindings[5]
                , (FrameLayout) bindings[4]
                , (RecyclerView) bindings[7]
                , (ImageView) bindings[3]
                , (SwipeRefreshLayout) bindings[6]
                , (Toolbar) bindings[2]
        );
        // All bits are set first, so the binding is pending from the start; invalidateAll then
        // narrows the flags to 0x4.
        this.dirtyFlags = -1L;
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 136 is accepted; the presenter has no id here and is set only through
        // setPresenter.
        if (136 == variableId) {
            setViewModel((HomeBaseController) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(ContentPresenter presenter) {
        // Assigns the presenter field inherited from FragmentContentBinding.
        this.presenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setViewModel(HomeBaseController viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Tells listeners that property 136 changed before the rebind is queued.
        notifyPropertyChanged(136);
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
        HomeBaseController controller = viewModel;
        // Mask 0x6 is a new view model or a full rebind. With no controller, the refresh layout
        // keeps its previous enabled state. For example, a controller whose isRefreshEnabled
        // returns false turns pull-to-refresh off.
        if ((flags & 0x6L) != 0 && controller != null) {
            swipeRefreshLayout.setEnabled(controller.isRefreshEnabled());
        }
    }
}
