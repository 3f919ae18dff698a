/*
 * Fills one followed entry's row from an AuthorItem and routes its taps to an AuthorInfoContract.
 * Setters and observable changes OR bits into dirtyFlags; executeBindings later takes and clears
 * the bits under the lock and updates only the views whose inputs changed. The two observables
 * read from the item, deleteVisible and followText, are registered in slots 0 and 1 each time
 * their branch runs. A change inside the current item therefore reaches onFieldChange without a
 * new setViewModel.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.AuthorInfoType;

import app.author.AuthorItem;
import app.binding.RecyclerBindingAdapter;
import app.myfollow.edit.AuthorInfoContract;

/**
 * Binds a row of the follow editor: the item's title and picture, its unfollow text shown while
 * deleteVisible holds, a tap on the row opening its page and a tap on the control unfollowing it
 * through the listener. Field 0 is deleteVisible, field 1 followText.
 */
public class EditMyfollowBinding extends EditMyfollowBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // These numbers are the array slots that mapBindings fills for the picture, name and
        // unfollow views; slot 0 is the row itself, so the array needs 4 entries.
        sViewsWithIds.put(R.id.editFollowImage, 1);
        sViewsWithIds.put(R.id.editFollowName, 2);
        sViewsWithIds.put(R.id.editFollowUnfollow, 3);
    }

    public EditMyfollowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private EditMyfollowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 tells the library to track two observable fields, matching the two registration
        // slots used in executeBindings.
        super(bindingComponent, root, 2
                , (LinearLayout) bindings[0]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        this.dirtyFlags = -1L;
        this.editFollowRow.setTag(null);
        setRootTag(root);
        // The handlers read the row's item and listener when tapped, so a rebound row acts on
        // its new item.
        this.editFollowRow.setOnClickListener(v -> {
            AuthorItem item = mViewModel;
            AuthorInfoContract listener = mListener;
            if (item == null || listener == null) {
                return;
            }
            // Any other type, including a null type, falls through to the publisher page.
            if (item.getAuthorInfoType() == AuthorInfoType.AUTHOR) {
                listener.openAuthorPage(item);
            } else {
                listener.openPublisherPage(item);
            }
        });
        this.editFollowUnfollow.setOnClickListener(v -> {
            AuthorItem item = mViewModel;
            AuthorInfoContract listener = mListener;
            if (item != null && listener != null) {
                listener.unfollow(item);
            }
        });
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
            // Bits 1 and 2 are the two fields, 4 the view model and 8 the listener.
            dirtyFlags = 0xfL;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AuthorItem) variable);
        } else if (BR.listener == variableId) {
            // A listener object of any other type is stored as null, which turns both tap handlers
            // into no-ops.
            setListener(variable instanceof AuthorInfoContract ? (AuthorInfoContract) variable : null);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AuthorItem viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public void setListener(@Nullable AuthorInfoContract listener) {
        this.mListener = listener;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        // No rebind is requested here. executeBindings tests no listener bit, and the tap handlers
        // read mListener when they run.
        notifyPropertyChanged(BR.listener);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true makes the library schedule a rebind. The case numbers are the slots
        // passed to updateRegistration.
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            case 1:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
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
        AuthorItem viewModel = mViewModel;
        // With no item both observables stay null. Registering null then drops slots 0 and 1, and
        // the views are blanked below.
        ObservableBoolean deleteVisible = null;
        ObservableField<String> followText = null;
        if (viewModel != null) {
            deleteVisible = viewModel.getDeleteVisible();
            followText = viewModel.getFollowText();
        }
        // Runs for a deleteVisible change (0x1) or a new item (0x4). Example: setViewModel alone
        // leaves flags at 0x4, so this branch, the text branch and the name branch all run.
        if ((flags & 0x5L) != 0) {
            updateRegistration(0, deleteVisible);
            boolean visible = deleteVisible != null && deleteVisible.get();
            // INVISIBLE rather than GONE keeps the control's space, so the row does not reflow
            // when the control appears.
            editFollowUnfollow.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        // Runs for a followText change (0x2) or a new item; a deleteVisible change alone (flags
        // 0x1) skips it.
        if ((flags & 0x6L) != 0) {
            updateRegistration(1, followText);
            editFollowUnfollow.setText(followText != null ? followText.get() : null);
        }
        // Name and picture are plain values of the item, so only a new item or a full rebind
        // updates them; a changed title inside the same item is not picked up.
        if ((flags & 0x4L) != 0) {
            editFollowName.setText(viewModel != null ? viewModel.getTitle() : null);
            RecyclerBindingAdapter.loadImage(editFollowImage, viewModel != null ? viewModel.getImageUrl() : null,
                    null, Boolean.TRUE, null);
        }
    }
}
