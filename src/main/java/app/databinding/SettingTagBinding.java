/*
 * Holds the tag sheet's views, which a concrete subclass hands to the constructor, plus the view
 * model and presenter the sheet binds. The subclass implements the two setters, and the getters
 * return whatever the protected fields hold; the constructor leaves both fields null. The search
 * header is passed as nested bindings rather than as plain views. SearchLayoutBinding finds the
 * search bar inside its own root and wraps it in a SearchBarBinding, which in turn finds the bar's
 * container and touch area.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.store.storecategory.dialog.SettingTagViewModel;

import settingtag.dialog.SettingTagPresenter;

/**
 * Views of the tag-setting sheet: the container and the sheet, its header with the search bar,
 * the picked tags, the tags offered and the search result.
 */
public abstract class SettingTagBinding extends ViewDataBinding {
    @NonNull
    public final CoordinatorLayout rootContainer;
    @NonNull
    public final LinearLayout bottomSheetLayout;
    @NonNull
    public final LinearLayout headerContainer;
    /**
     * A nested binding, not a view; reach the bar's parts through searchLayout.searchBar.
     */
    @NonNull
    public final SearchLayoutBinding searchLayout;
    @NonNull
    public final RecyclerView selectedTagRecyclerView;
    @NonNull
    public final View tagListContainer;
    @NonNull
    public final RecyclerView tagRecyclerView;
    @NonNull
    public final RecyclerView searchResultRecyclerView;

    /**
     * Null until a subclass stores one; getViewModel returns the field as it is.
     */
    @Nullable
    protected SettingTagViewModel mViewModel;
    @Nullable
    protected SettingTagPresenter mPresenter;

    /**
     * Only stores what it is given. localFieldCount goes to ViewDataBinding, which sizes its table
     * of observed fields from it.
     */
    protected SettingTagBinding(Object bindingComponent, View root, int localFieldCount,
                                CoordinatorLayout rootContainer, LinearLayout bottomSheetLayout,
                                LinearLayout headerContainer, SearchLayoutBinding searchLayout,
                                RecyclerView selectedTagRecyclerView, View tagListContainer,
                                RecyclerView tagRecyclerView, RecyclerView searchResultRecyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.rootContainer = rootContainer;
        this.bottomSheetLayout = bottomSheetLayout;
        this.headerContainer = headerContainer;
        this.searchLayout = searchLayout;
        this.selectedTagRecyclerView = selectedTagRecyclerView;
        this.tagListContainer = tagListContainer;
        this.tagRecyclerView = tagRecyclerView;
        this.searchResultRecyclerView = searchResultRecyclerView;
    }

    public abstract void setViewModel(@Nullable SettingTagViewModel viewModel);

    public abstract void setPresenter(@Nullable SettingTagPresenter presenter);

    @Nullable
    public SettingTagViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public SettingTagPresenter getPresenter() {
        return mPresenter;
    }

    /** The included search layout, holding the search bar. */
    public static class SearchLayoutBinding extends PlainBinding {
        @NonNull
        public final SearchBarBinding searchBar;

        public SearchLayoutBinding(@Nullable DataBindingComponent component, @NonNull View root) {
            super(component, root);
            // The search layout must contain a view with id searchBar. Otherwise null is passed
            // on, and the nested constructor's findViewById call on it throws a
            // NullPointerException.
            this.searchBar = new SearchBarBinding(component, root.findViewById(R.id.searchBar));
        }
    }

    /** The search bar: its container (with the tag name field) and its touch area. */
    public static class SearchBarBinding extends PlainBinding {
        @NonNull
        public final View searchContainer;
        @NonNull
        public final View searchTouchArea;

        public SearchBarBinding(@Nullable DataBindingComponent component, @NonNull View root) {
            super(component, root);
            // Either lookup yields null when its id is missing under root, despite the @NonNull on
            // the fields.
            this.searchContainer = root.findViewById(R.id.searchContainer);
            this.searchTouchArea = root.findViewById(R.id.searchTouchArea);
        }
    }
}
