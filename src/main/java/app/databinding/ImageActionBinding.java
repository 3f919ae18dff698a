/*
 * Binds a layout made of a constraint-layout root, a frame and an image, and routes clicks on the
 * frame to an action handler. The constructor maps the views through ViewDataBinding.mapBindings,
 * sets every dirty bit and then calls invalidateAll(), which narrows them to 0x2 and schedules a
 * rebind. executeBindings() attaches the one click listener only when bit 0x2 is set.
 * setActionHandler() stores the handler, and onClick reads it when the click happens, so a later
 * handler change needs no view update.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

public class ImageActionBinding extends ImageActionBindingBase implements app.callback.ClickCallback.ClickCallbackHandler {


    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener clickListener;
    private long dirtyFlags;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // This id lookup fills slot 2 of the bindings array, and the constructor casts that slot
        // to the ImageView. Slots 0 and 1 become the root layout and the frame.
        sViewsWithIds.put(R.id.imageView, 2);
    }

    public ImageActionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // A size of 3 gives the bindings array slots 0 to 2, which are the slots the private
        // constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ImageActionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1]
                , (ImageView) bindings[2]
        );
        // All bits stay set until invalidateAll() at the end of the constructor narrows them to
        // 0x2, so hasPendingBindings() reports work in between.
        this.dirtyFlags = -1L;
        this.actionFrame.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Callback id 1 is handed back to onClick(), which does not branch on it.
        this.clickListener = new app.callback.ClickCallback(this, 1);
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
            // Assigning the value, rather than OR-ing it in, drops any pending 0x1, and
            // executeBindings() never tests 0x1.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (73 == variableId) {
            setActionHandler((ActionHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActionHandler(ActionHandler ActionHandler) {
        this.actionHandler = ActionHandler;
        synchronized (this) {
            // Setting 0x1 updates no view in executeBindings(), because onClick reads the handler at click time.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass sets new bits for the next pass.
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionFrame.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onClick(int callbackId, View callbackArg) {
        ActionHandler actionHandler = this.actionHandler;

        if (actionHandler != null) {
            // The handler always receives ActionType.NO_ACTION, and a null handler turns the click
            // into a no-op.
            actionHandler.onAction(ActionType.NO_ACTION);
        }
    }
}
