/*
 * Builds an article card from a LinearLayout holding a cover image and two text lines, and keeps
 * it in step with an ArticleViewModel and a listener held as a plain Object. The constructor maps
 * the views by the ids in sViewsWithIds and installs one click handler for the card's whole
 * lifetime. Each setter records the new value, sets a dirty bit, notifies property observers and
 * schedules a rebind. executeBindings then writes the title, the author and the cover from the
 * view model, loading the cover with Glide.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.dorvoza.readawrite.R;

import app.articleviewmodel.ArticleViewModel;
import app.core.ArticleListener;

/**
 * Binding of article_item_vertical, an article card: the cover, the title and the author of the
 * bound ArticleViewModel. A tap on the card hands the item to the listener (the screen's
 * ArticleListener), which opens the article.
 */
public class ArticleItemVerticalBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // The numbers are slots in the array that mapBindings fills; slot 0 is the root, which is
        // why 4 is passed as the view count.
        sViewsWithIds.put(R.id.articleCover, 1);
        sViewsWithIds.put(R.id.articleTitle, 2);
        sViewsWithIds.put(R.id.articleAuthor, 3);
    }

    public final LinearLayout articleItem;
    public final ImageView articleCover;
    public final TextView articleTitle;
    public final TextView articleAuthor;

    private ArticleViewModel viewModel;
    private Object listener;
    /** 0x1 view model, 0x2 listener, 0x4 full rebind. */
    private long dirtyFlags;

    public ArticleItemVerticalBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ArticleItemVerticalBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.articleItem = (LinearLayout) bindings[0];
        this.articleCover = (ImageView) bindings[1];
        this.articleTitle = (TextView) bindings[2];
        this.articleAuthor = (TextView) bindings[3];
        // Replaced by 0x4 when invalidateAll runs at the end of the constructor.
        this.dirtyFlags = -1L;
        this.articleItem.setTag(null);
        // The handler reads the fields at tap time instead of capturing them, so later
        // setViewModel or setListener calls take effect without rebinding it. A listener that is
        // not an ArticleListener makes the tap do nothing.
        this.articleItem.setOnClickListener(v -> {
            ArticleViewModel item = viewModel;
            if (item != null && listener instanceof ArticleListener) {
                ((ArticleListener) listener).onArticleClick(item);
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Nullable
    public ArticleViewModel getViewModel() {
        return viewModel;
    }

    @Nullable
    public Object getListener() {
        return listener;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        boolean variableSet = true;
        // 136 and 73 are the same ids the setters pass to notifyPropertyChanged; any other id
        // leaves both fields alone and returns false.
        if (136 == variableId) {
            setViewModel(variable instanceof ArticleViewModel ? (ArticleViewModel) variable : null);
        } else if (73 == variableId) {
            setListener(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ArticleViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(136);
        super.requestRebind();
    }

    public void setListener(@Nullable Object listener) {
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
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // 0x5 covers the view model bit and the full-rebind bit. A pass caused only by a new
        // listener (0x2) returns here, since the click handler already reads the listener when
        // tapped.
        if ((flags & 0x5L) == 0) {
            return;
        }
        ArticleViewModel item = viewModel;
        articleTitle.setText(item != null ? item.getTitle() : null);
        articleAuthor.setText(item != null ? item.getAuthor() : null);
        String cover = item != null ? item.getImageUrl() : null;
        if (cover != null && !cover.isEmpty()) {
            Glide.with(articleCover).load(cover).centerCrop().into(articleCover);
        } else {
            // Clearing cancels any load still pending for this view and the drawable is reset, so
            // a recycled card with a null or empty cover URL does not keep the previous article's
            // image.
            Glide.with(articleCover).clear(articleCover);
            articleCover.setImageDrawable(null);
        }
    }
}
