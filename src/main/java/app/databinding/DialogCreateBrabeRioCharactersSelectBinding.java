/*
 * Binds the character selection dialog: a vertical list whose adapter is built from the items
 * source and given the presenter. setPresenter and setItems each store their value and force a
 * full rebind. executeBindings then replaces the adapter as a whole.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ItemListAdapter;
import braberio.BrabeRioPresenter;
import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;
import databinding.DialogCharacterSelectBinding;
import viewmodel.ItemsSource;

/**
 * Binds dialog_create_chat_novel_characters_select: the character rows of the items source in a
 * list whose rows report to the presenter.
 */
public class DialogCreateBrabeRioCharactersSelectBinding extends DialogCharacterSelectBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    private long dirtyFlags = -1L;

    public DialogCreateBrabeRioCharactersSelectBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private DialogCreateBrabeRioCharactersSelectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the recycler view mapped above; slot 0 is the root.
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // Set once here; executeBindings only swaps adapters and never touches the layout manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setPresenter(@Nullable BrabeRioPresenter presenter) {
        mPresenter = presenter;
        // Calls invalidateAll instead of marking a bit, since the single flag already means
        // rebuild everything.
        invalidateAll();
    }

    @Override
    public void setItems(@Nullable ItemsSource items) {
        mItems = items;
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, and it means a full rebind.
            dirtyFlags = 1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the presenter has a variable id here; the items source is set by calling setItems.
        // A value of another type fails the cast.
        if (BR.presenter == variableId) {
            setPresenter((BrabeRioPresenter) variable);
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
        synchronized (this) {
            dirtyFlags = 0L;
        }
        ItemsSource items = mItems;
        // Without items the adapter is removed, which empties the list, and the presenter is not
        // used.
        if (items == null) {
            recyclerView.setAdapter(null);
            return;
        }
        // A new adapter is built on every rebind, so setting only the presenter still replaces the
        // adapter and all its rows. The presenter is passed as it is, possibly null.
        ItemListAdapter adapter = new ItemListAdapter(mPresenter);
        adapter.update(items.getItems());
        recyclerView.setAdapter(adapter);
    }
}
