/*
 * Shows one search result row from a BaseArticleViewModel and, when the row is tapped, passes it
 * to a ViewModelEvent listener. Each setter marks a dirty bit and requests a rebind.
 * executeBindings takes and clears the bits, and it rewrites the texts and cover only when the
 * view model bit or a full rebind is pending. The listener needs no redraw, because the click
 * handler reads it at tap time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.store.viewmodel.BaseArticleViewModel;

import app.list.ListItem;
import app.search.ViewModelEvent;

/**
 * Binds recyclerview_item_search_webtoon, one article of the search results: its cover, title,
 * writer and category. A tap hands the row to the listener's onArticleItemClick.
 */
public class RecyclerviewItemSearchWebtoonBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        // These ids fill slots 1 to 4 of the mapped array. Slot 0 is the root, which is used only
        // for the click and is never kept in a field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.searchWebtoonCover, 1);
        sViewsWithIds.put(R.id.searchWebtoonTitle, 2);
        sViewsWithIds.put(R.id.searchWebtoonAuthor, 3);
        sViewsWithIds.put(R.id.searchWebtoonCategory, 4);
    }

    @NonNull
    public final ImageView searchWebtoonCover;

    @NonNull
    public final TextView searchWebtoonTitle;

    @NonNull
    public final TextView searchWebtoonAuthor;

    @NonNull
    public final TextView searchWebtoonCategory;

    @Nullable
    private BaseArticleViewModel mViewModel;

    @Nullable
    private Object mListener;

    /** 0x1 view model, 0x2 listener, 0x4 full rebind. */
    private long dirtyFlags;

    public RecyclerviewItemSearchWebtoonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private RecyclerviewItemSearchWebtoonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.searchWebtoonCover = (ImageView) bindings[1];
        this.searchWebtoonTitle = (TextView) bindings[2];
        this.searchWebtoonAuthor = (TextView) bindings[3];
        this.searchWebtoonCategory = (TextView) bindings[4];
        ((View) bindings[0]).setTag(null);
        ((View) bindings[0]).setOnClickListener(v -> {
            BaseArticleViewModel item = mViewModel;
            // The row must also be a ListItem and the listener a ViewModelEvent. Any other pair
            // makes the tap do nothing.
            if (item instanceof ListItem && mListener instanceof ViewModelEvent) {
                ((ViewModelEvent) mListener).onArticleItemClick((ListItem) item);
            }
        });
        // The invalidateAll call just below replaces this with the full-rebind bit 0x4.
        this.dirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable BaseArticleViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public BaseArticleViewModel getViewModel() {
        return mViewModel;
    }

    public void setListener(@Nullable Object listener) {
        this.mListener = listener;
        synchronized (this) {
            // executeBindings skips bit 0x2 when it is set alone, but the bit still makes
            // hasPendingBindings true until the next pass.
            dirtyFlags |= 0x2L;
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
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.viewModel) {
            // A value of another type is stored as null, which clears the row.
            setViewModel(variable instanceof BaseArticleViewModel ? (BaseArticleViewModel) variable : null);
            return true;
        }
        if (variableId == BR.listener) {
            setListener(variable);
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
        long flags;
        synchronized (this) {
            // The flags are read and cleared together under the lock, so bits set after this point
            // schedule a later pass.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        // 0x5 is the view model bit plus the full-rebind bit. For example, flags 0x2 give 0x2 &
        // 0x5 = 0 and the method returns, while flags 0x3 give 0x1 and the row rebinds.
        if ((flags & 0x5L) == 0) {
            return;
        }
        final BaseArticleViewModel item = mViewModel;
        searchWebtoonTitle.setText(item == null ? null : item.getTitle());
        searchWebtoonAuthor.setText(item == null ? null : item.getAuthor());
        searchWebtoonCategory.setText(item == null ? null : item.getCategoryName());
        String cover = item == null ? null : item.getImageUrl();
        if (cover != null && !cover.isEmpty()) {
            Glide.with(searchWebtoonCover).load(cover).centerCrop().into(searchWebtoonCover);
        } else {
            // Clearing cancels any earlier load into this view, so a reused row does not later
            // show the previous article's cover. The drawable is then emptied.
            Glide.with(searchWebtoonCover).clear(searchWebtoonCover);
            searchWebtoonCover.setImageDrawable(null);
        }
    }
}
