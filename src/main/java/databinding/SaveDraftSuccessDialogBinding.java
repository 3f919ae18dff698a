/*
 * Fills a save-draft confirmation from a SaveDraftSuccessDialogViewModel and wires its button to a
 * PublishNovelDialogPresenter. Each setter stores its value and calls markDirty, which sets one
 * bit and requests a rebind. executeBindings clears the bit and rewrites the message, the delay
 * label's text and visibility, and the button's handler from whatever both fields hold at that
 * moment. setVariable takes no id, so the setters are the only way in.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.melridor.SaveDraftSuccessDialogViewModel;

import app.melridor.PublishNovelDialogPresenter;

/**
 * The binding of save_draft_success_dialog: where the draft was kept, the followers' notification
 * line when there is one, and a button that closes the dialog through the presenter.
 */
public class SaveDraftSuccessDialogBinding extends ViewDataBinding {

    /**
     * Maps the three child views' ids to slots 1 to 3 of the mapped array; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.saveDraftMessage, 1);
        sViewsWithIds.put(R.id.saveDraftDelayLabel, 2);
        sViewsWithIds.put(R.id.saveDraftOkButton, 3);
    }

    public final TextView saveDraftMessage;
    public final TextView saveDraftDelayLabel;
    public final Button saveDraftOkButton;

    @Nullable
    protected PublishNovelDialogPresenter mPresenter;
    @Nullable
    protected SaveDraftSuccessDialogViewModel mViewModel;

    /**
     * Starts at -1 so a pass is pending before either setter runs.
     */
    private long dirtyFlags = -1L;

    public SaveDraftSuccessDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private SaveDraftSuccessDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.saveDraftMessage = (TextView) bindings[1];
        this.saveDraftDelayLabel = (TextView) bindings[2];
        this.saveDraftOkButton = (Button) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(@Nullable PublishNovelDialogPresenter presenter) {
        this.mPresenter = presenter;
        markDirty();
    }

    @Nullable
    public PublishNovelDialogPresenter getPresenter() {
        return mPresenter;
    }

    public void setViewModel(@Nullable SaveDraftSuccessDialogViewModel viewModel) {
        this.mViewModel = viewModel;
        markDirty();
    }

    @Nullable
    public SaveDraftSuccessDialogViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * One bit serves both setters because executeBindings rebinds every view each time.
     */
    private void markDirty() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
        // Copied to finals so the click lambda captures the presenter of this pass.
        final SaveDraftSuccessDialogViewModel viewModel = mViewModel;
        final PublishNovelDialogPresenter presenter = mPresenter;
        saveDraftMessage.setText(viewModel == null ? null : viewModel.getMessage());
        saveDraftDelayLabel.setText(viewModel == null ? null : viewModel.getDelayLabel());
        // The label shows only when a view model exists and getShowDelayLabel is true; without a
        // view model it is hidden and its text is null.
        saveDraftDelayLabel.setVisibility(viewModel != null && viewModel.getShowDelayLabel() ? View.VISIBLE : View.GONE);
        // With no presenter the button has no handler, so tapping it does nothing here.
        saveDraftOkButton.setOnClickListener(presenter == null ? null : v -> presenter.onDismissDialog());
    }
}
