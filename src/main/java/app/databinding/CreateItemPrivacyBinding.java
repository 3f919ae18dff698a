/*
 * Shows one privacy row whose value text is the public or private string, depending on the item's
 * isPublic observable. executeBindings registers that observable in slot 0, so a flag change
 * reaches onFieldChange, marks bit 1 and rebinds. The row's click listener is set once in the
 * constructor and reads the stored listener when tapped, so setListener needs no rebind.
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
 * Binds recyclerview_item_create_item_privacy, the list form's privacy row: it shows whether the
 * list is public or private, and a tap opens the presenter's choice of the two.
 */
public class CreateItemPrivacyBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.createItemPrivacyValue, 1);
    }

    @NonNull
    public final TextView createItemPrivacyValue;

    @Nullable
    private CreateMyListState.PrivacyItem mViewModel;

    @Nullable
    private CreateMyListPresenter mListener;

    /**
     * Bit 1 is the watched public flag and bit 2 the view model, so 3 is a full rebind; the
     * initial -1 also counts as pending.
     */
    private long dirtyFlags;

    public CreateItemPrivacyBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private CreateItemPrivacyBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.createItemPrivacyValue = (TextView) bindings[1];
        ((View) bindings[0]).setTag(null);
        ((View) bindings[0]).setOnClickListener(v -> {
            // Does nothing until a listener is set; the tapped view is passed along.
            if (mListener != null) mListener.onPrivacyClick(v);
        });
        this.dirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable CreateMyListState.PrivacyItem viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        requestRebind();
    }

    public void setListener(@Nullable CreateMyListPresenter listener) {
        // Only stores the listener, since the click lambda reads this field when tapped.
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
            setViewModel((CreateMyListState.PrivacyItem) variable);
            return true;
        }
        if (variableId == BR.listener) {
            // A value of any other type clears the listener instead of throwing.
            setListener(variable instanceof CreateMyListPresenter ? (CreateMyListPresenter) variable : null);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Returning true asks the base class to schedule the rebind.
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        CreateMyListState.PrivacyItem item = mViewModel;
        // Registering before the null check means a null item also detaches the previous flag.
        updateRegistration(0, item == null ? null : item.isPublic());
        if (item == null) return;
        createItemPrivacyValue.setText(item.isPublic().get()
                ? R.string.create_my_list_public : R.string.create_my_list_private);
    }
}
