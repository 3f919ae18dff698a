/*
 * Fills one history row from an ArticleSelectableViewModel and routes its taps to a
 * MyHistoryPresenter. Both setters mark the row dirty and request a rebind. executeBindings then
 * sets the two texts, registers the model's checked flag in the only observable slot and reflects
 * that flag as the root's selected state. Because the flag is observed, ticking a row later marks
 * it dirty, and the next pass updates the selection without a new model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.article.items.ArticleSelectableViewModel;
import app.myhistory.MyHistoryPresenter;
import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;

/**
 * Binds recyclerview_item_my_history_item, one reading-history row: the article's title and the
 * chapter last read. A tap goes to the presenter's onItemClick and a long press to
 * onItemLongClick; a checked row shows as selected.
 */
public class MyHistoryItemBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.historyTitle, 1);
        sViewsWithIds.put(R.id.historyChapterTitle, 2);
    }

    @NonNull
    public final TextView historyTitle;

    @NonNull
    public final TextView historyChapterTitle;

    @Nullable
    private ArticleSelectableViewModel mViewModel;

    @Nullable
    private MyHistoryPresenter mListener;

    private long dirtyFlags;

    public MyHistoryItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0, then the title and the chapter title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private MyHistoryItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.historyTitle = (TextView) bindings[1];
        this.historyChapterTitle = (TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        this.dirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable ArticleSelectableViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    public void setListener(@Nullable MyHistoryPresenter listener) {
        this.mListener = listener;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.viewModel) {
            // The cast is unchecked, so a value of another type throws ClassCastException here;
            // null clears the row.
            setViewModel((ArticleSelectableViewModel) variable);
            return true;
        }
        if (variableId == BR.listener) {
            setListener(variable instanceof MyHistoryPresenter ? (MyHistoryPresenter) variable : null);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the observable registered in executeBindings.
        if (localFieldId != 0) {
            // Any other id is not one this row registered, and returning false keeps the base
            // class from rebinding.
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        final ArticleSelectableViewModel viewModel = mViewModel;
        // Copied into final locals so that each click handler keeps the model and presenter bound
        // in this pass, not whatever the fields hold later.
        final MyHistoryPresenter listener = mListener;
        View root = getRoot();
        historyTitle.setText(viewModel == null ? null : viewModel.getTitle());
        historyChapterTitle.setText(viewModel == null ? null : viewModel.getChapterTitle());
        // Registered so that a row ticked or unticked after binding shows it.
        updateRegistration(0, viewModel == null ? null : viewModel.getChecked());
        root.setSelected(viewModel != null && viewModel.getChecked().get());
        // Handlers are set only when both a model and a presenter are present; otherwise both are
        // cleared, so a recycled row never reports the item it showed before.
        if (viewModel != null && listener != null) {
            root.setOnClickListener(v -> listener.onItemClick(viewModel));
            root.setOnLongClickListener(v -> listener.onItemLongClick(viewModel));
        } else {
            root.setOnClickListener(null);
            root.setOnLongClickListener(null);
        }
    }
}
