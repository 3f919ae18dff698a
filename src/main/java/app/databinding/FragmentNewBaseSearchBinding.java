/*
 * Keeps the tab's spinner and error line in step with three observables on the view model. One
 * callback, attached in setViewModel, marks bit 1 and schedules a rebind when any of them changes,
 * and executeBindings then reads all three together. Bit 2 records a presenter change, but no view
 * reads the presenter while binding; the retry tap looks it up when it happens.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.readawrite.R;

import app.search.CategoryLoaderContract;
import app.search.ProgressViewModel;
import databinding.SearchFragmentBinding;

/**
 * Binding of a text search tab: the results in a two-column grid, the spinner while the tab's
 * view model loads, and its error message with a retry that asks the presenter to load again.
 */
public class FragmentNewBaseSearchBinding extends SearchFragmentBinding {
    private final View progressBar;
    private final TextView messageView;
    private long dirtyFlags;

    /**
     * Each observable it is added to keeps a reference to it, so it must be removed before the
     * view model is replaced. Any property change, whatever its id, counts as a change to all
     * three views.
     */
    private final Observable.OnPropertyChangedCallback stateCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            synchronized (FragmentNewBaseSearchBinding.this) {
                dirtyFlags |= 1L;
            }
            requestRebind();
        }
    };

    public FragmentNewBaseSearchBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, (RecyclerView) root.findViewById(R.id.recyclerView));
        this.progressBar = root.findViewById(R.id.progressBar);
        this.messageView = root.findViewById(R.id.messageText);
        recyclerView.setLayoutManager(new GridLayoutManager(root.getContext(), 2));
        // Reads mPresenter at tap time, so a presenter set later is used without a rebind, and a
        // tap before any presenter is set does nothing.
        messageView.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.onTapToRetry();
        });
        this.dirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable ProgressViewModel viewModel) {
        // Detaches from the old view model first; otherwise its observables would keep calling
        // stateCallback and rebinding this view after the swap.
        if (mViewModel != null) {
            mViewModel.getLoading().removeOnPropertyChangedCallback(stateCallback);
            mViewModel.getError().removeOnPropertyChangedCallback(stateCallback);
            mViewModel.getItemState().getMessage().removeOnPropertyChangedCallback(stateCallback);
        }
        this.mViewModel = viewModel;
        if (viewModel != null) {
            viewModel.getLoading().addOnPropertyChangedCallback(stateCallback);
            viewModel.getError().addOnPropertyChangedCallback(stateCallback);
            viewModel.getItemState().getMessage().addOnPropertyChangedCallback(stateCallback);
        }
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void setPresenter(@Nullable CategoryLoaderContract presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        requestRebind();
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
            dirtyFlags = 3L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches on the value's type, not on variableId. An object of both types goes to
        // setViewModel only, and null matches neither check, so it returns false.
        if (variable instanceof ProgressViewModel) {
            setViewModel((ProgressViewModel) variable);
            return true;
        }
        if (variable instanceof CategoryLoaderContract) {
            setPresenter((CategoryLoaderContract) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Takes and clears the flags in one locked step, so a change that arrives while the views
        // update sets a fresh bit and gets its own pass.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        ProgressViewModel viewModel = mViewModel;
        // Example: flags 3 after invalidateAll have bit 1 set and refresh the views; flags 2 from
        // setPresenter alone give 2 & 1 = 0 and leave them as they are. With no view model, all
        // three read as off or null, so the spinner and message both go away.
        if ((flags & 1L) != 0) {
            boolean loading = viewModel != null && viewModel.getLoading().get();
            boolean error = viewModel != null && viewModel.getError().get();
            String message = viewModel == null ? null : viewModel.getItemState().getMessage().get();
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
            messageView.setVisibility(error ? View.VISIBLE : View.GONE);
            messageView.setText(message);
        }
    }
}
