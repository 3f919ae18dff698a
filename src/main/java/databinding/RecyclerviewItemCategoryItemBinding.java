/*
 * Binds one selectable row to an item and an untyped listener. The row shows the title text and a
 * radio mark checked from the item's selected ObservableBoolean, and its click handler forwards
 * the item to an ItemSelectionListener. Setting either variable, or a change in the registered
 * selected flag, sets a dirty bit and requests a rebind. executeBindings then rewrites all three
 * views whatever the bits say.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;

import com.dorvoza.readawrite.ui.melridor.braberio.selectcategory.adapteritem.CreateBrabeRioCategoryAdapterItem;
import listener.ItemSelectionListener;

/**
 * Binds one row of a single-choice category list (recyclerview_item_category_item), such as an age
 * rating: its title and a mark that follows the selected flag. A tap goes to the list's listener.
 */
public class RecyclerviewItemCategoryItemBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleText, 1);
        sViewsWithIds.put(R.id.selectedMark, 2);
    }

    public final LinearLayout containerLayout;
    public final TextView titleText;
    public final RadioButton selectedMark;

    @Nullable
    private CreateBrabeRioCategoryAdapterItem mViewModel;

    @Nullable
    private Object mListener;

    /** Bit 0 viewModel.selected, bit 1 the item, bit 2 the listener, bit 3 a full rebind. */
    private long dirtyFlags = -1L;

    public RecyclerviewItemCategoryItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private RecyclerviewItemCategoryItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                                Object[] bindings) {
        // One local field: slot 0 holds the selected flag's registration.
        super(bindingComponent, root, 1);
        this.containerLayout = (LinearLayout) bindings[0];
        this.titleText = (TextView) bindings[1];
        this.selectedMark = (RadioButton) bindings[2];
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1 with the full-rebind bit 8 before the first pass.
            dirtyFlags = 8L;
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
        if (BR.viewModel == variableId) {
            // A value of another type throws ClassCastException here; null is accepted and blanks
            // the row.
            mViewModel = (CreateBrabeRioCategoryAdapterItem) variable;
            synchronized (this) {
                dirtyFlags |= 2L;
            }
        } else if (BR.listener == variableId) {
            mListener = variable;
            synchronized (this) {
                dirtyFlags |= 4L;
            }
        } else {
            return false;
        }
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the selected flag registered in executeBindings, so toggling it leads to the
        // mark being re-checked.
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The bits are only cleared, not read: every dirty reason leads to the same full pass.
            dirtyFlags = 0;
        }
        final CreateBrabeRioCategoryAdapterItem item = mViewModel;
        final Object listener = mListener;
        ObservableBoolean selected = item == null ? null : item.getSelected();
        // Registering on each pass moves the observation to the current item's flag, or drops it
        // when the item is null.
        updateRegistration(0, selected);
        titleText.setText(item == null ? null : item.getTitle());
        // A null item or flag leaves the mark unchecked.
        selectedMark.setChecked(selected != null && selected.get());
        // A click handler is set only with both an item and an ItemSelectionListener; otherwise
        // taps on the container do nothing.
        containerLayout.setOnClickListener(item != null && listener instanceof ItemSelectionListener
                ? v -> ((ItemSelectionListener) listener).onItemSelected(item)
                : null);
    }
}
