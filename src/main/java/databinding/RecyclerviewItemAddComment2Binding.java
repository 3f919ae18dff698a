/*
 * Drives one comment-entry row from an ArticleLikeItem. Three ObservableBooleans on the item
 * decide whether the row, the sticker button and the image button are visible, and a
 * WriteCommentPresenter listener receives taps. setVariable and onFieldChange each OR one bit into
 * dirtyFlags; executeBindings takes and clears the flags under the lock, then redoes only the
 * parts whose mask shares a bit with them. The observables are registered in slots 0 to 2 during
 * executeBindings, so their changes come back through onFieldChange.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.comment.ui.WriteCommentPresenter;
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.WriteCommentBoxViewModel;
import ui.comment.author.ArticleLikeItem;

/**
 * Binds recyclerview_item_add_comment_2 to an ArticleLikeItem (variable 136): the row shows while
 * comments are allowed, the sticker and image buttons while those are allowed, and taps go to the
 * listener (variable 73) when it is a WriteCommentPresenter.
 */
public class RecyclerviewItemAddComment2Binding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, mapBindings finds all four views by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView inputText;

    @NonNull
    public final ImageView stickerButton;

    @NonNull
    public final ImageView imageButton;

    private ArticleLikeItem viewModel;
    private Object listener;
    /**
     * Bit map: 0x1 allowComment, 0x2 allowStickerComment, 0x4 allowImageComment, 0x8 view model,
     * 0x10 listener, 0x20 full rebind.
     */
    private long dirtyFlags;

    public RecyclerviewItemAddComment2Binding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RecyclerviewItemAddComment2Binding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3);
        this.rootLayout = (LinearLayout) bindings[0];
        this.inputText = (TextView) bindings[1];
        this.stickerButton = (ImageView) bindings[2];
        this.imageButton = (ImageView) bindings[3];
        this.rootLayout.setTag(null);
        this.inputText.setTag(null);
        this.stickerButton.setTag(null);
        this.imageButton.setTag(null);
        // invalidateAll below overwrites this at once with 0x20, which every mask in
        // executeBindings includes, so the first pass binds all views.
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
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 136) {
            // Any value that is not an ArticleLikeItem, null included, clears the model instead of
            // throwing.
            this.viewModel = variable instanceof ArticleLikeItem ? (ArticleLikeItem) variable : null;
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
        } else if (variableId == 73) {
            // Stored untyped; it takes effect only if it is a WriteCommentPresenter when bindings
            // run.
            this.listener = variable;
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
        } else {
            return false;
        }
        notifyPropertyChanged(variableId);
        super.requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 to 2 are the slots registered in executeBindings: an allowComment change sets 0x1,
        // allowStickerComment 0x2, allowImageComment 0x4. A true result lets the base class
        // request the rebind.
        if (localFieldId >= 0 && localFieldId <= 2) {
            synchronized (this) {
                dirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying then clearing under the lock lets a change that arrives during the pass set
            // fresh bits for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ArticleLikeItem viewModel = this.viewModel;
        final WriteCommentPresenter presenter =
                listener instanceof WriteCommentPresenter ? (WriteCommentPresenter) listener : null;
        // 0x29 is full rebind, view model or allowComment. A new item sets 0x8, and 0x8 & 0x29 =
        // 0x8, so visibility is recomputed; a missing item or observable counts as false and hides
        // the row.
        if ((dirtyFlags & 0x29L) != 0L) {
            ObservableBoolean allowComment = viewModel != null ? viewModel.getAllowComment() : null;
            updateRegistration(0, allowComment);
            rootLayout.setVisibility(allowComment != null && allowComment.get() ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x2aL) != 0L) {
            ObservableBoolean allowSticker = viewModel != null ? viewModel.getAllowStickerComment() : null;
            updateRegistration(1, allowSticker);
            stickerButton.setVisibility(allowSticker != null && allowSticker.get() ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x2cL) != 0L) {
            ObservableBoolean allowImage = viewModel != null ? viewModel.getAllowImageComment() : null;
            updateRegistration(2, allowImage);
            imageButton.setVisibility(allowImage != null && allowImage.get() ? View.VISIBLE : View.GONE);
        }
        // 0x38 is full rebind, view model or listener; observable bits alone leave the click
        // handlers as they are.
        if ((dirtyFlags & 0x38L) != 0L) {
            // Without both an item and a presenter, all three views lose their click handlers.
            if (viewModel == null || presenter == null) {
                inputText.setOnClickListener(null);
                stickerButton.setOnClickListener(null);
                imageButton.setOnClickListener(null);
            } else {
                inputText.setOnClickListener(v -> presenter.onCommentItemClick(viewModel));
                stickerButton.setOnClickListener(v ->
                        presenter.onImageOrStickerSelected(WriteCommentBoxViewModel.ImageOrStickerType.STICKER));
                imageButton.setOnClickListener(v ->
                        presenter.onImageOrStickerSelected(WriteCommentBoxViewModel.ImageOrStickerType.IMAGE));
            }
        }
    }
}
