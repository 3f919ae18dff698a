/*
 * Fills one novel row from an ArticleItem: the title, a chapter count formatted from a string
 * resource, the cover loaded by Glide, and a click handler chosen by the listener's type.
 * setVariable records which of the item and listener changed and requests a rebind.
 * executeBindings ignores those bits and rebinds everything from the current values. The grid form
 * extends this class and reuses all of it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;

import app.renvevio.ArticleItem;
import app.renvevio.RenveVioPresenter;
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity;

/**
 * Binds one of the writer's works in the novel list (recyclerview_item_my_novel_list): cover,
 * title and chapter count; a tap goes to the list's presenter, or elsewhere (a writer's or
 * publisher's page) opens the novel's details.
 */
public class RecyclerviewItemMyNovelListBindingImpl extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coverImage, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.chapterCountText, 3);
    }

    public final LinearLayout containerLayout;
    public final ImageView coverImage;
    public final TextView titleText;
    public final TextView chapterCountText;

    @Nullable
    private ArticleItem mViewModel;

    @Nullable
    private Object mListener;

    /** Bit 0 the item, bit 1 the listener, bit 2 a full rebind. */
    private long dirtyFlags = -1L;

    public RecyclerviewItemMyNovelListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private RecyclerviewItemMyNovelListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                                   Object[] bindings) {
        // Zero local fields: nothing here is observed, so onFieldChange never has work to do.
        super(bindingComponent, root, 0);
        this.containerLayout = (LinearLayout) bindings[0];
        this.coverImage = (ImageView) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.chapterCountText = (TextView) bindings[3];
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the full-rebind marker; it replaces the initial -1 before the first pass.
            dirtyFlags = 4L;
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
            // A value of another type throws ClassCastException; null clears the row in the next
            // pass.
            mViewModel = (ArticleItem) variable;
            synchronized (this) {
                dirtyFlags |= 1L;
            }
        } else if (BR.listener == variableId) {
            mListener = variable;
            synchronized (this) {
                dirtyFlags |= 2L;
            }
        } else {
            return false;
        }
        requestRebind();
        return true;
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
        final ArticleItem item = mViewModel;
        final Object listener = mListener;
        // With no item, every view is blanked and the click handler removed, so a recycled row
        // keeps nothing from its last item.
        if (item == null) {
            titleText.setText(null);
            chapterCountText.setText(null);
            coverImage.setImageDrawable(null);
            containerLayout.setOnClickListener(null);
            return;
        }
        titleText.setText(item.getTitle());
        // The chapter count is passed as the format argument of my_novel_chapter_count; for 12
        // chapters the formatted string receives 12.
        chapterCountText.setText(getRoot().getResources()
                .getString(R.string.my_novel_chapter_count, item.getChapterCount()));
        // Each pass with an item starts a Glide load into this same ImageView.
        Glide.with(coverImage).load(item.getCoverUrl()).into(coverImage);
        // A RenveVioPresenter receives the item; any other listener, or none, makes a tap open the
        // article's detail screen with false as the third argument.
        containerLayout.setOnClickListener(listener instanceof RenveVioPresenter
                ? v -> ((RenveVioPresenter) listener).onArticleClick(item)
                : v -> ArticleDetailActivity.Companion.start(v.getContext(), item.getArticle(), false));
    }
}
