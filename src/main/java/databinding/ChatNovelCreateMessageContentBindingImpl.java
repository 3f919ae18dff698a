/*
 * Rebinds each message view in full on every pass. A change to either variable calls
 * invalidateAll, which sets the single dirty bit, and executeBindings then reads the current item
 * and presenter together. The pass wires the long press to that pair, fills in the name, picks
 * text or picture by the item's type and places the message by isRight. With no item, the views
 * keep whatever the last item put there.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;
import braberio.BrabeRioPresenter;
import com.dorvoza.readawrite.ui.melridor.braberio.CreateBrabeRioMessageItem;

/**
 * Binds chat_novel_create_message_content, one message in the chat chapter editor: the name of
 * the character who says it over the message (its text, or its picture for a picture, GIF or
 * sticker), on the right for the chapter's main character. A long
 * press opens the message's menu through the presenter.
 */
public class ChatNovelCreateMessageContentBindingImpl extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;

    /** The message kinds that are pictures. */
    private static final java.util.List<String> PICTURE_TYPES = java.util.Arrays.asList("image", "gif", "sticker");

    static {
        // Slot 0 is the root container; slots 1 to 3 are the ids listed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textCharacterName, 1);
        sViewsWithIds.put(R.id.textMessage, 2);
        sViewsWithIds.put(R.id.imageMessage, 3);
    }

    public final LinearLayout container;
    public final TextView textCharacterName;
    public final TextView textMessage;
    public final ImageView imageMessage;

    @Nullable
    private CreateBrabeRioMessageItem mViewModel;
    @Nullable
    private BrabeRioPresenter mPresenter;
    private long dirtyFlags = -1L;

    public ChatNovelCreateMessageContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ChatNovelCreateMessageContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local observable fields; changes inside the item are not observed and need another
        // setViewModel.
        super(bindingComponent, root, 0);
        this.container = (LinearLayout) bindings[0];
        this.textCharacterName = (TextView) bindings[1];
        this.textMessage = (TextView) bindings[2];
        this.imageMessage = (ImageView) bindings[3];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Uses invalidateAll instead of a bit of its own, because each pass rereads everything.
     */
    public void setViewModel(@Nullable CreateBrabeRioMessageItem viewModel) {
        this.mViewModel = viewModel;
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
            setViewModel((CreateBrabeRioMessageItem) variable);
            return true;
        }
        if (BR.presenter == variableId) {
            // A value of another type is stored as null, which removes the long press on the next
            // pass instead of throwing; the viewModel cast above does throw on a wrong type.
            mPresenter = variable instanceof BrabeRioPresenter ? (BrabeRioPresenter) variable : null;
            invalidateAll();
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
            dirtyFlags = 0L;
        }
        CreateBrabeRioMessageItem item = mViewModel;
        if (item == null) {
            return;
        }
        BrabeRioPresenter presenter = mPresenter;
        // The lambda captures this pass's presenter and item, and a later pass replaces it;
        // returning true consumes the long press.
        container.setOnLongClickListener(presenter == null ? null : v -> {
            presenter.onMessageLongClick(v, item);
            return true;
        });
        textCharacterName.setText(item.getCharacterName());
        // A picture, GIF or sticker message shows its picture; other kinds show their text.
        boolean picture = PICTURE_TYPES.contains(item.getType());
        textMessage.setText(picture ? null : item.getMessage());
        textMessage.setVisibility(picture ? View.GONE : View.VISIBLE);
        imageMessage.setVisibility(picture ? View.VISIBLE : View.GONE);
        if (picture) {
            // For a picture, the message string is passed to loadImage.
            app.binding.BindingAdapters.loadImage(imageMessage, item.getMessage());
        }
        // END and START follow layout direction, so in a right-to-left layout END is the left
        // side.
        container.setGravity(item.isRight() ? Gravity.END : Gravity.START);
    }
}
