package app.databinding;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.business.users.User;

import app.access.ServiceLocator;
import app.items2.CommentInputViewModel;

/**
 * Binds recyclerview_content_lite_mode, one paragraph of a chapter read in lite mode: its text, at
 * the reader's font size (the user's size in percent of the normal one), and a tap on it.
 */
public class RecyclerviewContentLiteModeBinding extends ViewDataBinding {

    /** The size of the text at 100 percent, in sp. */
    private static final float NORMAL_TEXT_SIZE_SP = 16f;

    public final TextView liteModeText;

    @Nullable
    private CommentInputViewModel mViewModel;
    private long dirtyFlags = -1L;

    public RecyclerviewContentLiteModeBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private RecyclerviewContentLiteModeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.liteModeText = (TextView) bindings[0];
        this.liteModeText.setTag(null);
        // A tap on the paragraph goes to its row (the paragraph's comments).
        this.liteModeText.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.onItemClick();
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, and it means a full rebind.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            mViewModel = variable instanceof CommentInputViewModel ? (CommentInputViewModel) variable : null;
            invalidateAll();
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
        CommentInputViewModel item = mViewModel;
        liteModeText.setText(item == null ? "" : item.getText());
        User user = ServiceLocator.getUserManager().getUser();
        int percent = user != null && user.getFontSize() > 0 ? user.getFontSize() : 100;
        liteModeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, NORMAL_TEXT_SIZE_SP * percent / 100f);
    }
}
