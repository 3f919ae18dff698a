/*
 * Fills one section of the follow editor from an AuthorInfoSection. The section's items are an
 * ObservableField registered as field 0, so replacing the list inside the same section calls
 * onFieldChange and schedules a pass without a new setViewModel. Each pass runs once any of the
 * three dirty bits is set. It hands the list and the listener to the recycler helper and sets the
 * empty text's visibility and wording. The spinner is held but not changed by this class.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;

import java.util.List;

import app.binding.RecyclerBindingAdapter;
import app.list.ListItem;
import app.myfollow.edit.AuthorInfoSection;

/**
 * Binds a follow editor section: its items fill sectionList, their rows reporting to the listener,
 * and the section's empty text shows once it holds no items. Field 0 is the section's items.
 */
public class FollowSectionBinding extends FollowSectionBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sectionList, 1);
        sViewsWithIds.put(R.id.sectionLoading, 2);
        // Slots in mapBindings' array: list 1, spinner 2, empty text 3, with the root at 0.
        sViewsWithIds.put(R.id.sectionEmptyText, 3);
    }

    public FollowSectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FollowSectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field is tracked: the items field, registered in slot 0.
        super(bindingComponent, root, 1
                , (RelativeLayout) bindings[0]
                , (RecyclerView) bindings[1]
                , (ProgressBar) bindings[2]
                , (TextView) bindings[3]
        );
        this.dirtyFlags = -1L;
        this.sectionRoot.setTag(null);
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
            // Bit 1 is the items field, 2 the view model and 4 the listener.
            dirtyFlags = 0x7L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AuthorInfoSection) variable);
        } else if (BR.listener == variableId) {
            // Any object is accepted as the listener and passed on untyped to the recycler helper;
            // its type is not checked here.
            setListener(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AuthorInfoSection viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public void setListener(@Nullable Object listener) {
        this.mListener = listener;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.listener);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the only registered observable, so any other id is reported as not handled
        // and no pass is scheduled.
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        AuthorInfoSection viewModel = mViewModel;
        // The items field is fetched from the section on every pass, so a new section brings its
        // own field to register.
        ObservableField<List<ListItem>> itemsField = viewModel != null ? viewModel.getItemsLiveData() : null;
        // All three bits lead to the same full update, so a new listener alone also hands the list
        // to the helper again.
        if ((flags & 0x7L) != 0) {
            updateRegistration(0, itemsField);
            // A null section, or a field that holds null, passes null as the list; the empty check
            // below treats that as not yet loaded.
            List<ListItem> items = itemsField != null ? itemsField.get() : null;
            RecyclerBindingAdapter.setItems(sectionList, items, mListener);
            // The empty text shows only once a list has arrived and holds nothing.
            boolean empty = items != null && items.isEmpty();
            // Example: an empty list makes the text VISIBLE, while null or a one-item list leaves
            // it GONE.
            sectionEmptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
            // The wording is set even while the text is hidden, and a null section sets it to
            // null.
            sectionEmptyText.setText(viewModel != null ? viewModel.getEmptyState().getText() : null);
        }
    }
}
