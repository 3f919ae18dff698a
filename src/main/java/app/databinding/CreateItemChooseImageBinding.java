/*
 * Shows a list's thumbnail in one ImageView and lets a tap on the row start an image pick.
 * executeBindings watches the item's image observable through registration slot 0. When a picture
 * is picked that field changes, onFieldChange marks bit 1 and the view rebinds. A picked Uri takes
 * priority over the item's stored image string, which Glide loads; with neither, the image is
 * cleared.
 */
package app.databinding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;

import common.ImageChooserKt;
import listeditor.CreateMyListState;

/**
 * Binds recyclerview_item_create_item_choose_image, the list form's picture row: the picture
 * picked on the device, else the one the list has. A tap on the row opens the gallery for the
 * fragment that shows it.
 */
public class CreateItemChooseImageBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.createItemImage, 1);
    }

    @NonNull
    public final ImageView createItemImage;

    @Nullable
    private CreateMyListState.ThumbnailItem mViewModel;

    /**
     * Bit 1 is the watched image field and bit 2 the view model, so 3 is a full rebind; the
     * initial -1 also counts as pending.
     */
    private long dirtyFlags;

    public CreateItemChooseImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private CreateItemChooseImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field slot, filled by updateRegistration in executeBindings.
        super(bindingComponent, root, 1);
        this.createItemImage = (ImageView) bindings[1];
        ((View) bindings[0]).setTag(null);
        ((View) bindings[0]).setOnClickListener(v -> {
            try {
                // findFragment walks up from the view to the fragment that owns it and throws
                // IllegalStateException when there is none.
                Fragment fragment = FragmentManager.findFragment(v);
                ImageChooserKt.pickImage(fragment, 109);
            } catch (IllegalStateException notInFragment) {
                // The row is shown outside a fragment: nothing can take the picked picture.
            }
        });
        this.dirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable CreateMyListState.ThumbnailItem viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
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
            dirtyFlags = 3L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.viewModel) {
            setViewModel((CreateMyListState.ThumbnailItem) variable);
            return true;
        }
        // A listener variable is accepted but not stored; returning true reports it as handled.
        return variableId == BR.listener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change on the registered image field marks bit 1, and returning true makes the base
        // class schedule a rebind.
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        CreateMyListState.ThumbnailItem item = mViewModel;
        // Registration runs before the null check, so clearing the view model also detaches the
        // old image observer.
        updateRegistration(0, item == null ? null : item.image());
        if (item == null) return;
        Uri picked = item.image().get();
        String original = item.rawOriginal().get();
        if (picked != null) {
            // Clearing Glide first stops a pending load of the stored image from replacing the
            // picked one.
            Glide.with(createItemImage).clear(createItemImage);
            createItemImage.setImageURI(picked);
        } else if (original != null && !original.isEmpty()) {
            // rawOriginal is not registered, so a change to it alone appears only after a rebind
            // from some other cause.
            Glide.with(createItemImage).load(original).into(createItemImage);
        } else {
            Glide.with(createItemImage).clear(createItemImage);
            createItemImage.setImageDrawable(null);
        }
    }
}
