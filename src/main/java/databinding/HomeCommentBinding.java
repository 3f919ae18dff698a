/*
 * Abstract binding for the my-comments page that keeps the refresh layout and recycler view a
 * subclass passes in; the subclass implements the presenter and state-listener setters. The
 * getters return the protected fields directly, so each shows a value only if the setter
 * implementation stores it there, and null before that.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvoza.readawrite.ui.main.comment.CommentIconSet;
import fenbero.FenbeRoPresenter;

/**
 * Base of the "my comments" page binding (fragment_home_comment): a pull-to-refresh comment
 * list, with the page's presenter and the state of its comment icons as variables.
 */
public abstract class HomeCommentBinding extends ViewDataBinding {

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @Nullable
    protected FenbeRoPresenter presenter;

    /**
     * Named stateListener but typed CommentIconSet; setStateListener and getStateListener both use
     * that type.
     */
    @Nullable
    protected CommentIconSet stateListener;

    protected HomeCommentBinding(Object bindingComponent, View root, int localFieldCount,
                                 SwipeRefreshLayout refreshLayout, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    public abstract void setPresenter(@Nullable FenbeRoPresenter presenter);

    public abstract void setStateListener(@Nullable CommentIconSet stateListener);

    @Nullable
    public FenbeRoPresenter getPresenter() {
        return presenter;
    }

    @Nullable
    public CommentIconSet getStateListener() {
        return stateListener;
    }
}
