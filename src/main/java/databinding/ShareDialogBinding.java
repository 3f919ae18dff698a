package databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import listdetail.ArticleListPresenter;

/**
 * Binding of a reading list's share dialog: its choices go to the list's presenter.
 */
public abstract class ShareDialogBinding extends ViewDataBinding {

    @Nullable
    protected ArticleListPresenter mPresenter;

    protected ShareDialogBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setPresenter(@Nullable ArticleListPresenter presenter);

    @Nullable
    public ArticleListPresenter getPresenter() {
        return mPresenter;
    }
}
