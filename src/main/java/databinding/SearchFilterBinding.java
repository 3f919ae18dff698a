/*
 * Abstract base for the filter sheet's binding. It holds the sheet's seven views as final fields
 * and the presenter and view model as nullable protected fields. The subclass finds the views and
 * passes them through the constructor, then implements the two setters. In SearchFilterBindingImpl
 * those setters store into mPresenter and mViewModel, and the getters return those fields
 * unchanged.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.search.SearchFilterViewModel;
import search.StoreFilterPresenter;

/**
 * Base of the search_filter binding: the filter sheet's content with the category row, the
 * free, completed and exclusive switches and the reset and done buttons.
 */
public abstract class SearchFilterBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout contentView;

    @NonNull
    public final TextView filterCategory;

    @NonNull
    public final CheckBox filterFreeOnly;

    @NonNull
    public final CheckBox filterCompletedOnly;

    @NonNull
    public final CheckBox filterExclusiveOnly;

    @NonNull
    public final Button filterReset;

    @NonNull
    public final Button filterDone;

    /**
     * Null until setPresenter runs. The subclass's listeners read it at tap time, so a tap made
     * before a presenter is set is dropped.
     */
    @Nullable
    protected StoreFilterPresenter mPresenter;

    /**
     * Read by the subclass's executeBindings. While it is null the switches and category row keep
     * whatever they last showed.
     */
    @Nullable
    protected SearchFilterViewModel mViewModel;

    /**
     * The views arrive already found in the inflated layout. localFieldCount is how many
     * observables the subclass may register: four in SearchFilterBindingImpl.
     */
    protected SearchFilterBinding(Object bindingComponent, View root, int localFieldCount,
                                  LinearLayout contentView, TextView filterCategory,
                                  CheckBox filterFreeOnly, CheckBox filterCompletedOnly,
                                  CheckBox filterExclusiveOnly, Button filterReset, Button filterDone) {
        super(bindingComponent, root, localFieldCount);
        this.contentView = contentView;
        this.filterCategory = filterCategory;
        this.filterFreeOnly = filterFreeOnly;
        this.filterCompletedOnly = filterCompletedOnly;
        this.filterExclusiveOnly = filterExclusiveOnly;
        this.filterReset = filterReset;
        this.filterDone = filterDone;
    }

    public abstract void setPresenter(@Nullable StoreFilterPresenter presenter);

    public abstract void setViewModel(@Nullable SearchFilterViewModel viewModel);

    @Nullable
    public StoreFilterPresenter getPresenter() {
        return mPresenter;
    }

    @Nullable
    public SearchFilterViewModel getViewModel() {
        return mViewModel;
    }
}
