/*
 * Declares the comment detail page's pull-to-refresh container and its list. It also stores an
 * untyped presenter and a CommentDetailState view model for a subclass to bind. The setters are
 * abstract, and the getters return what the subclass last stored, or null before any set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.comment.detail.CommentDetailState;

/**
 * Base of the comment detail binding (fragment_comment_detail): a pull-to-refresh list of the
 * comment and its replies, with the presenter and the list's view model as variables.
 */
public abstract class FragmentCommentDetailBinding extends ViewDataBinding {

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Kept as Object, so this class puts no constraint on the presenter's type; any use of that
     * type belongs to the subclass.
     */
    @Nullable
    protected Object presenter;

    @Nullable
    protected CommentDetailState viewModel;

    protected FragmentCommentDetailBinding(Object bindingComponent, View root, int localFieldCount,
                                           SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
    }

    public abstract void setPresenter(@Nullable Object presenter);

    public abstract void setViewModel(@Nullable CommentDetailState viewModel);

    @Nullable
    public Object getPresenter() {
        return presenter;
    }

    @Nullable
    public CommentDetailState getViewModel() {
        return viewModel;
    }
}
