package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import comment.ui.ItemActionView;

/**
 * Base of the paragraph comment sheet binding (fragment_comment_in_paragraph_dialog): the list of
 * the paragraph's comments, with the sheet's view model as variable.
 */
public abstract class CommentDialogBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @Nullable
    protected ItemActionView viewModel;

    protected CommentDialogBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable ItemActionView viewModel);

    @Nullable
    public ItemActionView getViewModel() {
        return viewModel;
    }
}
