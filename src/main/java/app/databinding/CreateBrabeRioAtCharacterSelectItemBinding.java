/*
 * Keeps one TextView showing the name from a bound character view model and sends taps to the
 * presenter along with that view model. setVariable stores either the view model, which forces a
 * rebind, or the presenter, which does not, because the click listener reads the field only when
 * tapped. executeBindings then copies the name into the view and does nothing while no view model
 * is set.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import braberio.BrabeRioPresenter;
import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.ui.melridor.braberio.CreateBrabeRioCharacterAtSelectViewModel;

/**
 * Binds recyclerview_item_create_chat_novel_at_character_select, a character offered for the "@"
 * mention being typed in the chat editor: its name. A tap puts the name in the message box.
 */
public class CreateBrabeRioAtCharacterSelectItemBinding extends ViewDataBinding {

    public final TextView textCharacterName;

    @Nullable
    private CreateBrabeRioCharacterAtSelectViewModel mViewModel;
    @Nullable
    private BrabeRioPresenter mPresenter;
    /**
     * Starts at -1 so the binding counts as pending before invalidateAll runs; any nonzero value
     * means executeBindings still has work.
     */
    private long dirtyFlags = -1L;

    public CreateBrabeRioAtCharacterSelectItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for one slot, which the name TextView fills as slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private CreateBrabeRioAtCharacterSelectItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.textCharacterName = (TextView) bindings[0];
        this.textCharacterName.setTag(null);
        // Both fields are read at tap time, so a presenter or view model set later still takes
        // effect; a tap before both are set does nothing.
        this.textCharacterName.setOnClickListener(v -> {
            if (mPresenter != null && mViewModel != null) mPresenter.onCharacterMentionSelected(mViewModel);
        });
        setRootTag(root);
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
        if (BR.viewModel == variableId) {
            mViewModel = (CreateBrabeRioCharacterAtSelectViewModel) variable;
            invalidateAll();
            return true;
        }
        if (BR.presenter == variableId) {
            // A value of any other type clears the presenter instead of throwing, while the view
            // model above goes through a plain cast.
            mPresenter = variable instanceof BrabeRioPresenter ? (BrabeRioPresenter) variable : null;
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (0 was passed to the superclass), so no field change
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        CreateBrabeRioCharacterAtSelectViewModel item = mViewModel;
        // Without a view model the name view keeps whatever text it already had.
        if (item == null) {
            return;
        }
        textCharacterName.setText(item.getName());
    }
}
