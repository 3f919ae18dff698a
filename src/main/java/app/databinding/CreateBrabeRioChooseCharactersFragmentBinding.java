/*
 * Maps the five views of the character selection screen and wires its three buttons to a
 * CharacterSelectionPresenter. setPresenter stores the presenter, marks bit 1 dirty and requests a
 * rebind. executeBindings then installs new click listeners that capture that presenter, or
 * removes them when it is null. The RecyclerView is exposed as a field but is not set up here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;

import app.braberio.CharacterSelectionPresenter;

/**
 * Binding of fragment_create_chat_novel_choose_characters: the grid of characters and the select
 * all, clear and confirm buttons, which call the presenter.
 */
public class CreateBrabeRioChooseCharactersFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Gives the four id-carrying views binding slots 1 to 4; slot 0 goes to the tagged
        // container layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.btnSelectAll, 2);
        sViewsWithIds.put(R.id.btnClearAll, 3);
        sViewsWithIds.put(R.id.btnConfirm, 4);
    }

    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Button btnSelectAll;
    @NonNull
    public final Button btnClearAll;
    @NonNull
    public final Button btnConfirm;

    @Nullable
    private CharacterSelectionPresenter mPresenter;
    /**
     * Bit 1 marks a new presenter and bit 2 a full rebind; the -1 set in the constructor means
     * everything is pending.
     */
    private long dirtyFlags;

    public CreateBrabeRioChooseCharactersFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CreateBrabeRioChooseCharactersFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.containerLayout = (LinearLayout) bindings[0];
        this.recyclerView = (RecyclerView) bindings[1];
        this.btnSelectAll = (Button) bindings[2];
        this.btnClearAll = (Button) bindings[3];
        this.btnConfirm = (Button) bindings[4];
        // All bits are set, so hasPendingBindings is true until the first executeBindings.
        this.dirtyFlags = -1L;
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Nullable
    public CharacterSelectionPresenter getPresenter() {
        return mPresenter;
    }

    public void setPresenter(@Nullable CharacterSelectionPresenter presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            // OR keeps any pending full-rebind bit: with flags at 2, setting a presenter gives 3,
            // and executeBindings clears both.
            dirtyFlags |= 1;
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
            // Bit 2 means a full rebind.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.presenter == variableId) {
            // Plain cast, so a value of another type throws ClassCastException here.
            setPresenter((CharacterSelectionPresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, which matches the 0 passed to the superclass.
        return false;
    }

    @Override
    protected void executeBindings() {
        final CharacterSelectionPresenter presenter;
        synchronized (this) {
            // The presenter is read under the same lock as the flag reset. A racing setPresenter
            // either lands before this read or sets its flag afterwards, which causes another
            // pass.
            presenter = mPresenter;
            dirtyFlags = 0;
        }
        // Each button reaches the presenter that is bound when it is tapped; none while unbound.
        btnSelectAll.setOnClickListener(presenter == null ? null : v -> presenter.onSelectAll());
        btnClearAll.setOnClickListener(presenter == null ? null : v -> presenter.onClearAll());
        btnConfirm.setOnClickListener(presenter == null ? null : v -> presenter.onConfirm());
    }
}
