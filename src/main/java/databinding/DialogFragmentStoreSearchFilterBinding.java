/*
 * Declares the views of the search filter dialog and its two variables, a SearchFilterPresenter
 * and a SearchViewModel, for a concrete binding to fill. The subclass passes the four views to the
 * constructor and implements both setters. Those setters store into mPresenter and mViewModel,
 * which the getters read back.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.search.SearchViewModel;
import search.SearchFilterPresenter;

/**
 * Base of the dialog_fragment_store_search_filter binding: the filter dialog's title and close
 * button over the container the filter fragment goes in.
 */
public abstract class DialogFragmentStoreSearchFilterBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView filterTitle;

    @NonNull
    public final Button filterClose;

    /**
     * The slot the filter fragment is placed into; this binding puts nothing in it.
     */
    @NonNull
    public final FrameLayout filterFragmentContainer;

    /**
     * Read by the concrete binding's close click; null until setPresenter runs.
     */
    @Nullable
    protected SearchFilterPresenter mPresenter;

    @Nullable
    protected SearchViewModel mViewModel;

    protected DialogFragmentStoreSearchFilterBinding(Object bindingComponent, View root, int localFieldCount,
                                                     LinearLayout container, TextView filterTitle,
                                                     Button filterClose, FrameLayout filterFragmentContainer) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.filterTitle = filterTitle;
        this.filterClose = filterClose;
        this.filterFragmentContainer = filterFragmentContainer;
    }

    public abstract void setPresenter(@Nullable SearchFilterPresenter presenter);

    public abstract void setViewModel(@Nullable SearchViewModel viewModel);

    @Nullable
    public SearchFilterPresenter getPresenter() {
        return mPresenter;
    }

    @Nullable
    public SearchViewModel getViewModel() {
        return mViewModel;
    }
}
