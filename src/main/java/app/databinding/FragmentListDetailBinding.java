/*
 * Fills the list detail screen's toolbar name, progress bar and four toolbar buttons from a
 * ThemeResources state object and an ArticleListPresenter. The app bar, toolbar and list go to the
 * superclass; the other views are kept here. Each input has its own dirty bit, so executeBindings
 * rewrites only the views whose input changed. The name and refreshing observables report changes
 * through onFieldChange, and replacing the state or the presenter sets that input's own bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;
import com.google.android.material.appbar.AppBarLayout;

import app.article.view.ThemeResources;
import listdetail.ArticleListPresenter;

/**
 * Binds fragment_list_detail: the list's name in the toolbar follows uiState.listName, a
 * progress bar follows uiState.refreshing, and the toolbar's buttons (menu, add, manage, share)
 * go to the presenter.
 */
public class FragmentListDetailBinding extends databinding.ListDetailBinding {

    /**
     * Ids map to slots 1 to 9; slot 0 is the root, so mapBindings is asked for ten.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.list_name_text, 4);
        sViewsWithIds.put(R.id.more_button, 5);
        sViewsWithIds.put(R.id.add_button, 6);
        sViewsWithIds.put(R.id.manage_button, 7);
        sViewsWithIds.put(R.id.share_button, 8);
        sViewsWithIds.put(R.id.progress_bar, 9);
    }

    private final TextView listNameText;
    private final View moreButton;
    private final View addButton;
    private final View manageButton;
    private final View shareButton;
    private final View progressBar;

    // Bits: 1 listName, 2 refreshing, 4 uiState, 8 presenter.
    private long dirtyFlags;

    public FragmentListDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private FragmentListDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 for the list name observable and 1 for the refreshing one.
        super(bindingComponent, root, 2, (AppBarLayout) bindings[1], (Toolbar) bindings[2], (RecyclerView) bindings[3]);
        this.listNameText = (TextView) bindings[4];
        this.moreButton = (View) bindings[5];
        this.addButton = (View) bindings[6];
        this.manageButton = (View) bindings[7];
        this.shareButton = (View) bindings[8];
        this.progressBar = (View) bindings[9];
        ((View) bindings[0]).setTag(null);
        // Set before invalidateAll, which replaces it with 15, so every part binds on the first
        // pass.
        this.dirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setUiState(@Nullable ThemeResources uiState) {
        this.mUiState = uiState;
        synchronized (this) {
            // Bit 4 alone still redraws both the name and the progress bar, because both checks in
            // executeBindings include it.
            dirtyFlags |= 4L;
        }
        requestRebind();
    }

    @Override
    public void setPresenter(@Nullable ArticleListPresenter presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.presenter == variableId) {
            setPresenter((ArticleListPresenter) variable);
            return true;
        }
        if (BR.viewModel == variableId) {
            // The state object is registered under the viewModel variable id.
            setUiState((ThemeResources) variable);
            return true;
        }
        return false;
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
            // 15 sets all four bits: name, refreshing, state and presenter.
            dirtyFlags = 15L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Field 0 is the name and any other id is the refreshing flag. For example, a
            // refreshing change sets 2 and rebinds only the progress bar.
            dirtyFlags |= localFieldId == 0 ? 1L : 2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives during binding sets
            // fresh bits for the next pass.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        ThemeResources uiState = mUiState;
        final ArticleListPresenter presenter = mPresenter;
        // 5 means name or state. A new state re-registers the name observable and reads it again,
        // and a null name shows empty text.
        if ((flags & 5L) != 0) {
            updateRegistration(0, uiState == null ? null : uiState.getListName());
            String name = uiState == null ? null : uiState.getListName().get();
            listNameText.setText(name == null ? "" : name);
        }
        // 6 means refreshing or state. A null state counts as not refreshing and hides the bar.
        if ((flags & 6L) != 0) {
            updateRegistration(1, uiState == null ? null : uiState.getRefreshing());
            boolean refreshing = uiState != null && uiState.getRefreshing().get();
            progressBar.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        }
        // 8 means presenter, so the listeners are replaced only when the presenter changes; a null
        // presenter clears all four.
        if ((flags & 8L) != 0) {
            // The more button passes the clicked view to onMoreClick; the other three calls take
            // no argument.
            moreButton.setOnClickListener(presenter == null ? null : presenter::onMoreClick);
            addButton.setOnClickListener(presenter == null ? null : v -> presenter.onAddClick());
            manageButton.setOnClickListener(presenter == null ? null : v -> presenter.onManageClick());
            shareButton.setOnClickListener(presenter == null ? null : v -> presenter.onShareClick());
        }
    }
}
