/*
 * Abstract binding for the store category page. The constructor keeps the header views, the pager,
 * the single-list container and two nested bindings that a subclass builds, and the subclass
 * implements the presenter and category view model setters. The nested classes form a chain of
 * PlainBinding wrappers, each built on a view found under its parent's root. ContentBinding finds
 * its two lists and the tag toolbar, ToolbarBinding finds the empty layout, and EmptyBinding finds
 * the empty view. The same binding component is passed down every level.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.databinding.PlainBinding;
import com.dorvoza.readawrite.ui.store.storecategory.StoreCategoryViewModel;
import com.dorvoza.readawrite.ui.view.TabLayoutWithBadge;
import tagsearch.TagSearchPresenter;

/**
 * Views of the store category page: the header (tabs, fan-fic row, category row), the tag
 * content with its two lists, the pager of lists and the container of a single list.
 */
public abstract class FragmentNewStoreMainCategoryBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout headerView;
    @NonNull
    public final TabLayoutWithBadge tabLayoutWithBadge;
    @NonNull
    public final View fanFicRow;
    @NonNull
    public final RowBinding rowBinding;
    @NonNull
    public final ContentBinding contentBinding;
    @NonNull
    public final LinearLayout pagerLayout;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final FrameLayout singleTagContainer;

    @Nullable
    protected TagSearchPresenter mPresenter;
    @Nullable
    protected StoreCategoryViewModel mCategoryViewModel;

    /**
     * The subclass supplies rowBinding and contentBinding already built; this base neither
     * constructs them nor looks up any view itself.
     */
    protected FragmentNewStoreMainCategoryBinding(Object bindingComponent, View root, int localFieldCount,
                                                  LinearLayout headerView, TabLayoutWithBadge tabLayoutWithBadge,
                                                  View fanFicRow, RowBinding rowBinding, ContentBinding contentBinding,
                                                  LinearLayout pagerLayout, ViewPager viewPager,
                                                  FrameLayout singleTagContainer) {
        super(bindingComponent, root, localFieldCount);
        this.headerView = headerView;
        this.tabLayoutWithBadge = tabLayoutWithBadge;
        this.fanFicRow = fanFicRow;
        this.rowBinding = rowBinding;
        this.contentBinding = contentBinding;
        this.pagerLayout = pagerLayout;
        this.viewPager = viewPager;
        this.singleTagContainer = singleTagContainer;
    }

    public abstract void setPresenter(@Nullable TagSearchPresenter presenter);

    public abstract void setCategoryViewModel(@Nullable StoreCategoryViewModel categoryViewModel);

    /**
     * Returns mPresenter, which only reflects a presenter if the implementation of setPresenter
     * stores it there; the same holds for getCategoryViewModel.
     */
    @Nullable
    public TagSearchPresenter getPresenter() {
        return mPresenter;
    }

    @Nullable
    public StoreCategoryViewModel getCategoryViewModel() {
        return mCategoryViewModel;
    }

    /** The included category row. */
    public static class RowBinding extends PlainBinding {
        /**
         * Adds no fields; it only gives the included row its own type over PlainBinding.
         */
        public RowBinding(@Nullable DataBindingComponent component, @NonNull View root) {
            super(component, root);
        }
    }

    /** The included tag content: the page's tags, the search result and its toolbar. */
    public static class ContentBinding extends PlainBinding {
        @NonNull
        public final RecyclerView recyclerView;
        @NonNull
        public final RecyclerView recyclerView2;
        @NonNull
        public final ToolbarBinding toolbarBinding;

        public ContentBinding(@Nullable DataBindingComponent component, @NonNull View root) {
            super(component, root);
            // findViewById searches root and its descendants, so both lists are found only if they
            // sit under the content layout's root.
            this.recyclerView = root.findViewById(com.dorvoza.readawrite.R.id.recyclerView);
            this.recyclerView2 = root.findViewById(com.dorvoza.readawrite.R.id.recyclerView2);
            // The toolbar binding is rooted at the tagToolbar view, so its own lookups search only
            // inside that toolbar.
            this.toolbarBinding = new ToolbarBinding(component, root.findViewById(com.dorvoza.readawrite.R.id.tagToolbar));
        }
    }

    /** The tag content's toolbar, holding the empty view. */
    public static class ToolbarBinding extends PlainBinding {
        @NonNull
        public final EmptyBinding emptyBinding;

        public ToolbarBinding(@Nullable DataBindingComponent component, @NonNull View root) {
            super(component, root);
            // emptyLayout is looked up only within the toolbar's view tree, and EmptyBinding in
            // turn looks for the empty view only within emptyLayout.
            this.emptyBinding = new EmptyBinding(component, root.findViewById(com.dorvoza.readawrite.R.id.emptyLayout));
        }
    }

    /** The view shown while the page has no tags. */
    public static class EmptyBinding extends PlainBinding {
        @NonNull
        public final View emptyView;

        public EmptyBinding(@Nullable DataBindingComponent component, @NonNull View root) {
            super(component, root);
            this.emptyView = root.findViewById(com.dorvoza.readawrite.R.id.emptyView);
        }
    }
}
