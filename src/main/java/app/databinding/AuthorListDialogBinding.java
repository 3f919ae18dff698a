/*
 * Toggles the progress bar of the author list dialog from the view model's observable loading
 * flag, while the presenter is only stored. setViewModel records the model, sets bit 2 and
 * requests a rebind. executeBindings fetches getLoading(), registers it in observed slot 0 and
 * shows the bar only while it is true. After that, onFieldChange sets bit 1 on each change of that
 * flag so the bar follows it, and invalidateAll sets bit 4 so the first pass runs even before a
 * view model is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;

import author.listdialog.AuthorListPresenter;
import author.listdialog.AuthorListViewModel;

/**
 * Binding of author_list_dialog: the author rows, and a progress bar shown while the view model
 * is loading.
 */
public class AuthorListDialogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
    }

    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ProgressBar progressBar;

    @Nullable
    private AuthorListViewModel mViewModel;
    @Nullable
    private AuthorListPresenter mPresenter;
    private long dirtyFlags;

    public AuthorListDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AuthorListDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed slots; slot 0 holds the loading flag.
        super(bindingComponent, root, 1);
        this.containerLayout = (LinearLayout) bindings[0];
        this.recyclerView = (RecyclerView) bindings[1];
        this.progressBar = (ProgressBar) bindings[2];
        this.dirtyFlags = -1L;
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Nullable
    public AuthorListViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable AuthorListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        requestRebind();
    }

    @Nullable
    public AuthorListPresenter getPresenter() {
        return mPresenter;
    }

    public void setPresenter(@Nullable AuthorListPresenter presenter) {
        // No dirty bit is set: executeBindings never reads the presenter, so setting it schedules
        // no rebind.
        this.mPresenter = presenter;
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
            // Bit 4 means a full rebind.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            // Both casts expect null or the matching type; any other object throws
            // ClassCastException instead of being ignored.
            setViewModel((AuthorListViewModel) variable);
        } else if (BR.presenter == variableId) {
            setPresenter((AuthorListPresenter) variable);
        } else {
            // Unknown ids leave both fields unchanged and report false.
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the view model's loading flag.
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        AuthorListViewModel viewModel = mViewModel;
        // 7 covers bits 1, 2 and 4, so a loading change, a new view model and a full rebind each
        // refresh the bar.
        if ((flags & 7) != 0) {
            ObservableBoolean loading = viewModel != null ? viewModel.getLoading() : null;
            // Passing null when the view model is null removes the observer from the previous
            // model's flag.
            updateRegistration(0, loading);
            // Example: a null view model gives loading null, isLoading false, and the bar is GONE.
            boolean isLoading = loading != null && loading.get();
            progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }
}
