/*
 * Maps the comment detail screen's swipe-refresh root and list and holds its presenter and state
 * for the fragment. Each setter stores its value, sets a dirty bit and calls
 * notifyPropertyChanged, but does not request a rebind. The only pass, started by invalidateAll,
 * clears the bits and touches no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvoza.readawrite.R;
import app.comment.detail.CommentDetailState;

/**
 * Binds fragment_comment_detail. The presenter (id 104) and view model (id 136) are only held for
 * the screen; no view reads them, so a change needs no rebind of the views.
 */
public class CommentDetailFragmentBinding extends FragmentCommentDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /** Bit map: 0x1 presenter, 0x2 view model, 0x4 full rebind. */
    private long dirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the list needs an id entry; the SwipeRefreshLayout is the root, at index 0.
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    public CommentDetailFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots: the SwipeRefreshLayout at 0 and the RecyclerView at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private CommentDetailFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (SwipeRefreshLayout) bindings[0], (RecyclerView) bindings[1]);
        this.dirtyFlags = -1L;
        // Clears the root's tag before setRootTag stores this binding on it.
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x4 and requests the first pass; that pass clears all bits, so
        // hasPendingBindings turns false once it has run.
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
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 104) {
            // The presenter is accepted as any Object, with no type check.
            setPresenter(variable);
        } else if (variableId == 136) {
            setViewModel((CommentDetailState) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setPresenter(@Nullable Object presenter) {
        this.presenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Observers of this binding see the change, but no pass is requested, so bit 0x1 stays set
        // and hasPendingBindings reports true until some later pass clears it.
        notifyPropertyChanged(104);
    }

    @Override
    public void setViewModel(@Nullable CommentDetailState viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Same as for the presenter: bit 0x2 stays set until a pass runs.
        notifyPropertyChanged(136);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the bits is the whole pass.
            dirtyFlags = 0L;
        }
    }
}
