/*
 * Binds one text field of the list form to a TextInputItem in both directions. The item's text
 * observable is registered in slot 0, and any change to it marks bit 1. executeBindings then
 * rewrites the title, hint, length limit, field and counter. Typing goes back through the
 * TextWatcher into the same observable, which triggers that rebind, and the equality checks on
 * both sides end the loop after one round.
 */
package app.databinding;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;

import listeditor.CreateMyListState;

/**
 * Binds recyclerview_item_create_item_description, a text row of the list form: its title, the
 * field (two-way with the item's text, cut at its longest length) and a count of the letters
 * used.
 */
public class CreateItemDescriptionBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.createItemTitle, 1);
        sViewsWithIds.put(R.id.createItemInput, 2);
        sViewsWithIds.put(R.id.createItemCounter, 3);
    }

    @NonNull
    public final TextView createItemTitle;

    @NonNull
    public final EditText createItemInput;

    @NonNull
    public final TextView createItemCounter;

    @Nullable
    private CreateMyListState.TextInputItem mViewModel;

    /**
     * Bit 1 is the watched text and bit 2 the view model, so 3 is a full rebind; the -1 set in the
     * constructor also counts as pending.
     */
    private long dirtyFlags;

    public CreateItemDescriptionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private CreateItemDescriptionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field slot, holding the item's text.
        super(bindingComponent, root, 1);
        this.createItemTitle = (TextView) bindings[1];
        this.createItemInput = (EditText) bindings[2];
        this.createItemCounter = (TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        this.createItemInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                CreateMyListState.TextInputItem item = mViewModel;
                // Only a differing value is stored, so the watcher call caused by setText in
                // executeBindings writes nothing back.
                if (item != null && !s.toString().equals(item.text().get())) {
                    item.text().set(s.toString());
                }
            }
        });
        this.dirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable CreateMyListState.TextInputItem viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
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
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 3L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.viewModel) {
            setViewModel((CreateMyListState.TextInputItem) variable);
            return true;
        }
        // A listener variable is accepted but not stored; returning true reports it as handled.
        return variableId == BR.listener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Marks the text as changed; returning true makes the base class request a rebind.
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        CreateMyListState.TextInputItem item = mViewModel;
        // Registering before the null check means a null view model also detaches the previous
        // item's text.
        updateRegistration(0, item == null ? null : item.text());
        if (item == null) return;
        createItemTitle.setText(item.getTitleRes());
        createItemInput.setHint(item.getHintRes());
        // setText also runs this filter. Model text of 60 characters with a maximum of 50 shows
        // 50, and the watcher then stores those 50 back in the item, which rebinds once more.
        createItemInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(item.getMaxLength())});
        String text = item.text().get() == null ? "" : item.text().get();
        // The field is written only when it differs, so the cursor stays where the user types.
        if (!text.equals(createItemInput.getText().toString())) {
            createItemInput.setText(text);
        }
        // Counts the bound text, not the field, so 12 letters with a maximum of 100 reads 12/100.
        createItemCounter.setText(text.length() + "/" + item.getMaxLength());
    }
}
