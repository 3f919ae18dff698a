/*
 * Keeps a comment sheet's state block in step with a CommentStateViewModel. The block is shown or
 * gone according to the model's ObservableBoolean, and its message text follows the model's
 * ObservableField. executeBindings registers these two observables as local fields 0 and 1. When
 * either changes, onFieldChange sets its dirty bit, and the next pass redoes only the part that
 * observable drives. Setting a new model sets bit 0x4, which redoes both parts and moves both
 * registrations to the new model's observables.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import adapter.CommentStateViewModel;
import com.dorvoza.readawrite.R;

/**
 * Binds the state block of a comment sheet (a message shown while the state is visible) to a
 * CommentStateViewModel. It is built over the block's view by the sheet's binding.
 */
public class CommentStateViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stateMessage, 1);
    }

    @NonNull
    public final View stateRoot;

    @NonNull
    public final TextView stateMessage;

    @Nullable
    private CommentStateViewModel viewModel;
    /** Bit map: 0x1 visible, 0x2 message, 0x4 view model, 0x8 full rebind. */
    private long dirtyFlags;

    public CommentStateViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private CommentStateViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2);
        this.stateRoot = root;
        this.stateMessage = (TextView) bindings[1];
        // invalidateAll overwrites this at once, leaving only the full-rebind bit 0x8.
        this.dirtyFlags = -1L;
        invalidateAll();
    }

    public void setViewModel(@Nullable CommentStateViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        // Uses variable id 136, the same id setVariable accepts, so property-change callbacks on
        // this binding hear that the model changed.
        notifyPropertyChanged(136);
        super.requestRebind();
    }

    @Nullable
    public CommentStateViewModel getViewModel() {
        return viewModel;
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
            setViewModel((CommentStateViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 || localFieldId == 1) {
            synchronized (this) {
                // Field 0 is the visibility observable and field 1 is the message, matching the
                // registrations made in executeBindings.
                dirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the flags together under the lock means a change that arrives
            // during the pass sets a bit for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final CommentStateViewModel viewModel = this.viewModel;
        // 0xd covers visible, view model and full rebind. For example, a message change alone sets
        // 0x2: 0x2 & 0xd is zero, so visibility is skipped, while 0x2 & 0xe is not, so only the
        // text is redone.
        if ((dirtyFlags & 0xdL) != 0L) {
            ObservableBoolean visible = viewModel != null ? viewModel.isVisible() : null;
            updateRegistration(0, visible);
            // With no model or no boolean, the block is GONE.
            stateRoot.setVisibility(visible != null && visible.get() ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            ObservableField<String> message = viewModel != null ? viewModel.getMessage() : null;
            // Passing null drops the earlier registration for field 1, so an old model's message
            // no longer triggers passes.
            updateRegistration(1, message);
            stateMessage.setText(message != null ? message.get() : null);
        }
    }
}
