/*
 * Binds a chat chapter's text row from a ChatNovelTextItem's wrapped message model: the speaker's
 * display name, the message, and the row's gravity from the message's alignment. Setting a new
 * view model or calling invalidateAll sets a dirty bit and schedules executeBindings. That method
 * reads and clears the bits under the lock and rewrites all three views when either bit is set. No
 * fields are observed, so changes show only when an item is set again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.braberio.BrabeRioMessageAlign;
import com.dorvoza.readawrite.ui.braberio.BrabeRioTextMessageModel;

import chatitem.ChatNovelTextItem;

/**
 * Binds a chat chapter's text message row: who says it and what, on the side of its speaker.
 */
public class ReaderItemChatTextBinding extends ReaderItemChatTextBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // mapBindings puts these views at slots 1 and 2, which the constructor passes on as the
        // name and message views.
        sViewsWithIds.put(R.id.readerItemChatName, 1);
        sViewsWithIds.put(R.id.readerItemChatText, 2);
    }

    public ReaderItemChatTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the root LinearLayout at 0 and the two id-mapped TextViews.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ReaderItemChatTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow slot order, which must match the base constructor's order: root, name,
        // message.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        // invalidateAll below replaces this with the full-rebind bit.
        this.dirtyFlags = -1L;
        this.readerItemChatRoot.setTag(null);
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
            // Bit 1 is the view model; bit 2 means a full rebind.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((ChatNovelTextItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ChatNovelTextItem viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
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
        ChatNovelTextItem viewModel = mViewModel;
        // 3 covers the view-model bit and the full-rebind bit. For example, flags 2 after
        // invalidateAll rebinds all three views.
        if ((flags & 3L) != 0) {
            // A null item clears both texts and falls back to START gravity, so a reused row keeps
            // nothing from its last message.
            BrabeRioTextMessageModel model = viewModel == null ? null : viewModel.getModel();
            // A non-null model must return a character, because getDisplayName is called on it
            // without a check.
            readerItemChatName.setText(model == null ? null : model.getCharacter().getDisplayName());
            readerItemChatText.setText(model == null ? null : model.getMessage());
            // The main speaker's messages sit on the right, the others' on the left.
            readerItemChatRoot.setGravity(model != null && model.getAlign() == BrabeRioMessageAlign.RIGHT
                    ? Gravity.END : Gravity.START);
        }
    }
}
