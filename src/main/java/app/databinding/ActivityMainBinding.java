package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import home.HomePresenter;
import home.StorePageViewModel;

/**
 * Views and variables of the main screen: the app bar, the frame the tab fragments go in, the
 * news feed area over them and the container the bottom bar is moved into.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final FrameLayout bottomNavContainer;
    public final LinearLayout bottomNavLayout;
    public final FrameLayout contentFrame;
    public final FrameLayout layoutNewsFeed;

    protected HomePresenter presenter;
    protected StorePageViewModel viewModel;

    protected ActivityMainBinding(Object bindingComponent, View root, int localFieldCount,
                                  AppBarLayout appBar, FrameLayout bottomNavContainer,
                                  LinearLayout bottomNavLayout, FrameLayout contentFrame,
                                  FrameLayout layoutNewsFeed) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.bottomNavContainer = bottomNavContainer;
        this.bottomNavLayout = bottomNavLayout;
        this.contentFrame = contentFrame;
        this.layoutNewsFeed = layoutNewsFeed;
    }

    public abstract void setPresenter(HomePresenter presenter);

    public abstract void setViewModel(StorePageViewModel viewModel);

    public HomePresenter getPresenter() {
        return presenter;
    }

    public StorePageViewModel getViewModel() {
        return viewModel;
    }
}
