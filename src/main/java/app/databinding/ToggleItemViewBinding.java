/*
 * Binds one switch both ways to a ToggleItemViewModel. executeBindings pushes the item's enabled
 * and selected states onto the switch, and the switch's checked listener writes each flip back
 * into selectedState. Both observables are registered in local field slots 0 and 1, so an outside
 * change to either lands in onFieldChange, which marks the binding dirty so it rebinds. The
 * equality checks on both sides stop the write-back and the rebind from triggering each other.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;

import app.braberio.ToggleItemViewModel;

/**
 * Binds toggle_item_view, a switch row such as a work's published switch in its summary: the
 * switch shows the row's selectedState and a flip sets it, which tells the row's listener.
 */
public class ToggleItemViewBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toggleTitle, 1);
        sViewsWithIds.put(R.id.toggleSwitch, 2);
    }

    @NonNull
    public final SwitchCompat toggleSwitch;

    @Nullable
    private ToggleItemViewModel mViewModel;

    private long dirtyFlags;

    public ToggleItemViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ToggleItemViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed fields and matches the two updateRegistration slots in
        // executeBindings.
        super(bindingComponent, root, 2);
        this.toggleSwitch = (SwitchCompat) bindings[2];
        root.setTag(null);
        toggleSwitch.setOnCheckedChangeListener((button, checked) -> {
            ToggleItemViewModel item = mViewModel;
            // Writes only a real change, so a setChecked from executeBindings that already matches
            // the state does not set it again.
            if (item != null && item.getSelectedState().get() != checked) item.getSelectedState().set(checked);
        });
        this.dirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.viewModel) {
            // A value of another type counts as no item: the switch is left as it is and its
            // observers are dropped at the next rebind.
            mViewModel = variable instanceof ToggleItemViewModel ? (ToggleItemViewModel) variable : null;
            invalidateAll();
            return true;
        }
        return variableId == BR.listener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Returning true tells ViewDataBinding the change matters, which makes it schedule a
            // rebind.
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        ToggleItemViewModel item = mViewModel;
        // Registering on each pass moves the observers to the current item's observables; null
        // unregisters them while no item is bound.
        updateRegistration(0, item == null ? null : item.getSelectedState());
        updateRegistration(1, item == null ? null : item.getEnabledState());
        if (item == null) return;
        toggleSwitch.setEnabled(item.getEnabledState().get());
        // Skipping an equal value avoids running the checked listener when nothing changed.
        if (toggleSwitch.isChecked() != item.getSelectedState().get()) {
            toggleSwitch.setChecked(item.getSelectedState().get());
        }
    }
}
