/*
 * Binds a locked chapter row: the price text from a ChapterLockItem and the buy button's click to
 * a ChapterReaderViewPresenterImpl. Both variables arrive through setVariable by their BR ids;
 * each sets its own dirty bit and schedules executeBindings. That method swaps the bits out under
 * the lock and redoes only the parts whose own bit, or the full-rebind bit, is set. Nothing is
 * observed, so a changed price shows only after the item is set again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;

import presenter.ChapterReaderViewPresenterImpl;
import readeritem.ChapterLockItem;

/**
 * Binds the lock row of a chapter the reader has not bought: its price, and the buy button that
 * goes to the reader's presenter.
 */
public class ReaderItemChapterLockBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.readerItemLockPrice, 1);
        sViewsWithIds.put(R.id.readerItemLockBuy, 2);
    }

    @NonNull
    public final TextView readerItemLockPrice;

    @NonNull
    public final Button readerItemLockBuy;

    @Nullable
    private ChapterLockItem mViewModel;

    @Nullable
    private ChapterReaderViewPresenterImpl mListener;

    private long dirtyFlags;

    public ReaderItemChapterLockBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0 and the two id-mapped views at 1 and 2, matching
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ReaderItemChapterLockBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.readerItemLockPrice = (TextView) bindings[1];
        this.readerItemLockBuy = (Button) bindings[2];
        // invalidateAll below replaces this with the full-rebind bit.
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
            // Bit 1 is the view model, bit 2 the listener; bit 4 means a full rebind.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            // This cast throws for a value of another type, while the listener branch below keeps
            // null instead.
            mViewModel = (ChapterLockItem) variable;
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            requestRebind();
            return true;
        }
        if (BR.listener == variableId) {
            // Any value that is not a ChapterReaderViewPresenterImpl, null included, leaves no
            // listener, and the buy button then gets no click handler.
            mListener = variable instanceof ChapterReaderViewPresenterImpl ? (ChapterReaderViewPresenterImpl) variable : null;
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            requestRebind();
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
            dirtyFlags = 0;
        }
        ChapterLockItem viewModel = mViewModel;
        ChapterReaderViewPresenterImpl listener = mListener;
        // 5 is the view-model bit plus the full-rebind bit, so a listener change alone (flags 2)
        // leaves the price untouched.
        if ((flags & 5L) != 0) {
            // The price goes through the reader_chapter_price format string, and a null item
            // clears the text.
            readerItemLockPrice.setText(viewModel == null ? null : getRoot().getContext().getString(
                    R.string.reader_chapter_price, viewModel.getPriceText()));
        }
        // 6 is the listener bit plus the full-rebind bit. The lambda captures the listener read
        // above, so a new listener takes effect only through this rebind.
        if ((flags & 6L) != 0) {
            readerItemLockBuy.setOnClickListener(listener == null ? null : v -> listener.onBuyChapterClick());
        }
    }
}
