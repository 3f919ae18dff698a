package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import adapter.CommentStateViewModel;
import app.databinding.TapToRetryBinding;

/**
 * Binds tap_to_retry. The state decides whether the retry row shows and gives its message; the
 * row's click is handled by the view that contains it.
 */
public class TapToRetryBindingImpl extends TapToRetryBinding {

    /** 0x1 the state, 0x2 a full rebind. */
    private long dirtyFlags = -1L;

    public TapToRetryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setState(@Nullable CommentStateViewModel state) {
        this.mState = state;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.dorvoza.readawrite.BR._all);
        super.requestRebind();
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Fields 0 and 1 are the state's visibility and message, registered in executeBindings.
        if (localFieldId != 0 && localFieldId != 1) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // The row shows only while its state is visible, with the state's message when it has one.
        CommentStateViewModel state = mState;
        // Registered so that a later change of the visibility or the message shows.
        updateRegistration(0, state == null ? null : state.isVisible());
        updateRegistration(1, state == null ? null : state.getMessage());
        boolean shown = state != null && state.isVisible().get();
        getRoot().setVisibility(shown ? View.VISIBLE : View.GONE);
        String message = shown ? state.getMessage().get() : null;
        if (message != null && !message.isEmpty() && getRoot() instanceof TextView) {
            ((TextView) getRoot()).setText(message);
        }
    }
}
