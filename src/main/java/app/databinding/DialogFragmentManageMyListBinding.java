/*
 * Binds the manage-my-list dialog: a list fed by the holder's adapter and a save button. Three
 * dirty bits let executeBindings redo only what changed. A new holder swaps the adapter, and the
 * holder's observable loading flag sets whether the button is enabled. A new holder or presenter
 * rebuilds the click that passes the holder to presenter.save.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;

import managepresenter.ManagePresenter;
import ui.store.search.ArticleListManager;

/**
 * Binds dialog_fragment_manage_my_list: the list shows the holder's adapter, and the save button
 * (enabled while there are edits to save) asks the presenter to save the holder's rows.
 */
public class DialogFragmentManageMyListBinding extends databinding.ManageListBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.save_button, 2);
    }

    private final View saveButton;

    // Bits: 1 holder.loading, 2 holder, 4 presenter.
    private long dirtyFlags;

    public DialogFragmentManageMyListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private DialogFragmentManageMyListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, slot 0, used for the holder's loading flag.
        super(bindingComponent, root, 1, (RecyclerView) bindings[1]);
        this.saveButton = (View) bindings[2];
        ((View) bindings[0]).setTag(null);
        this.dirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setHolder(@Nullable ArticleListManager holder) {
        this.mHolder = holder;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public void setPresenter(@Nullable ManagePresenter presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            // The holder comes in under the viewModel id; a value of the wrong type fails the
            // cast.
            setHolder((ArticleListManager) variable);
            return true;
        }
        if (BR.presenter == variableId) {
            setPresenter((ManagePresenter) variable);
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
            // 7 sets all three bits, so the next rebind redoes every step.
            dirtyFlags = 7L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The only registered field is the loading flag, so any change sets bit 1 and returns true
        // to request a rebind.
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        final ArticleListManager holder = mHolder;
        final ManagePresenter presenter = mPresenter;
        if ((flags & 2L) != 0) {
            recyclerView.setAdapter(holder == null ? null : holder.getListAdapter());
        }
        // Mask 3 means either a flag change or a new holder. Registering again moves the
        // observation to the current holder's flag, or drops it when there is no holder.
        if ((flags & 3L) != 0) {
            updateRegistration(0, holder == null ? null : holder.getLoading());
            // The button is enabled exactly when the loading flag is true, and it is disabled when
            // there is no holder.
            saveButton.setEnabled(holder != null && holder.getLoading().get());
        }
        if ((flags & 6L) != 0) {
            // Mask 6 redoes this step when the holder or the presenter changes. The lambda
            // captures both, and if either is missing the click is removed.
            saveButton.setOnClickListener(holder == null || presenter == null ? null : v -> presenter.save(holder));
        }
    }
}
