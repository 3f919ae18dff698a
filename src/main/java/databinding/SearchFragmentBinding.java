/*
 * Abstract base for a search tab's binding. It holds the tab's RecyclerView as a final field and a
 * nullable progress view model and presenter as protected fields. A subclass passes the list
 * through the constructor and implements both setters. The getters return the protected fields as
 * they stand.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.search.CategoryLoaderContract;
import app.search.ProgressViewModel;

/**
 * Views of a text search tab: the result list, with the tab's loading and error state and the
 * presenter its rows call.
 */
public abstract class SearchFragmentBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Null until a setter assigns it. getViewModel returns it unchanged.
     */
    @Nullable
    protected ProgressViewModel mViewModel;
    @Nullable
    protected CategoryLoaderContract mPresenter;

    protected SearchFragmentBinding(Object bindingComponent, View root, int localFieldCount,
                                    RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable ProgressViewModel viewModel);

    public abstract void setPresenter(@Nullable CategoryLoaderContract presenter);

    @Nullable
    public ProgressViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public CategoryLoaderContract getPresenter() {
        return mPresenter;
    }
}
