/*
 * Holds the chat picture row's ImageView and its current BrabeRioImage. The subclass implements
 * setViewModel and keeps the item in mViewModel, which getViewModel returns.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import braberio.BrabeRioImage;

/**
 * Base of the reader_item_chat_image binding: a chat chapter's picture message.
 */
public abstract class ReaderItemChatImageBindingBase extends ViewDataBinding {

    /**
     * The layout's root view, passed in by the subclass from binding slot 0.
     */
    @NonNull
    public final ImageView readerItemChatImage;

    /**
     * Null until a view model is set. It is protected so the subclass's setViewModel can store it.
     */
    @Nullable
    protected BrabeRioImage mViewModel;

    protected ReaderItemChatImageBindingBase(Object bindingComponent, View root, int localFieldCount,
                                             ImageView readerItemChatImage) {
        super(bindingComponent, root, localFieldCount);
        this.readerItemChatImage = readerItemChatImage;
    }

    public abstract void setViewModel(@Nullable BrabeRioImage viewModel);

    @Nullable
    public BrabeRioImage getViewModel() {
        return mViewModel;
    }
}
