/*
 * Stores a frame and its image as final fields given to the constructor. It also keeps an
 * ActionHandler that subclasses assign through setActionHandler and that getActionHandler reads
 * back.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the image action binding: an image inside a frame that reports clicks to an
 * ActionHandler.
 */
public abstract class ImageActionBindingBase extends ViewDataBinding {

    @NonNull
    public final FrameLayout actionFrame;

    @NonNull
    public final ImageView imageView;

    @Nullable
    protected ActionHandler actionHandler;

    /**
     * Views arrive already found; localFieldCount goes to ViewDataBinding.
     */
    protected ImageActionBindingBase(Object bindingComponent, View root, int localFieldCount,
                                     FrameLayout actionFrame, ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.actionFrame = actionFrame;
        this.imageView = imageView;
    }

    /**
     * Subclasses decide how the handler is stored and bound; getActionHandler returns null until
     * one is set.
     */
    public abstract void setActionHandler(@Nullable ActionHandler actionHandler);

    @Nullable
    public ActionHandler getActionHandler() {
        return actionHandler;
    }
}
