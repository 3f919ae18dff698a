/*
 * Puts a PageListViewModel's observed text and text colour onto one TextView, which is the
 * layout's root. Setting the model through variable id 136 sets bit 0x4 and requests a rebind.
 * executeBindings then registers the model's ObservableField text as local field 0 and its
 * ObservableInt colour as local field 1. After that, a change to either sets only its own bit
 * through onFieldChange and redraws only that property.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.ui.PageListViewModel;

/**
 * Binds comment_text to a PageListViewModel (variable 136): the text and its colour, both
 * observed.
 */
public class CommentTextBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final TextView messageText;

    private PageListViewModel viewModel;
    /** Bit map: 0x1 text, 0x2 colour, 0x4 view model, 0x8 full rebind. */
    private long dirtyFlags;

    public CommentTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private CommentTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2);
        this.messageText = (TextView) bindings[0];
        this.messageText.setTag(null);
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
            // Any other object type is stored as null, which clears the text on the next pass.
            this.viewModel = variable instanceof PageListViewModel ? (PageListViewModel) variable : null;
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(136);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 || localFieldId == 1) {
            synchronized (this) {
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final PageListViewModel viewModel = this.viewModel;
        // 0xd is text, model or full rebind; 0xe is colour, model or full rebind. A colour change
        // alone sets 0x2, and 0x2 & 0xd is zero, so the text is not set again.
        if ((dirtyFlags & 0xdL) != 0L) {
            ObservableField<String> text = viewModel != null ? viewModel.getText() : null;
            updateRegistration(0, text);
            messageText.setText(text != null ? text.get() : null);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            ObservableInt color = viewModel != null ? viewModel.getTextColor() : null;
            updateRegistration(1, color);
            // Without a colour observable the view keeps its current colour, whereas a missing
            // text observable clears the text to null.
            if (color != null) {
                messageText.setTextColor(color.get());
            }
        }
    }
}
