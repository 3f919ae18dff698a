/*
 * Shows one CharacterItem in a row and keeps its tick in step with the item's observable selected
 * flag. setVariable stores the item or presenter and schedules a full pass. executeBindings
 * registers that flag in local slot 0, so a change to it comes back through onFieldChange as
 * another pass. A tap on the row or on the tick goes through one shared handler: it asks the
 * presenter to toggle the item, then copies the flag back onto the tick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;

import app.braberio.CharacterItem;
import app.braberio.CharacterSelectionPresenter;

/**
 * Binds recyclerview_item_choose_character, a character of the chat chapter's character picker:
 * its picture, and its name on a tick that shows whether it is chosen. A tap asks the presenter to
 * toggle it.
 */
public class ChooseCharacterItemBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        // Indexes 1 and 2 hold the picture and the tick; index 0 is the root, which gives the
        // three slots mapped below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.characterImage, 1);
        sViewsWithIds.put(R.id.characterCheckBox, 2);
    }

    @NonNull
    public final ImageView characterImage;
    @NonNull
    public final CheckBox characterCheckBox;

    @Nullable
    private CharacterItem mViewModel;

    @Nullable
    private CharacterSelectionPresenter mListener;

    private long dirtyFlags;

    public ChooseCharacterItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ChooseCharacterItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, which executeBindings uses for the item's selected flag.
        super(bindingComponent, root, 1);
        this.characterImage = (ImageView) bindings[1];
        this.characterCheckBox = (CheckBox) bindings[2];
        root.setTag(null);
        View.OnClickListener toggle = v -> {
            // A CheckBox flips itself before its click listener runs, so the step after the toggle
            // resets it from the item. With no presenter set, a tap on the tick therefore ends
            // with it still showing the unchanged flag.
            if (mViewModel != null && mListener != null) mListener.onToggle(mViewModel);
            // The tick shows the item's state, which the presenter may keep.
            if (mViewModel != null) characterCheckBox.setChecked(mViewModel.getSelected().get());
        };
        // The same handler goes on both the row and the tick, so a tap on either takes the same
        // path.
        root.setOnClickListener(toggle);
        characterCheckBox.setOnClickListener(toggle);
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
            // A value of any other type, null included, clears the field instead of failing the
            // cast.
            mViewModel = variable instanceof CharacterItem ? (CharacterItem) variable : null;
        } else if (variableId == BR.listener) {
            mListener = variable instanceof CharacterSelectionPresenter ? (CharacterSelectionPresenter) variable : null;
        } else {
            return false;
        }
        // Dirty bit 1 is the only bit this binding uses, so every accepted variable, item or
        // presenter, leads to a full pass.
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Any change of the registered flag marks the single bit, whatever the field id;
            // returning true makes the base class schedule a rebind.
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        CharacterItem item = mViewModel;
        // Registration runs before the null check, so binding a null item also drops the previous
        // item's flag from slot 0. Without this, the old item's changes would keep rebinding this
        // row.
        updateRegistration(0, item == null ? null : item.getSelected());
        // With no item, the texts, tick and picture keep whatever they last showed.
        if (item == null) return;
        characterCheckBox.setText(item.getName());
        characterCheckBox.setChecked(item.getSelected().get());
        // An item without a picture clears the image view, so the row does not keep a picture set
        // by an earlier bind.
        if (item.getHasImage()) {
            app.binding.BindingAdapters.loadImage(characterImage, item.getThumbnail());
        } else {
            characterImage.setImageDrawable(null);
        }
    }
}
