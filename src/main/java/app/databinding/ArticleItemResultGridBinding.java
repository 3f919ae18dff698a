/*
 * Binds one reading-list row whose root view is itself the title TextView. Setting the item or the
 * presenter, directly or through setVariable, marks a dirty bit and schedules a rebind.
 * executeBindings then writes the title and the click handler from whatever both fields hold at
 * that moment, and a tap calls the presenter's onArticleClick with the item bound when the handler
 * was made.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.BR;

import app.articleviewmodel.BlockArticleItem;
import listdetail.ArticleListPresenter;

/**
 * Binds article_item_result_grid, one article of a reading list: the row shows the article's
 * title, and a tap opens it through the list's presenter.
 */
public class ArticleItemResultGridBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @Nullable
    private BlockArticleItem mViewModel;
    @Nullable
    private ArticleListPresenter mListener;

    private long dirtyFlags;

    public ArticleItemResultGridBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The layout has no child views to map, so the root is cast straight to TextView; the row
        // layout must have a TextView as its root or this cast fails.
        this.titleText = (TextView) root;
        setRootTag(root);
        // 3 sets both bits, 1 for the view model and 2 for the listener, so the first pass binds
        // everything even if no setter is ever called.
        this.dirtyFlags = 3L;
        requestRebind();
    }

    public void setViewModel(@Nullable BlockArticleItem viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    public void setListener(@Nullable ArticleListPresenter listener) {
        this.mListener = listener;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            // A value of another type is stored as null rather than rejected, and true is still
            // returned.
            setViewModel(variable instanceof BlockArticleItem ? (BlockArticleItem) variable : null);
            return true;
        }
        if (BR.listener == variableId) {
            setListener(variable instanceof ArticleListPresenter ? (ArticleListPresenter) variable : null);
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 3L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        final BlockArticleItem item = mViewModel;
        final ArticleListPresenter listener = mListener;
        titleText.setText(item == null ? null : item.getTitle());
        // The handler is cleared unless both are set, so a row bound before its presenter arrives
        // stays untappable until setListener triggers another pass.
        titleText.setOnClickListener(item == null || listener == null ? null : v -> listener.onArticleClick(item));
    }
}
