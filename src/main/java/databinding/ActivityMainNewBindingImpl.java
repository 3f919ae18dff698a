/*
 * Maps the main screen's app bar, content frame, bottom navigation layout, bottom container and
 * news feed frame into slots 1 to 5 for ActivityMainBinding. Setting the presenter sets flag 0x1,
 * setting the view model sets 0x2, and invalidateAll writes 0x4. executeBindings clears all the
 * flags without reading either variable. Only the constructor and invalidateAll call
 * requestRebind; neither setter does.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;
import com.google.android.material.appbar.AppBarLayout;

import app.databinding.ActivityMainBinding;
import home.HomePresenter;
import home.StorePageViewModel;

/**
 * Binding of activity_main_new. The presenter and view model are only held for the screen; no
 * view reads them, so a rebind writes nothing.
 */
public class ActivityMainNewBindingImpl extends ActivityMainBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final CoordinatorLayout rootLayout;
    private long dirtyFlags;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 1);
        sViewsWithIds.put(R.id.contentFrame, 2);
        sViewsWithIds.put(R.id.bottomNavLayout, 3);
        sViewsWithIds.put(R.id.bottomNavContainer, 4);
        sViewsWithIds.put(R.id.layout_news_feed, 5);
    }

    public ActivityMainNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityMainNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes app bar, bottom container (slot 4), bottom layout (3), content frame
        // (2) and news feed (5) in that order, so each cast must match its slot.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (FrameLayout) bindings[4]
                , (LinearLayout) bindings[3]
                , (FrameLayout) bindings[2]
                , (FrameLayout) bindings[5]
        );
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
            // 0x4 requests a full rebind
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 136 is accepted, and setViewModel notifies property 136 as well, so the two
        // numbers must change together.
        if (136 == variableId) {
            setViewModel((StorePageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(HomePresenter presenter) {
        // setVariable never routes to this setter, so the presenter can only be set by a direct
        // call.
        this.presenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
    }

    @Override
    public void setViewModel(StorePageViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // This setter does not call requestRebind, unlike invalidateAll, so the 0x2 bit stays set
        // until a rebind is triggered some other way.
        notifyPropertyChanged(136);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing to 0 makes hasPendingBindings false until a setter or invalidateAll sets a
            // bit again.
            dirtyFlags = 0;
        }
    }
}
