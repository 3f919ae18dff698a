/*
 * Declares the views of the all-comments sheet and its presenter variable for a concrete binding.
 * The constructor stores, as given, the header and its buttons, the list, the progress bar, the
 * retry wrapper and the nested state block binding. The subclass's setPresenter fills the
 * presenter field that getPresenter returns.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;


/**
 * Base of the "see all comments" sheet binding (fragment_see_all_comment_dialog): the header with
 * its back, refresh and close buttons, the comment list, the spinner and the retry block with its
 * state, with the sheet's presenter as variable.
 */
public abstract class DialogSeeAllCommentBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout headerView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView refreshButton;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final FrameLayout retryWrapper;

    /**
     * The state block's own binding, a CommentStateViewBinding, so the block's visibility and
     * message are driven through that binding's setViewModel rather than through this class.
     */
    @NonNull
    public final CommentStateViewBinding commentList;

    /**
     * Typed Object, so any presenter is accepted, and callers of getPresenter must cast it to use
     * it.
     */
    @Nullable
    protected Object presenter;

    protected DialogSeeAllCommentBinding(Object bindingComponent, View root, int localFieldCount,
                                         ConstraintLayout headerView, ImageView backButton, ImageView refreshButton,
                                         ImageView closeButton, RecyclerView recyclerView, ProgressBar progress,
                                         FrameLayout retryWrapper, CommentStateViewBinding commentList) {
        super(bindingComponent, root, localFieldCount);
        this.headerView = headerView;
        this.backButton = backButton;
        this.refreshButton = refreshButton;
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
        this.progress = progress;
        this.retryWrapper = retryWrapper;
        this.commentList = commentList;
    }

    public abstract void setPresenter(@Nullable Object presenter);

    @Nullable
    public Object getPresenter() {
        return presenter;
    }
}
