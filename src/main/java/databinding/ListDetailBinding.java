/*
 * Abstract binding for the reading list screen that keeps the app bar, toolbar and recycler view a
 * subclass passes in, and leaves both setters to that subclass. getUiState and getPresenter return
 * the protected fields, which stay null until the setters store values in them.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.article.view.ThemeResources;
import listdetail.ArticleListPresenter;

/**
 * Binding of the reading list screen: its app bar and toolbar, the list of rows, the screen's
 * look (ThemeResources) and its presenter.
 */
public abstract class ListDetailBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Holds the screen's theme values for the subclass's bindings; getUiState returns it
     * unchanged.
     */
    @Nullable
    protected ThemeResources mUiState;

    @Nullable
    protected ArticleListPresenter mPresenter;

    protected ListDetailBinding(Object bindingComponent, View root, int localFieldCount,
                                AppBarLayout appBar, Toolbar toolbar, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }

    public abstract void setUiState(@Nullable ThemeResources uiState);

    @Nullable
    public ThemeResources getUiState() {
        return mUiState;
    }

    public abstract void setPresenter(@Nullable ArticleListPresenter presenter);

    @Nullable
    public ArticleListPresenter getPresenter() {
        return mPresenter;
    }
}
