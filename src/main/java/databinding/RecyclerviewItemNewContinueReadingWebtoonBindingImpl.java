/*
 * Shows one continue-reading entry from a ContinueReadingItemViewModel: the title, the chapter
 * title and a Glide-loaded cover. The click handler is installed once in the constructor and reads
 * the current viewModel and listener at tap time, so setting either never reinstalls it.
 * setViewModel and setListener set a dirty bit, announce the property and request a rebind.
 * executeBindings refreshes the views only when the view model bit or the full-rebind bit is set.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.dorvoza.readawrite.R;

import app.continuereading.ContinueReadingItemViewModel;
import app.myhistory.MyHistoryListener;

/**
 * Binding of recyclerview_item_new_continue_reading_webtoon, one continue-reading entry: its
 * cover, title and chapter. A tap hands the entry to the listener, which opens its chapter.
 */
public class RecyclerviewItemNewContinueReadingWebtoonBindingImpl extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * The row's root, from slot 0 of the mapped bindings; it carries the click handler.
     */
    private final View rootView;
    public final ImageView coverImage;
    public final TextView title;
    public final TextView chapterTitle;

    private ContinueReadingItemViewModel viewModel;
    private Object listener;
    /** 0x1 view model, 0x2 listener, 0x4 full rebind. */
    private long dirtyFlags;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coverImage, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.chapterTitle, 3);
    }

    public RecyclerviewItemNewContinueReadingWebtoonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RecyclerviewItemNewContinueReadingWebtoonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootView = (View) bindings[0];
        this.coverImage = (ImageView) bindings[1];
        this.title = (TextView) bindings[2];
        this.chapterTitle = (TextView) bindings[3];
        this.rootView.setTag(null);
        // Taps before a view model is set, or with a listener that is not a MyHistoryListener, are
        // ignored.
        this.rootView.setOnClickListener(v -> {
            ContinueReadingItemViewModel item = viewModel;
            if (item != null && listener instanceof MyHistoryListener) {
                ((MyHistoryListener) listener).onNewsItemClick(item);
            }
        });
        // invalidateAll then replaces -1 with 0x4, so the first pass binds the views.
        this.dirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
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
        if (136 == variableId) {
            // The cast throws ClassCastException for a value of another type; null is accepted.
            setViewModel((ContinueReadingItemViewModel) variable);
        } else if (73 == variableId) {
            setListener(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(ContinueReadingItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Announces the change under id 136, the same id setVariable accepts.
        notifyPropertyChanged(136);
        super.requestRebind();
    }

    public ContinueReadingItemViewModel getViewModel() {
        return viewModel;
    }

    public void setListener(Object listener) {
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
        ContinueReadingItemViewModel item = viewModel;
        // 0x5 is the view model bit 0x1 plus full rebind 0x4. A listener-only change gives 0x2 &
        // 0x5 = 0 and skips this block, since the tap handler reads the listener itself.
        if ((flags & 0x5L) != 0) {
            title.setText(item != null ? item.getTitle() : null);
            chapterTitle.setText(item != null ? item.getChapterTitle() : null);
            String cover = item != null ? item.getCoverUrl() : null;
            // A null or empty URL clears the image instead of loading, so a recycled row drops its
            // old cover.
            if (cover != null && !cover.isEmpty()) {
                Glide.with(coverImage).load(cover).into(coverImage);
            } else {
                coverImage.setImageDrawable(null);
            }
        }
    }
}
