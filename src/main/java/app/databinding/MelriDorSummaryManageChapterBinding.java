package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

import app.braberio.ChapterItem;

/**
 * Binds recyclerview_item_create_novel_summary_manage_chapter, one chapter row of a novel's
 * summary and chapter-order lists: the chapter's name and its price.
 */
public class MelriDorSummaryManageChapterBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chapterNameText, 1);
        sViewsWithIds.put(R.id.chapterPriceText, 2);
    }

    @NonNull
    public final TextView chapterNameText;
    @NonNull
    public final TextView chapterPriceText;

    @Nullable
    protected ChapterItem mViewModel;
    @Nullable
    protected Object mListener;

    /** 0x1 the row, 0x2 the listener, 0x4 a full rebind. */
    private long dirtyFlags;

    public MelriDorSummaryManageChapterBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MelriDorSummaryManageChapterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.chapterNameText = (TextView) bindings[1];
        this.chapterPriceText = (TextView) bindings[2];
        this.dirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable ChapterItem viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.dorvoza.readawrite.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public ChapterItem getViewModel() {
        return mViewModel;
    }

    public void setListener(@Nullable Object listener) {
        this.mListener = listener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (com.dorvoza.readawrite.BR.viewModel == variableId) {
            setViewModel(variable instanceof ChapterItem ? (ChapterItem) variable : null);
            return true;
        }
        if (com.dorvoza.readawrite.BR.listener == variableId) {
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
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        if ((flags & 0x5L) != 0) {
            ChapterItem item = mViewModel;
            chapterNameText.setText(item != null ? item.getChapterName() : null);
            chapterPriceText.setText(item != null ? item.getPriceText().get() : null);
        }
    }
}
