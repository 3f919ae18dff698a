/*
 * Connects the two share choices of the dialog to an ArticleListPresenter. setPresenter, or
 * setVariable with BR.presenter, stores the presenter and sets bit 1, and executeBindings then
 * replaces both click listeners. A full invalidation sets the same bit, so both paths end in the
 * same rebinding.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;

import listdetail.ArticleListPresenter;

/**
 * Binds dialog_share_list_a_write: its link and Facebook choices go to the list's presenter.
 */
public class DialogShareListAWriteBindingImpl extends databinding.ShareDialogBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.share_link_button, 1);
        sViewsWithIds.put(R.id.share_facebook_button, 2);
    }

    private final View shareLinkButton;
    private final View shareFacebookButton;
    private long dirtyFlags;

    public DialogShareListAWriteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are three slots: the root, the link button and the second share button, both
        // buttons found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private DialogShareListAWriteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No fields are observed, so onFieldChange returns false for any input.
        super(bindingComponent, root, 0);
        this.shareLinkButton = (View) bindings[1];
        this.shareFacebookButton = (View) bindings[2];
        ((View) bindings[0]).setTag(null);
        this.dirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setPresenter(@Nullable ArticleListPresenter presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.presenter == variableId) {
            setPresenter((ArticleListPresenter) variable);
            return true;
        }
        return false;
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
            // This uses bit 1, the presenter's own bit, so a full rebind simply rebuilds the two
            // listeners.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // The presenter is read once, so the lambdas below keep this presenter even if mPresenter
        // changes before the next pass.
        final ArticleListPresenter presenter = mPresenter;
        if ((flags & 1L) != 0) {
            // A null presenter removes both listeners, so taps then do nothing.
            shareLinkButton.setOnClickListener(presenter == null ? null : v -> presenter.onShareLinkClick());
            shareFacebookButton.setOnClickListener(presenter == null ? null : v -> presenter.onShareFacebookClick());
        }
    }
}
