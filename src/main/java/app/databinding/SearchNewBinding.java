/*
 * Abstract holder for the articles-by-tag screen: its views, an included toolbar binding, and
 * three variables that subclass setters store and the getters return. The toolbar and the search
 * bar are nested bindings built by id lookup. ToolbarLayoutBinding finds the searchBar view inside
 * its root and wraps it in a SearchBarBinding, which in turn finds the searchInput field. The
 * search field is reached as toolbarLayout.searchBar.searchInput.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.readawrite.R;

import app.search.SearchViewModel;
import app.search.SearchFilterViewModel;
import search.TagSearchPresenter;

/**
 * Views of the articles-by-tag screen: the back button, the toolbar with the tag search bar, and
 * the result list.
 */
public abstract class SearchNewBinding extends ViewDataBinding {
    @NonNull
    public final View backButton;
    @NonNull
    public final ToolbarLayoutBinding toolbarLayout;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Each of these three fields is written only by a subclass setter, and the getters return null
     * before then.
     */
    @Nullable
    protected SearchFilterViewModel mFilterViewModel;
    @Nullable
    protected SearchViewModel mViewModel;
    @Nullable
    protected TagSearchPresenter mPresenter;

    /**
     * toolbarLayout comes in ready-built, with its search bar already wrapped.
     */
    protected SearchNewBinding(Object bindingComponent, View root, int localFieldCount, View backButton,
                               ToolbarLayoutBinding toolbarLayout, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.toolbarLayout = toolbarLayout;
        this.recyclerView = recyclerView;
    }

    public abstract void setFilterViewModel(@Nullable SearchFilterViewModel filterViewModel);

    public abstract void setViewModel(@Nullable SearchViewModel viewModel);

    public abstract void setPresenter(@Nullable TagSearchPresenter presenter);

    @Nullable
    public SearchFilterViewModel getFilterViewModel() {
        return mFilterViewModel;
    }

    @Nullable
    public SearchViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public TagSearchPresenter getPresenter() {
        return mPresenter;
    }

    /** The included toolbar, holding the search bar. */
    public static class ToolbarLayoutBinding extends PlainBinding {
        @NonNull
        public final SearchBarBinding searchBar;

        public ToolbarLayoutBinding(@Nullable DataBindingComponent component, @NonNull View root) {
            super(component, root);
            // The lookup searches only inside the toolbar's root, so the searchBar id has to sit
            // within that layout.
            this.searchBar = new SearchBarBinding(component, root.findViewById(R.id.searchBar));
        }
    }

    /** The search bar with its tag name field. */
    public static class SearchBarBinding extends PlainBinding {
        @NonNull
        public final EditText searchInput;

        public SearchBarBinding(@Nullable DataBindingComponent component, @NonNull View root) {
            super(component, root);
            // The field is looked up once, inside the bar's own root, when the binding is built.
            this.searchInput = root.findViewById(R.id.searchInput);
        }
    }
}
