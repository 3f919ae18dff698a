/*
 * Fills one sticker cell from a StickerListItem. The picture is loaded from the sticker's URL
 * through BindingAdapters.loadImage, the sticker's title becomes the content description, and a
 * tap on the frame calls the listener's onViewModelSelected with the item. Nothing is observed, so
 * the cell changes only when setViewModel, setListener or invalidateAll mark bits and
 * executeBindings runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.list.ListItem;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.comments.model.Sticker;
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.WriteCommentListener;

import commentbox.StickerListItem;

/**
 * Binds one sticker of the write-comment box's sticker row: its picture and description, and the
 * tap, which hands the row to the listener (ids 136 and 73).
 */
public class WriteCommentStickerItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * stickerImage takes slot 1 and the root frame takes slot 0, hence the array size of 2 passed
     * to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stickerImage, 1);
    }

    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    public final ImageView stickerImage;

    private StickerListItem viewModel;
    private WriteCommentListener listener;
    /**
     * Bit map: 0x1 view model, 0x2 listener, 0x4 full rebind.
     */
    private long dirtyFlags;

    public WriteCommentStickerItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private WriteCommentStickerItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; onFieldChange therefore reports no change for any id.
        super(bindingComponent, root, 0);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.stickerImage = (ImageView) bindings[1];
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
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (136 == variableId) {
            // A value of the wrong type becomes null rather than throwing.
            setViewModel(variable instanceof StickerListItem ? (StickerListItem) variable : null);
        } else if (73 == variableId) {
            setListener(variable instanceof WriteCommentListener ? (WriteCommentListener) variable : null);
        } else {
            return false;
        }
        return true;
    }

    public void setViewModel(StickerListItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(136);
        super.requestRebind();
    }

    public void setListener(WriteCommentListener listener) {
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final StickerListItem viewModel = this.viewModel;
        final WriteCommentListener listener = this.listener;
        // 0x5 covers view model and full rebind. A listener change alone (flags 0x2) leaves the
        // picture and description untouched, so nothing reloads.
        if ((dirtyFlags & 0x5L) != 0L) {
            Sticker sticker = viewModel != null ? viewModel.getSticker() : null;
            // With no view model or no sticker, both this call and the description get null.
            app.binding.BindingAdapters.loadImage(stickerImage, sticker == null ? null : sticker.getUrl());
            stickerImage.setContentDescription(sticker == null ? null : sticker.getTitle());
        }
        // 0x7 covers every bit. The handler is set only when both item and listener exist, so a
        // listener set before the view model leaves the cell without a tap handler until the view
        // model arrives.
        if ((dirtyFlags & 0x7L) != 0L) {
            // StickerListItem is assignable to ListItem, the type that onViewModelSelected
            // receives.
            final ListItem item = viewModel;
            rootFrame.setOnClickListener(item == null || listener == null ? null : v -> listener.onViewModelSelected(item));
        }
    }
}
