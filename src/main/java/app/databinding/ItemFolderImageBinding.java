/*
 * Binds one picture cell of a folder grid: Glide loads the item's path into the image, and while
 * the item's selected flag is true the cell is dimmed and shows its count text. The selected flag
 * and the count text are observed as local fields 0 and 1. A change in either, or a new item or
 * listener, sets the single dirty bit and leads to one full executeBindings pass. That pass also
 * sets the root's click handler, which passes the bound item to the listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;

import app.imagefolder.FolderImageItem;
import app.imagefolder.ItemBinder;

/**
 * The binding of item_folder_image: one picture of a folder, with its selection number shown
 * while it is selected. A tap goes to the listener, which selects or deselects it.
 */
public class ItemFolderImageBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 of the bindings array is the root view, so the image and the count take slots 1
        // and 2, and mapBindings is given 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.countText, 2);
    }

    public final ImageView image;
    public final TextView countText;

    @Nullable
    protected FolderImageItem mViewModel;
    @Nullable
    protected ItemBinder mListener;

    private long dirtyFlags = -1L;

    public ItemFolderImageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemFolderImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, for the selected flag and the count text registered in
        // executeBindings.
        super(bindingComponent, root, 2);
        this.image = (ImageView) bindings[1];
        this.countText = (TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable FolderImageItem viewModel) {
        this.mViewModel = viewModel;
        // Both setters force a full pass, since a new item or listener changes the registrations,
        // the picture and the click handler alike.
        invalidateAll();
        notifyPropertyChanged(BR.viewModel);
    }

    @Nullable
    public FolderImageItem getViewModel() {
        return mViewModel;
    }

    public void setListener(@Nullable ItemBinder listener) {
        this.mListener = listener;
        invalidateAll();
        notifyPropertyChanged(BR.listener);
    }

    @Nullable
    public ItemBinder getListener() {
        return mListener;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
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
            setViewModel((FolderImageItem) variable);
            return true;
        }
        if (BR.listener == variableId) {
            // The adapter passes its host; only an ItemBinder receives taps.
            setListener(variable instanceof ItemBinder ? (ItemBinder) variable : null);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is selected, field 1 countText: either redraws the selection.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        final FolderImageItem item = mViewModel;
        final ItemBinder listener = mListener;
        // A null item gives null observables, which unregisters slots 0 and 1 and leaves the cell
        // unselected, with its count empty and hidden.
        ObservableBoolean selected = item == null ? null : item.getSelected();
        ObservableField<String> count = item == null ? null : item.getCountText();
        updateRegistration(0, selected);
        updateRegistration(1, count);
        boolean isSelected = selected != null && selected.get();
        countText.setText(count == null ? null : count.get());
        countText.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        image.setAlpha(isSelected ? 0.6f : 1f);
        // Every pass issues the Glide load again, including one caused only by a selection change;
        // a null item clears the image instead.
        if (item != null) {
            Glide.with(image).load(item.getPath()).centerCrop().into(image);
        } else {
            image.setImageDrawable(null);
        }
        // The handler captures the item and listener of this pass; if either is null, the cell
        // gets no click handler.
        getRoot().setOnClickListener(item == null || listener == null ? null : v -> listener.bind(item));
    }
}
