/*
 * Holds the reading-history page's views and drives one value from its view model: the loading
 * spinner's visibility. setViewModel marks the binding dirty, and executeBindings then registers
 * the model's loadingVisible flag in the single observable slot and sets the spinner from it.
 * Later changes to that flag come back through onFieldChange and start the same pass again. The
 * presenter is only stored for callers to read.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.article.items.ReadingHistoryViewModel;
import app.myhistory.MyHistoryPresenter;
import com.dorvoza.readawrite.R;

/**
 * Binds fragment_my_history_new, the reading-history page: a pull-to-refresh list of history rows
 * and a retry row shown when loading failed. Its variables are the history list and its presenter;
 * the loading spinner follows the list's loading flag.
 */
public class MyHistoryBinding extends ViewDataBinding {

    /** The retry row of the page: the button that asks to load again. */
    public static final class RetryViews {
        @NonNull
        public final View retryButton;

        public RetryViews(@NonNull View retryButton) {
            this.retryButton = retryButton;
        }
    }

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefresh, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.retryButton, 3);
        sViewsWithIds.put(R.id.loadingView, 4);
    }

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RetryViews retryLayout;

    @NonNull
    public final View loadingView;

    @Nullable
    private ReadingHistoryViewModel mViewModel;

    @Nullable
    private MyHistoryPresenter mPresenter;

    private long dirtyFlags;

    public MyHistoryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at 0 and the four ids of sViewsWithIds at 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private MyHistoryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for loadingVisible.
        super(bindingComponent, root, 1);
        this.swipeRefresh = (SwipeRefreshLayout) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        // The retry button is wrapped rather than stored alone, so callers reach it as
        // retryLayout.retryButton.
        this.retryLayout = new RetryViews((View) bindings[3]);
        this.loadingView = (View) bindings[4];
        ((View) bindings[0]).setTag(null);
        this.dirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable ReadingHistoryViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // OR keeps the all-bits value set at construction until the first executeBindings.
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Nullable
    public ReadingHistoryViewModel getViewModel() {
        return mViewModel;
    }

    public void setPresenter(@Nullable MyHistoryPresenter presenter) {
        // No rebind is requested, since nothing in executeBindings reads the presenter.
        this.mPresenter = presenter;
    }

    @Nullable
    public MyHistoryPresenter getPresenter() {
        return mPresenter;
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatch is by the value's type, not the id, and a null value always goes to
        // setViewModel, clearing the list's model whatever variable it was meant for.
        if (variable == null || variable instanceof ReadingHistoryViewModel) {
            setViewModel((ReadingHistoryViewModel) variable);
            return true;
        }
        if (variable instanceof MyHistoryPresenter) {
            setPresenter((MyHistoryPresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Returning true makes the base class request the rebind that redraws the spinner.
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        ReadingHistoryViewModel viewModel = mViewModel;
        // Passing null when there is no model drops the registration, so an old model's flag stops
        // redrawing this page.
        updateRegistration(0, viewModel == null ? null : viewModel.loadingVisible);
        // The spinner shows while the list is still loading its first page.
        loadingView.setVisibility(viewModel != null && viewModel.loadingVisible.get() ? View.VISIBLE : View.GONE);
    }
}
