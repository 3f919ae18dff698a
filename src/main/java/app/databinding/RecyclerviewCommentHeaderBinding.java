/*
 * Binds the comment list's sort header row to a CommentSortHeaderItem and a listener, both set by
 * numeric variable ids. setVariable stores the value, sets its dirty bit, notifies observers and
 * schedules executeBindings. The item's title ObservableField is registered as local field 0, so
 * later title changes come back through onFieldChange. executeBindings takes the bits under the
 * lock and redoes only the parts whose inputs changed, according to the masks below.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.comment.ui.SortPresenter;
import app.items2.CommentSortHeaderItem;

/**
 * Binds recyclerview_comment_header to a CommentSortHeaderItem (variable 136): the title follows
 * the item's observed title, the top margin is the item's, and the sort button goes to the
 * listener (variable 73) when it is a SortPresenter.
 */
public class RecyclerviewCommentHeaderBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView sortButton;

    private CommentSortHeaderItem viewModel;
    private Object listener;
    /** Bit map: 0x1 title, 0x2 view model, 0x4 listener, 0x8 full rebind. */
    private long dirtyFlags;

    public RecyclerviewCommentHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RecyclerviewCommentHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the title ObservableField, registered at id 0.
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.titleText = (TextView) bindings[1];
        this.sortButton = (TextView) bindings[2];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.sortButton.setTag(null);
        // invalidateAll below replaces this with the full-rebind bit 0x8.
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
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 136) {
            // A value of another type becomes null instead of throwing. The row then shows no
            // title and gets no sort handler.
            this.viewModel = variable instanceof CommentSortHeaderItem ? (CommentSortHeaderItem) variable : null;
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
        } else if (variableId == 73) {
            // Stored untyped. It counts only when it is a SortPresenter, which is checked at bind
            // time.
            this.listener = variable;
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
        } else {
            return false;
        }
        // Shared tail for both accepted ids. An unknown id returned false above, so it neither
        // notifies nor rebinds.
        notifyPropertyChanged(variableId);
        super.requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0, the title, is registered, so it alone marks a bit. For example, a new title
        // value sets 0x1 and the next pass resets just the text.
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final CommentSortHeaderItem viewModel = this.viewModel;
        // A listener that is not a SortPresenter reaches onSortClicked as null.
        final SortPresenter presenter = listener instanceof SortPresenter ? (SortPresenter) listener : null;
        // 0xb is title, view model and full rebind, so a listener change alone (0x4) skips this
        // block.
        if ((dirtyFlags & 0xbL) != 0L) {
            ObservableField<String> title = viewModel != null ? viewModel.getTitle() : null;
            // Registering the current item's title moves the observer off any previous item's
            // title. A null title ends the registration.
            updateRegistration(0, title);
            titleText.setText(title != null ? title.get() : null);
        }
        // 0xa is view model plus full rebind. With a null item the margin is left as it was.
        // Layout params that are not MarginLayoutParams carry no margin and are skipped.
        if ((dirtyFlags & 0xaL) != 0L && viewModel != null) {
            ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).topMargin = viewModel.getTopMargin();
                // Setting the params again makes the view lay out with the new margin.
                rootLayout.setLayoutParams(params);
            }
        }
        // 0xe is view model, listener and full rebind. The click handler captures this pass's item
        // and presenter, so a change to either needs this rebind.
        if ((dirtyFlags & 0xeL) != 0L) {
            sortButton.setOnClickListener(viewModel == null ? null : v -> viewModel.onSortClicked(v, presenter));
        }
    }
}
