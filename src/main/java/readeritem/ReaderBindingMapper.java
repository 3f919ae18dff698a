/*
 * Pairs a reader row's layout id and root-view tag with the binding class made for that layout,
 * and maps each tag back to its layout id. A binding is created only when both the id and the tag
 * agree; anything else gets null or 0.
 */
package readeritem;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

import app.databinding.ReaderItemCartoonPageBinding;
import app.databinding.ReaderItemChapterLockBinding;
import app.databinding.ReaderItemChatImageBinding;
import app.databinding.ReaderItemChatTextBinding;

/**
 * Binds the reader's rows that the app's generated layout table does not list: a chat chapter's
 * text and picture messages, a cartoon chapter's pages and a locked chapter's row. The app
 * mapper names it among its dependencies, so DataBindingUtil asks it after the table.
 */
public class ReaderBindingMapper extends DataBinderMapper {

    /**
     * These exact strings are what getDataBinder checks the view's tag against and what
     * getLayoutId accepts.
     */
    private static final String CHAT_TEXT_TAG = "layout/reader_item_chat_text_0";

    private static final String CHAT_IMAGE_TAG = "layout/reader_item_chat_image_0";

    private static final String CARTOON_PAGE_TAG = "layout/reader_item_cartoon_page_0";

    private static final String CHAPTER_LOCK_TAG = "layout/reader_item_chapter_lock_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A view with no tag gives null here, so equals fails and no binding is made.
        Object tag = view.getTag();
        if (layoutId == R.layout.reader_item_chat_text && CHAT_TEXT_TAG.equals(tag)) {
            return new ReaderItemChatTextBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.reader_item_chat_image && CHAT_IMAGE_TAG.equals(tag)) {
            return new ReaderItemChatImageBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.reader_item_cartoon_page && CARTOON_PAGE_TAG.equals(tag)) {
            return new ReaderItemCartoonPageBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.reader_item_chapter_lock && CHAPTER_LOCK_TAG.equals(tag)) {
            return new ReaderItemChapterLockBinding(bindingComponent, view);
        }
        // Any other layout id, or a known id whose view carries a different tag, gets null.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Layouts bound from several root views are not mapped here, so this always returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (CHAT_TEXT_TAG.equals(tag)) return R.layout.reader_item_chat_text;
        if (CHAT_IMAGE_TAG.equals(tag)) return R.layout.reader_item_chat_image;
        if (CARTOON_PAGE_TAG.equals(tag)) return R.layout.reader_item_cartoon_page;
        if (CHAPTER_LOCK_TAG.equals(tag)) return R.layout.reader_item_chapter_lock;
        // 0 means the tag names none of the four layouts.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // No variable ids are mapped here, so every id gives null.
        return null;
    }
}
