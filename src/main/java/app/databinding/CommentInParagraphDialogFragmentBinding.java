/*
 * Binds the write-comment button to the ParagraphCommentViewModel. setViewModel stores the model,
 * sets bit 0x1, notifies and schedules a pass. executeBindings then sets the button's visibility
 * and its click handler in one step. No observable is registered, so a later change inside the
 * view model reaches the button only when setViewModel or invalidateAll runs again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.readawrite.R;
import comment.ui.ParagraphCommentViewModel;

/**
 * Binds fragment_comment_in_paragraph_dialog. The view model (variable 136) is held for the sheet;
 * the list is filled by the sheet's adapter; the write button shows when the view model has a box
 * to open and asks it to open it.
 */
public class CommentInParagraphDialogFragmentBinding extends CommentDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.writeCommentButton, 2);
    }

    /** Bit map: 0x1 view model, 0x2 full rebind. */
    private long dirtyFlags;

    public CommentInParagraphDialogFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the root, the list and the write button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CommentInParagraphDialogFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.dirtyFlags = -1L;
        setRootTag(root);
        // The first pass takes bit 0x2, which falls in mask 0x3, so while the view model is null
        // the button starts hidden with no handler.
        invalidateAll();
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id returns false and leaves the binding unchanged.
        if (variableId == 136) {
            setViewModel((ParagraphCommentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ParagraphCommentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(136);
        // Requests the pass directly, so the button is updated on the next frame after the view
        // model changes.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        ParagraphCommentViewModel model = viewModel;
        if ((flags & 0x3L) != 0) {
            // The button shows only when a model is set and its getWriteDialogType is non-null.
            // For example, a model whose type is null leaves the button GONE, taking no room.
            boolean canWrite = model != null && model.getWriteDialogType() != null;
            writeCommentButton.setVisibility(canWrite ? View.VISIBLE : View.GONE);
            // The handler is set along with the visibility, so a hidden button also loses its
            // click handler. The lambda captures the local model, so it calls the model bound at
            // this pass.
            writeCommentButton.setOnClickListener(canWrite ? v -> model.onWriteCommentClick() : null);
        }
    }
}
