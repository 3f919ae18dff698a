package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import comment.ui.ParagraphCommentViewModel;

/**
 * Base of the paragraph comment sheet binding (fragment_comment_in_paragraph_dialog): the list of
 * the paragraph's comments and the button that opens the write box, with the sheet's view model
 * as variable.
 */
public abstract class CommentDialogBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView writeCommentButton;

    @Nullable
    protected ParagraphCommentViewModel viewModel;

    protected CommentDialogBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView,
                                   TextView writeCommentButton) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.writeCommentButton = writeCommentButton;
    }

    public abstract void setViewModel(@Nullable ParagraphCommentViewModel viewModel);

    @Nullable
    public ParagraphCommentViewModel getViewModel() {
        return viewModel;
    }
}
