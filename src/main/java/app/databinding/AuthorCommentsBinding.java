/*
 * Shows or hides the progress container over the comment list from an observable loading flag held
 * by the bound ProgressState. setProgressState marks a dirty bit and schedules a rebind.
 * executeBindings reads the state's flag, registers it in observed slot 0 and sets the container's
 * visibility, and onFieldChange marks the binding dirty again whenever that flag flips. Later
 * loading changes therefore update the view without another setter call, while the controller is
 * only stored and read back.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.readawrite.R;
import app.list.ProgressState;

/**
 * Binds author_comments: an author's comment list with a loading block over it. The loading
 * block shows while the progress state (variable progressState) is loading; the controller is
 * held for the page.
 */
public class AuthorCommentsBinding extends ViewDataBinding {

    /** The loading block over the list. */
    public static final class ProgressLayout {
        @NonNull
        public final FrameLayout progressContainer;

        ProgressLayout(@NonNull FrameLayout progressContainer) {
            this.progressContainer = progressContainer;
        }
    }

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.progressContainer, 2);
    }

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressLayout progressLayout;

    @Nullable
    private Object controller;

    @Nullable
    private ProgressState progressState;

    /** Bit map: 0x1 loading, 0x2 progress state, 0x4 full rebind. */
    private long dirtyFlags;

    public AuthorCommentsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AuthorCommentsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 reserves one observed-field slot, the loading flag registered in executeBindings.
        super(bindingComponent, root, 1);
        ((View) bindings[0]).setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.progressLayout = new ProgressLayout((FrameLayout) bindings[2]);
        this.dirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    public void setController(@Nullable Object controller) {
        // No dirty bit is set, because nothing in executeBindings reads the controller.
        this.controller = controller;
    }

    @Nullable
    public Object getController() {
        return controller;
    }

    public void setProgressState(@Nullable ProgressState progressState) {
        this.progressState = progressState;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Nullable
    public ProgressState getProgressState() {
        return progressState;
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
        // No variable is accepted by id, so the progress state can be set only through
        // setProgressState.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field; returning true tells the base class a rebind is
        // needed.
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // 0x7 takes all three bits, so a new state, a flipped flag and a full rebind all lead to
        // the same refresh.
        if ((dirtyFlags & 0x7L) != 0L) {
            ObservableBoolean loading = progressState != null ? progressState.isLoading() : null;
            // Registering in slot 0 drops the observer from any flag bound before, so a replaced
            // ProgressState no longer triggers this binding.
            updateRegistration(0, loading);
            // A null state or a null flag hides the container, the same as not loading.
            progressLayout.progressContainer.setVisibility(
                    loading != null && loading.get() ? View.VISIBLE : View.GONE);
        }
    }
}
