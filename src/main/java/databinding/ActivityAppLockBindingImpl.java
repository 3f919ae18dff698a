/*
 * Ties the app-lock layout's views to typed fields. The static table gives each view id a slot.
 * mapBindings fills an array with the root at slot 0 and the five views at slots 1 to 5, and the
 * constructor hands those views to the parent class. With no variables or observable fields bound,
 * dirtyFlags only records that a rebind was asked for, and executeBindings just clears it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockView;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.databinding.ActivityAppLockBinding;

/**
 * Binding of activity_app_lock. The screen sets its texts itself, so it binds no values.
 */
public class ActivityAppLockBindingImpl extends ActivityAppLockBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private long dirtyFlags;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Slot numbers must stay below the count of 6 passed to mapBindings, so adding a view
        // needs both a new slot and a larger count.
        sViewsWithIds.put(R.id.app_lock_toolbar, 1);
        sViewsWithIds.put(R.id.statusTv, 2);
        sViewsWithIds.put(R.id.descriptionText, 3);
        sViewsWithIds.put(R.id.indicator_dots, 4);
        sViewsWithIds.put(R.id.pin_lock_view, 5);
    }

    public ActivityAppLockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityAppLockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the views in its own order (description, dots, pin view, status,
        // toolbar) rather than slot order, so each cast must match the slot that view was put in.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (IndicatorDots) bindings[4]
                , (PinLockView) bindings[5]
                , (TextView) bindings[2]
                , (Toolbar) bindings[1]
        );
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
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
            // Any non-zero value counts as pending, and bit 1 is the only one this binding uses.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
