package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.ui.view.PagingControlViewPager;
import com.google.android.material.tabs.TabLayout;

import shared.WritingActions;

/**
 * Base of the writer's hub binding (fragment_my_writing_main): the tab strip, the pager of the
 * writer's pages, the action button and the view shown instead of it to guests.
 */
public abstract class CalbeVanBinding extends ViewDataBinding {

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final PagingControlViewPager viewPager;

    @NonNull
    public final View actionButton;

    @NonNull
    public final View secondaryView;

    @Nullable
    protected WritingActions mHandler;

    protected CalbeVanBinding(Object bindingComponent, View root, int localFieldCount, TabLayout tabLayout,
                              PagingControlViewPager viewPager, View actionButton, View secondaryView) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.actionButton = actionButton;
        this.secondaryView = secondaryView;
    }

    public abstract void setHandler(@Nullable WritingActions handler);

    @Nullable
    public WritingActions getHandler() {
        return mHandler;
    }
}
