/*
 * Holds the chat text row's three views and its current ChatNovelTextItem for the subclass to
 * bind. The subclass implements setViewModel and stores the item in mViewModel, which getViewModel
 * returns.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import chatitem.ChatNovelTextItem;

/**
 * Base of the reader_item_chat_text binding: a chat chapter's text message, the speaker's name
 * over the message.
 */
public abstract class ReaderItemChatTextBindingBase extends ViewDataBinding {

    /**
     * The row's root, whose gravity the subclass sets from the message's alignment.
     */
    @NonNull
    public final LinearLayout readerItemChatRoot;

    @NonNull
    public final TextView readerItemChatName;

    @NonNull
    public final TextView readerItemChatText;

    /**
     * Null until a view model is set. It is protected so the subclass's setViewModel can store it.
     */
    @Nullable
    protected ChatNovelTextItem mViewModel;

    /**
     * The arguments are assigned in order. The name and the message are both TextViews, so
     * swapping them still compiles but shows each text in the other's view.
     */
    protected ReaderItemChatTextBindingBase(Object bindingComponent, View root, int localFieldCount,
                                            LinearLayout readerItemChatRoot, TextView readerItemChatName,
                                            TextView readerItemChatText) {
        super(bindingComponent, root, localFieldCount);
        this.readerItemChatRoot = readerItemChatRoot;
        this.readerItemChatName = readerItemChatName;
        this.readerItemChatText = readerItemChatText;
    }

    public abstract void setViewModel(@Nullable ChatNovelTextItem viewModel);

    @Nullable
    public ChatNovelTextItem getViewModel() {
        return mViewModel;
    }
}
