package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import adapter.CommentStateViewModel;

/**
 * Base of the tap_to_retry binding: a loading or failed state with a retry action.
 */
public abstract class TapToRetryBinding extends ViewDataBinding {

    @Nullable
    protected CommentStateViewModel mState;

    protected TapToRetryBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setState(@Nullable CommentStateViewModel state);

    @Nullable
    public CommentStateViewModel getState() {
        return mState;
    }
}
