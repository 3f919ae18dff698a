package app.databinding;

import android.view.View;

/**
 * Binds a reply row of a comment list (recyclerview_item_comment_reply): the same views as a
 * comment row.
 */
public class CommentReplyItemBinding extends RecyclerviewCommentsBox2Binding {

    public CommentReplyItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
