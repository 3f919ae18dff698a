/*
 * Wraps the home comment layout around a swipe refresh container and its list, and records a
 * presenter and an icon state listener. Setting either one only marks its dirty bit; the presenter
 * also notifies observers under id 104. executeBindings just clears the bits, so no value reaches
 * a view through this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.main.comment.CommentIconSet;
import databinding.HomeCommentBinding;
import fenbero.FenbeRoPresenter;

/**
 * Binds fragment_home_comment. The presenter (variable 104) and the icon state are held for the
 * page, which wires its list and refresh itself.
 */
public class FragmentFenbeRoBinding extends HomeCommentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the list; slot 0, the root, is passed on as the refresh layout.
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    /** Bit map: 0x1 presenter, 0x2 icon state, 0x4 full rebind. */
    private long dirtyFlags;

    public FragmentFenbeRoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentFenbeRoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are tracked, so the library has nothing registered that could
        // call onFieldChange.
        super(bindingComponent, root, 0, (SwipeRefreshLayout) bindings[0], (RecyclerView) bindings[1]);
        // Clearing the root's tag before setRootTag lets that tag then hold this binding for
        // lookups from the view.
        this.refreshLayout.setTag(null);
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
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the presenter can be set by id, and a non-null value of another type throws
        // ClassCastException. The icon state listener has no id here and must be set through
        // setStateListener.
        if (variableId == 104) {
            setPresenter((FenbeRoPresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable FenbeRoPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(104);
    }

    @Override
    public void setStateListener(@Nullable CommentIconSet stateListener) {
        this.stateListener = stateListener;
        synchronized (this) {
            // No rebind is requested and no observers are notified here, so hasPendingBindings
            // stays true until some other call runs a pass.
            dirtyFlags |= 0x2L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
