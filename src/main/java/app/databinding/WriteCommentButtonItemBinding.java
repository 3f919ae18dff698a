/*
 * Drives one TextView from an ImageOrStickerSection and a WriteCommentListener. setViewModel and
 * setListener, called directly or through setVariable, OR bits into dirtyFlags and request a
 * rebind. A change of the observed isActive field does the same through onFieldChange.
 * executeBindings then clears the bits and updates only what the set bits touch: the selected
 * state, the label and the click handler.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.ImageOrStickerSection;
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.WriteCommentListener;

/**
 * Binds the image or sticker button of the write-comment box: its label, its selected state
 * (observed from the section's isActive) and the tap, which goes to the listener (ids 136 and 73).
 */
public class WriteCommentButtonItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final TextView sectionButton;

    private ImageOrStickerSection viewModel;
    private WriteCommentListener listener;
    /**
     * Bit map: 0x1 isActive, 0x2 view model, 0x4 listener, 0x8 full rebind.
     */
    private long dirtyFlags;

    public WriteCommentButtonItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // No child ids are mapped, so the array holds only the root in slot 0, which is the button
        // itself.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private WriteCommentButtonItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, slot 0, which holds the section's isActive.
        super(bindingComponent, root, 1);
        this.sectionButton = (TextView) bindings[0];
        this.sectionButton.setTag(null);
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
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A value of the wrong type becomes null instead of throwing, which clears the view model
        // or listener.
        if (136 == variableId) {
            setViewModel(variable instanceof ImageOrStickerSection ? (ImageOrStickerSection) variable : null);
        } else if (73 == variableId) {
            setListener(variable instanceof WriteCommentListener ? (WriteCommentListener) variable : null);
        } else {
            return false;
        }
        return true;
    }

    public void setViewModel(ImageOrStickerSection viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(136);
        super.requestRebind();
    }

    public void setListener(WriteCommentListener listener) {
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed, so any other id reports no change.
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ImageOrStickerSection viewModel = this.viewModel;
        final WriteCommentListener listener = this.listener;
        // 0xb covers isActive, view model and full rebind. isActive is re-registered so that a new
        // section's flag is watched instead of the old one, and then the selected state is
        // refreshed.
        if ((dirtyFlags & 0xbL) != 0L) {
            ObservableBoolean isActive = viewModel != null ? viewModel.isActive() : null;
            updateRegistration(0, isActive);
            sectionButton.setSelected(isActive != null && isActive.get());
            // 0xa leaves out the isActive bit. A flag toggle alone (flags 0x1) skips the label,
            // while a new view model (0x2) picks the image or sticker string again.
            if ((dirtyFlags & 0xaL) != 0L) {
                sectionButton.setText(viewModel == null ? null : sectionButton.getResources().getString(
                        viewModel.isImage() ? R.string.write_comment_section_image : R.string.write_comment_section_sticker));
            }
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            // 0xe covers view model, listener and full rebind. The lambda captures the local
            // listener, so taps use the listener current at this pass; a null view model removes
            // the handler.
            sectionButton.setOnClickListener(viewModel == null ? null : v -> viewModel.onClick(listener));
        }
    }
}
