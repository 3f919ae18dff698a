/*
 * Abstract binding for a list's manage sheet that keeps the recycler view a subclass passes in,
 * and leaves the holder and presenter setters to the subclass. The getters return mHolder and
 * mPresenter as stored, null until set.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import managepresenter.ManagePresenter;
import ui.store.search.ArticleListManager;

/**
 * Binding of a reading list's manage sheet: the rows being edited (held by an
 * ArticleListManager) and the presenter that saves them.
 */
public abstract class ManageListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @Nullable
    protected ArticleListManager mHolder;

    @Nullable
    protected ManagePresenter mPresenter;

    /**
     * Only the recycler view is passed in; this base holds no other view of the sheet.
     */
    protected ManageListBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setHolder(@Nullable ArticleListManager holder);

    @Nullable
    public ArticleListManager getHolder() {
        return mHolder;
    }

    public abstract void setPresenter(@Nullable ManagePresenter presenter);

    @Nullable
    public ManagePresenter getPresenter() {
        return mPresenter;
    }
}
