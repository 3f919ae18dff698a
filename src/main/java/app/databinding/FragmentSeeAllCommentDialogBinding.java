/*
 * Finds the see-all-comments sheet's views by id, casts them and passes them up to
 * DialogSeeAllCommentBinding, wrapping the comment-state block in its own CommentStateViewBinding.
 * The presenter is the only variable, accepted as id 104. Setting it raises bit 0x1, but
 * executeBindings clears every bit without touching a view, so a pass only ends the pending state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.readawrite.R;
import databinding.CommentStateViewBinding;
import databinding.DialogSeeAllCommentBinding;

/**
 * Binds fragment_see_all_comment_dialog. The presenter (variable 104) is held for the sheet, which
 * wires the buttons and list itself; the state block gets its own binding.
 */
public class FragmentSeeAllCommentDialogBinding extends DialogSeeAllCommentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root,
     * which has no entry here.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerView, 1);
        sViewsWithIds.put(R.id.backButton, 2);
        sViewsWithIds.put(R.id.refreshButton, 3);
        sViewsWithIds.put(R.id.closeButton, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.progress, 6);
        sViewsWithIds.put(R.id.retryWrapper, 7);
        sViewsWithIds.put(R.id.commentState, 8);
    }

    /** Bit map: 0x1 presenter, 0x2 full rebind. */
    private long dirtyFlags;

    public FragmentSeeAllCommentDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root plus the eight ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentSeeAllCommentDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[1],
                (ImageView) bindings[2],
                (ImageView) bindings[3],
                (ImageView) bindings[4],
                (RecyclerView) bindings[5],
                (ProgressBar) bindings[6],
                (FrameLayout) bindings[7],
                new CommentStateViewBinding(bindingComponent, (View) bindings[8]));
        ((View) bindings[0]).setTag(null);
        // Starts with every bit set, so the binding counts as pending even before invalidateAll
        // narrows the flags to 0x2.
        this.dirtyFlags = -1L;
        setRootTag(root);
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
        // Any other id is refused with false, and the presenter stays unchanged.
        if (variableId == 104) {
            setPresenter(variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable Object presenter) {
        this.presenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 104 but, unlike invalidateAll, requests no rebind, so the
        // flag waits for the next pass.
        notifyPropertyChanged(104);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Binds nothing; clearing the flags is all a pass does, after which hasPendingBindings
        // returns false.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
