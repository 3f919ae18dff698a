/*
 * Wraps the writer's hub layout: the tab bar, pager, action button and secondary view are found by
 * id and handed to the superclass, which holds them. The only variable is the handler. Setting it
 * marks bit 0 and asks for a rebind, and executeBindings then points the secondary view's click at
 * the handler's tracking call.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.view.PagingControlViewPager;
import com.google.android.material.tabs.TabLayout;

import shared.WritingActions;

/**
 * The binding DataBinderMapperImpl builds for fragment_my_writing_main, the writer's hub. The
 * guest view opens the writer's page through the handler.
 */
public class FragmentMyWritingMainBinding extends CalbeVanBinding {

    /**
     * Ids map to slots 1 to 4; slot 0 is the root, so mapBindings is asked for five.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
        sViewsWithIds.put(R.id.actionButton, 3);
        sViewsWithIds.put(R.id.secondaryView, 4);
    }

    /** Bit 0 the handler, bit 1 a full rebind. */
    private long dirtyFlags = -1L;

    public FragmentMyWritingMainBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentMyWritingMainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                         Object[] bindings) {
        super(bindingComponent, root, 0,
                (TabLayout) bindings[1],
                (PagingControlViewPager) bindings[2],
                (View) bindings[3],
                (View) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves a full rebind pending, so the click listener is set on the first pass even before
        // a handler exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-rebind bit. It replaces any pending handler bit, which is harmless
            // because executeBindings treats both bits alike.
            dirtyFlags = 2L;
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
        if (BR.handler == variableId) {
            setHandler((WritingActions) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setHandler(@Nullable WritingActions handler) {
        this.mHandler = handler;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.handler);
        requestRebind();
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
        // 3 covers both bits, so a handler change or an invalidate reattaches the listener; a null
        // handler clears it.
        if ((flags & 3L) != 0) {
            final WritingActions handler = mHandler;
            // The handler is read once into a local, so the listener keeps the handler that was
            // current at this pass.
            secondaryView.setOnClickListener(handler == null ? null : v -> handler.trackMyWritingScreen());
        }
    }
}
