package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.comment.detail.ChatSound;

/**
 * Base of the comment detail binding (fragment_comment_detail): a pull-to-refresh list of the
 * comment and its replies, with the presenter and the list's view model as variables.
 */
public abstract class FragmentCommentDetailBinding extends ViewDataBinding {

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @Nullable
    protected Object presenter;

    @Nullable
    protected ChatSound viewModel;

    protected FragmentCommentDetailBinding(Object bindingComponent, View root, int localFieldCount,
                                           SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
    }

    public abstract void setPresenter(@Nullable Object presenter);

    public abstract void setViewModel(@Nullable ChatSound viewModel);

    @Nullable
    public Object getPresenter() {
        return presenter;
    }

    @Nullable
    public ChatSound getViewModel() {
        return viewModel;
    }
}
