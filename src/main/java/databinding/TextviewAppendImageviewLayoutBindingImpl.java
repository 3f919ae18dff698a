/*
 * Concrete binding for a text-and-image row. It maps the text and image views by id and stores a
 * presenter when one is set, but binds nothing, because executeBindings only clears the dirty
 * flags. setVariable accepts no variable and onFieldChange reports no change. Apart from
 * setPresenter and invalidateAll, nothing schedules a rebind.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

import app.databinding.ToggleItem;
import app.homebase.Presenter;

/**
 * Binds textview_append_imageview_layout. Its text and image are set by the screen that includes
 * it; the binding keeps the presenter for it.
 */
public class TextviewAppendImageviewLayoutBindingImpl extends ToggleItem {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, and the text and image take slots 1 and 2, which matches the array
        // size of 3 used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.displayNameText, 1);
        sViewsWithIds.put(R.id.trophyImage, 2);
    }

    /** 0x1 the presenter, 0x2 a full rebind. */
    private long dirtyFlags = -1L;

    public TextviewAppendImageviewLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TextviewAppendImageviewLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 0 local fields, since no observable is ever registered.
        super(bindingComponent, root, 0, (TextView) bindings[1], (ImageView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setPresenter(@Nullable Presenter presenter) {
        // Sets bit 0x1 and notifies every property, although executeBindings writes no view from
        // the presenter.
        this.mPresenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.dorvoza.readawrite.BR._all);
        super.requestRebind();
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so the presenter can only be stored through the typed
        // setPresenter.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass, so hasPendingBindings stays false until the next
        // setPresenter or invalidateAll.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
