/*
 * Abstract holder for the search screen's views and its three variables: the presenter, the tab
 * view model and the filter view model. The constructor keeps the views that a subclass passes in.
 * Each setter is abstract and left to a subclass, which stores the value in the matching protected
 * field that the getters return.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvoza.readawrite.ui.store.searchnew.SearchPresenter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import app.search.SearchFilterViewModel;
import app.search.SearchTabViewModel;

/**
 * Base of the activity_search_new binding: the search field with its back button, the
 * suggestion list over the result tabs, the tab strip and the bottom bar.
 */
public abstract class SearchBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final View bottomBar;

    @NonNull
    public final RecyclerView resultList;

    @NonNull
    public final TextInputLayout searchInput;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    /**
     * These fields are filled only by the subclass setters, and each getter returns null until its
     * setter has run with a value.
     */
    @Nullable
    protected SearchPresenter mPresenter;

    @Nullable
    protected SearchTabViewModel mTabViewModel;

    @Nullable
    protected SearchFilterViewModel mViewModel;

    /**
     * Every view arrives already found by the subclass, and none is looked up here.
     */
    protected SearchBinding(Object bindingComponent, View root, int localFieldCount,
                            ImageView backButton, View bottomBar, RecyclerView resultList,
                            TextInputLayout searchInput, TabLayout tabLayout, ViewPager viewPager) {
        // localFieldCount is the number of observables the subclass registers, passed unchanged to
        // the base class.
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.bottomBar = bottomBar;
        this.resultList = resultList;
        this.searchInput = searchInput;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public abstract void setPresenter(@Nullable SearchPresenter presenter);

    public abstract void setTabViewModel(@Nullable SearchTabViewModel tabViewModel);

    public abstract void setViewModel(@Nullable SearchFilterViewModel viewModel);

    @Nullable
    public SearchPresenter getPresenter() {
        return mPresenter;
    }

    @Nullable
    public SearchTabViewModel getTabViewModel() {
        return mTabViewModel;
    }

    @Nullable
    public SearchFilterViewModel getViewModel() {
        return mViewModel;
    }
}
