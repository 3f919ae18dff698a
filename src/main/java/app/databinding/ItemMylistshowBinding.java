/*
 * Binds one list row: the list's icon, title and count text come from the bound item, and a tap
 * hands the item's getListGuid() value to the presenter. The item exposes no observable fields, so
 * the row redraws only when a new item is set or everything is invalidated, and a single dirty bit
 * drives executeBindings. The presenter is only stored, because the click handler reads it at tap
 * time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;

import mylist.MyListItem;
import mylist.MyListPresenter;

/**
 * Binds item_mylistshow, one of the user's reading lists: its visibility icon, name and article
 * count. A tap adds the articles picked on the shelf to this list through the presenter.
 */
public class ItemMylistshowBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.myListImage, 1);
        sViewsWithIds.put(R.id.myListTitle, 2);
        sViewsWithIds.put(R.id.myListCount, 3);
    }

    @NonNull
    public final ImageView myListImage;

    @NonNull
    public final TextView myListTitle;

    @NonNull
    public final TextView myListCount;

    @Nullable
    private MyListItem mViewModel;

    @Nullable
    private MyListPresenter mListener;

    private long dirtyFlags;

    public ItemMylistshowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemMylistshowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing here is observed, which is why onFieldChange always reports
        // false.
        super(bindingComponent, root, 0);
        this.myListImage = (ImageView) bindings[1];
        this.myListTitle = (TextView) bindings[2];
        this.myListCount = (TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        // The handler reads the row's item when tapped, so a rebound row adds to its new list.
        root.setOnClickListener(v -> {
            if (mListener != null && mViewModel != null) mListener.addSelectedToList(mViewModel.getListGuid());
        });
        // The -1 start is replaced by invalidateAll with the one bit that executeBindings clears.
        this.dirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable MyListItem viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    public void setListener(@Nullable MyListPresenter listener) {
        // No rebind is requested because no view shows the presenter; the tap handler built in the
        // constructor picks up the new one on the next tap.
        this.mListener = listener;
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.viewModel) {
            // The cast throws ClassCastException when the value is not a MyListItem.
            setViewModel((MyListItem) variable);
            return true;
        }
        if (variableId == BR.listener) {
            // A listener of any other type is stored as null, so taps on the row then do nothing.
            setListener(variable instanceof MyListPresenter ? (MyListPresenter) variable : null);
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
        MyListItem item = mViewModel;
        // A null item clears the icon, the title and the count.
        myListImage.setImageDrawable(item == null ? null : item.getIcon());
        myListTitle.setText(item == null ? null : item.getListTitle());
        myListCount.setText(item == null ? null : item.getCountText());
    }
}
