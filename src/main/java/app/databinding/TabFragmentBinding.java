/*
 * Resolves the tab screen's twelve views with ids once, in the constructor, from the array
 * mapBindings returns, and exposes them as fields. The dirty flag only records that a rebind was
 * requested: executeBindings clears it and writes to no view. setVariable accepts no variable, so
 * after construction the binding holds nothing but view references.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.view.PagingControlViewPager;
import com.dorvoza.readawrite.ui.view.TabLayoutWithBadge;

/**
 * Binding of tab_fragment: a toolbar with left and right buttons, a title and subtitle, the tab
 * bar, the pager and a footer. The fragment fills the views itself, so it binds no values.
 */
public class TabFragmentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Each id maps to the slot its view gets in the mapBindings array. This order must match the
     * casts in the constructor, which read slots 1 to 12.
     */
    private static final SparseIntArray sViewsWithIds;

    public final FrameLayout footer;
    public final LinearLayout leftButton;
    public final ImageView leftIcon;
    public final TextView leftText;
    public final LinearLayout rightButton;
    public final ImageView rightIcon;
    public final TextView rightText;
    public final TextView subtitleText;
    public final TabLayoutWithBadge tabBar;
    public final TextView titleText;
    public final Toolbar toolbar;
    public final PagingControlViewPager viewPager;
    private final CoordinatorLayout rootLayout;
    private long dirtyFlags;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.leftButton, 2);
        sViewsWithIds.put(R.id.leftIcon, 3);
        sViewsWithIds.put(R.id.leftText, 4);
        sViewsWithIds.put(R.id.titleText, 5);
        sViewsWithIds.put(R.id.subtitleText, 6);
        sViewsWithIds.put(R.id.rightButton, 7);
        sViewsWithIds.put(R.id.rightText, 8);
        sViewsWithIds.put(R.id.rightIcon, 9);
        sViewsWithIds.put(R.id.tabBar, 10);
        sViewsWithIds.put(R.id.viewPager, 11);
        sViewsWithIds.put(R.id.footer, 12);
    }

    public TabFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 13 slots: slot 0 for the root layout and slots 1 to 12 for the views with ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private TabFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast assumes the view with that id has this type; a different widget in the layout
        // fails here with ClassCastException.
        this.toolbar = (Toolbar) bindings[1];
        this.leftButton = (LinearLayout) bindings[2];
        this.leftIcon = (ImageView) bindings[3];
        this.leftText = (TextView) bindings[4];
        this.titleText = (TextView) bindings[5];
        this.subtitleText = (TextView) bindings[6];
        this.rightButton = (LinearLayout) bindings[7];
        this.rightText = (TextView) bindings[8];
        this.rightIcon = (ImageView) bindings[9];
        this.tabBar = (TabLayoutWithBadge) bindings[10];
        this.viewPager = (PagingControlViewPager) bindings[11];
        this.footer = (FrameLayout) bindings[12];
        // All bits are set here; invalidateAll below narrows them to 1 and schedules a rebind that
        // only clears them.
        this.dirtyFlags = -1L;
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // The root's tag is cleared before setRootTag ties this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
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
        // The layout has no variable, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flag is cleared; no view is written, so any text or icon the fragment has set
        // stays as it is.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
