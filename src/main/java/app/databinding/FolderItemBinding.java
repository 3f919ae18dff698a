/*
 * Shows one image folder in a list row and hands taps to a click listener. Both setters store
 * their value and call invalidateAll. Any change therefore marks the single dirty bit, and
 * executeBindings rewrites every view and both click handlers from the current item and listener.
 * The handlers capture the item and listener of that pass and stay until the next pass replaces
 * them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;

import ui.imagebrowser.folders.FolderClickListener;
import ui.imagebrowser.folders.FolderItem;

/**
 * The binding of folder_item: one image folder's cover, name and label (its picture count). A
 * tap or long press goes to the listener with the item.
 */
public class FolderItemBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.folderCover, 1);
        sViewsWithIds.put(R.id.folderLabel, 2);
        // These numbers are slots in mapBindings' array; slot 0 is the root, so the array needs 4
        // entries.
        sViewsWithIds.put(R.id.folderName, 3);
    }

    public final ImageView folderCover;
    public final TextView folderLabel;
    public final TextView folderName;

    @Nullable
    protected FolderItem mViewModel;
    @Nullable
    protected FolderClickListener mListener;

    /**
     * Only zero versus nonzero matters, because executeBindings checks no bits and rebinds
     * everything on each pass.
     */
    private long dirtyFlags = -1L;

    public FolderItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FolderItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.folderCover = (ImageView) bindings[1];
        this.folderLabel = (TextView) bindings[2];
        this.folderName = (TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable FolderItem viewModel) {
        this.mViewModel = viewModel;
        // Calling invalidateAll rather than setting a single bit makes the next pass redo name,
        // label, cover and handlers together.
        invalidateAll();
        notifyPropertyChanged(BR.viewModel);
    }

    @Nullable
    public FolderItem getViewModel() {
        return mViewModel;
    }

    public void setListener(@Nullable FolderClickListener listener) {
        this.mListener = listener;
        invalidateAll();
        notifyPropertyChanged(BR.listener);
    }

    @Nullable
    public FolderClickListener getListener() {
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
            // A value of any other non-null type throws ClassCastException here, unlike in the
            // listener branch below.
            setViewModel((FolderItem) variable);
            return true;
        }
        if (BR.listener == variableId) {
            // The adapter passes its host; only a FolderClickListener receives taps.
            setListener(variable instanceof FolderClickListener ? (FolderClickListener) variable : null);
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
        synchronized (this) {
            dirtyFlags = 0L;
        }
        final FolderItem item = mViewModel;
        final FolderClickListener listener = mListener;
        // A null item blanks name, label and cover, so a recycled row shows nothing from its
        // former folder.
        folderName.setText(item == null ? null : item.getFolder().getFolderName());
        folderLabel.setText(item == null ? null : item.getLabel());
        if (item != null) {
            // Glide is tied to the cover view, and centerCrop fills the view while keeping the
            // image's proportions.
            Glide.with(folderCover).load(item.getCoverPath()).centerCrop().into(folderCover);
        } else {
            folderCover.setImageDrawable(null);
        }
        View root = getRoot();
        // When either the item or the listener is missing, the click handler is removed rather
        // than left from a previous pass.
        root.setOnClickListener(item == null || listener == null ? null : v -> listener.onFolderClick(item));
        // The lambda returns the listener's boolean result, which Android takes as whether the
        // long press was consumed.
        root.setOnLongClickListener(item == null || listener == null ? null : v -> listener.onFolderLongClick(item));
    }
}
