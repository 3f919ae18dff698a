/*
 * Declares the store feed's app bar, toolbar, search and profile buttons, badge text, list and
 * refresh container, together with a ContentPresenter and a HomeBaseController as variables. The
 * subclass implements both setters and decides how the variables reach the views. The getters
 * return what it last stored. No field here carries a nullness annotation, so this class neither
 * promises nor excludes null.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.feed.ContentPresenter;
import app.homebase.HomeBaseController;

/**
 * Views and variables of the store feed: a collapsing toolbar with search and profile buttons,
 * and the feed's list under a pull-to-refresh.
 */
public abstract class FragmentContentBinding extends ViewDataBinding {

    public final AppBarLayout appBarLayout;
    public final TextView badgeText;
    public final FrameLayout profileButton;
    public final RecyclerView recyclerView;
    public final ImageView searchButton;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final Toolbar toolbar;

    protected ContentPresenter presenter;
    protected HomeBaseController viewModel;

    /**
     * The parameters follow the alphabetical order of the view names, and a subclass must pass its
     * mapped views in that same sequence.
     */
    protected FragmentContentBinding(Object bindingComponent, View root, int localFieldCount,
                                     AppBarLayout appBarLayout, TextView badgeText, FrameLayout profileButton,
                                     RecyclerView recyclerView, ImageView searchButton,
                                     SwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.badgeText = badgeText;
        this.profileButton = profileButton;
        this.recyclerView = recyclerView;
        this.searchButton = searchButton;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
    }

    public abstract void setPresenter(ContentPresenter presenter);

    public abstract void setViewModel(HomeBaseController viewModel);

    public ContentPresenter getPresenter() {
        return presenter;
    }

    public HomeBaseController getViewModel() {
        return viewModel;
    }
}
