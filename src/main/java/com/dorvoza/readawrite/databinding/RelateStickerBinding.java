/*
 * Finds the cell's three views in one pass over the inflated layout and keeps them in final
 * fields. The layout declares no variables and no observable fields, so the only binding state is
 * a dirty flag that invalidateAll sets and executeBindings clears.
 */
package com.dorvoza.readawrite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

/**
 * Binds recyclerview_relate_sticker, one cell of the related stickers row: the sticker image, a
 * placeholder and a progress bar shown while the image loads. It binds no variables; the row's
 * adapter drives the views.
 */
public class RelateStickerBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the array mapBindings returns; slot 0 is the root, which is
        // why four slots are asked for below.
        sViewsWithIds.put(R.id.progressBar, 1);
        sViewsWithIds.put(R.id.placeholderView, 2);
        sViewsWithIds.put(R.id.stickerImage, 3);
    }

    @NonNull
    public final View itemRoot;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final View placeholderView;
    @NonNull
    public final ImageView stickerImage;

    /**
     * Starting at -1 keeps hasPendingBindings true until the constructor's invalidateAll sets the
     * flag to 1 and a later executeBindings clears it to 0.
     */
    private long dirtyFlags = -1L;

    public RelateStickerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RelateStickerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Zero observed fields, so onFieldChange never has a field to react to.
        super(bindingComponent, root, 0);
        this.itemRoot = (View) bindings[0];
        this.itemRoot.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.placeholderView = (View) bindings[2];
        this.stickerImage = (ImageView) bindings[3];
        // Stores this binding on the root view so it can later be looked up from that view.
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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
