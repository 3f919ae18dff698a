package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.ui.view.BottomNavigationWithBadge;

/**
 * The main screen's bottom bar, inflated on its own so the activity can move it into its
 * container.
 */
public abstract class ActivityNewMainBinding extends ViewDataBinding {

    public final BottomNavigationWithBadge bottomNavigation;

    protected ActivityNewMainBinding(Object bindingComponent, View root, int localFieldCount,
                                     BottomNavigationWithBadge bottomNavigation) {
        super(bindingComponent, root, localFieldCount);
        this.bottomNavigation = bottomNavigation;
    }
}
