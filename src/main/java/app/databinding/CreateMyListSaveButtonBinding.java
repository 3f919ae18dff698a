/*
 * Binds the footer row of the list form, which holds one button. The button's text follows the
 * footer item's observable isNewList flag, and a click passes the item's state to the presenter's
 * save. Setting the view model marks a bit and schedules executeBindings. executeBindings then
 * registers the item's flag again, so a later flip of that flag comes back through onFieldChange
 * as another rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;

import listeditor.CreateMyListPresenter;
import listeditor.CreateMyListState;

/**
 * Binds recyclerview_item_create_my_list_save_button, the list form's last row: the button reads
 * "create" for a new list and "save" for one being edited, and saves the form through the
 * presenter.
 */
public class CreateMyListSaveButtonBinding extends ViewDataBinding {

    /**
     * Maps the button's id to binding slot 1; slot 0 is the root view.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.createMyListSaveButton, 1);
    }

    @NonNull
    public final TextView createMyListSaveButton;

    @Nullable
    private CreateMyListState.FooterItem mViewModel;

    @Nullable
    private CreateMyListPresenter mListener;

    private long dirtyFlags;

    public CreateMyListSaveButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots: the root and the one mapped button, which the private constructor reads by
        // index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private CreateMyListSaveButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, slot 0, which executeBindings uses for the isNewList flag.
        super(bindingComponent, root, 1);
        this.createMyListSaveButton = (TextView) bindings[1];
        ((View) bindings[0]).setTag(null);
        // The click reads both fields when it fires, so a listener or item set later is used
        // without a rebind. If either is missing, the click does nothing.
        this.createMyListSaveButton.setOnClickListener(v -> {
            if (mListener != null && mViewModel != null) mListener.save(mViewModel.state());
        });
        this.dirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable CreateMyListState.FooterItem viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 2 marks a new view model; bit 1 marks a change of its observed flag;
            // invalidateAll sets both as 3.
            dirtyFlags |= 2L;
        }
        requestRebind();
    }

    /**
     * Stores the presenter without a rebind, since only the click handler reads it.
     */
    public void setListener(@Nullable CreateMyListPresenter listener) {
        this.mListener = listener;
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
        if (variableId == BR.viewModel) {
            setViewModel((CreateMyListState.FooterItem) variable);
            return true;
        }
        if (variableId == BR.listener) {
            // A value of another type clears the listener instead of failing a cast.
            setListener(variable instanceof CreateMyListPresenter ? (CreateMyListPresenter) variable : null);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // The only registered field is the isNewList flag, so any change marks bit 1 and
            // returns true to request a rebind.
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        CreateMyListState.FooterItem item = mViewModel;
        // Registering null when there is no item drops the previous observation, so the old item's
        // flag stops causing rebinds.
        updateRegistration(0, item == null ? null : item.isNewList());
        if (item == null) return;
        // True shows the create text and false the save text. Flags are cleared without being
        // read, so every rebind rewrites the text.
        createMyListSaveButton.setText(item.isNewList().get()
                ? R.string.create_my_list_create : R.string.create_my_list_save);
    }
}
