package databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.comment.CommentItem;

/**
 * Base of the bindings of a comment row: the row shows one CommentItem, which the list reads
 * back when the row comes on screen.
 */
public abstract class CommentItemBinding extends ViewDataBinding {

    @Nullable protected CommentItem mViewModel;

    protected CommentItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable CommentItem viewModel);

    @Nullable
    public CommentItem getViewModel() {
        return mViewModel;
    }
}
