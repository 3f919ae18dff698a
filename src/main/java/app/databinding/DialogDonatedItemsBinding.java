/*
 * Binds the donated items dialog: a title and a grid list kept by the DonatedItemsDialogBinding
 * base. The title comes from one of two sources. A group given to bind wins on every rebind;
 * otherwise the title shows the count of items in the view model from setData. No adapter is set
 * on the grid list here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.readawrite.R;

import databinding.DonatedItemsDialogBinding;
import app.donate.DonateItemGroupAdapterItem;
import donated.DonatedItemsViewModel;

/**
 * Binds dialog_donated_items: the title counts the gifts; the host fills the grid itself.
 */
public class DialogDonatedItemsBinding extends DonatedItemsDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    /**
     * Once set through bind, every rebind shows this group's label instead of the counted title.
     * Passing null to bind goes back to the count.
     */
    @Nullable
    private DonateItemGroupAdapterItem boundGroup;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialogTitleText, 1);
        sViewsWithIds.put(R.id.donatedItemsList, 2);
    }

    public DialogDonatedItemsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DialogDonatedItemsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (RecyclerView) bindings[2]);
        this.dirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    /** Shows one group of a chapter's gifts: its label as the title; the host fills the grid. */
    public void bind(@Nullable DonateItemGroupAdapterItem group) {
        this.boundGroup = group;
        // Written at once rather than at the next rebind, so the title changes even when no rebind
        // is pending.
        titleText.setText(group == null ? null : group.getLabel());
    }

    @Override
    public void setData(@Nullable DonatedItemsViewModel data) {
        this.mData = data;
        synchronized (this) {
            dirtyFlags |= 1L;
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Matched by type whatever variableId is; null or another type is refused.
        if (variable instanceof DonatedItemsViewModel) {
            setData((DonatedItemsViewModel) variable);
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
            dirtyFlags = 0;
        }
        if (boundGroup != null) {
            titleText.setText(boundGroup.getLabel());
            return;
        }
        DonatedItemsViewModel data = mData;
        // With no data the count is zero.
        int count = data == null ? 0 : data.getItems().size();
        // Example: with three items the title is the resource text followed by a space and (3).
        titleText.setText(getRoot().getContext().getString(R.string.donated_items_title) + " (" + count + ")");
    }
}
