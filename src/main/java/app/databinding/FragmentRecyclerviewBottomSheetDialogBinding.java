/*
 * Shows the selector sheet's error line from the view model's loading state. Each pass registers
 * the loading state's error flag and message in local slots 0 and 1, so their changes come back
 * through onFieldChange as bits 0 and 1. Setting the view model sets bit 2, and invalidateAll sets
 * bit 3. Any of the four bits refreshes the error line's visibility, text and retry tap together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;

import lorrilix.SelectorViewModel;

/**
 * The binding DataBinderMapperImpl builds for fragment_recyclerview_bottom_sheet_dialog. The error
 * line shows the view model's loading-state message while its error is visible, and a tap on it
 * asks the view model to retry.
 */
public class FragmentRecyclerviewBottomSheetDialogBinding extends SelectorBottomSheetBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, so the 4 passed to mapBindings covers it and these three views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.loadingView, 2);
        sViewsWithIds.put(R.id.errorText, 3);
    }

    /**
     * Bit 0 loadingState.isErrorVisible, bit 1 loadingState.message, bit 2 the view model, bit 3 a
     * full rebind.
     */
    private long dirtyFlags = -1L;

    public FragmentRecyclerviewBottomSheetDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                                        View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentRecyclerviewBottomSheetDialogBinding(androidx.databinding.DataBindingComponent bindingComponent,
                                                         View root, Object[] bindings) {
        super(bindingComponent, root, 2,
                (RecyclerView) bindings[1],
                (ProgressBar) bindings[2],
                (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8L;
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
        // Only BR.viewModel is accepted; the value is cast unchecked, so another type throws
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((SelectorViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SelectorViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 || localFieldId == 1) {
            synchronized (this) {
                // Example: slot 1, the message, gives 1L << 1 = 2, the message bit; slot 0 gives
                // 1.
                dirtyFlags |= 1L << localFieldId;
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
        final SelectorViewModel viewModel = mViewModel;
        // Both are read fresh from getLoadingState on every pass, so a loading state replaced
        // inside the view model is picked up at the next rebind.
        ObservableBoolean errorVisible = viewModel == null ? null : viewModel.getLoadingState().isErrorVisible();
        ObservableField<String> message = viewModel == null ? null : viewModel.getLoadingState().getMessage();
        // Registered before the flag check, on every pass. updateRegistration drops the listener
        // of the previous observable in each slot, and null just removes it.
        updateRegistration(0, errorVisible);
        updateRegistration(1, message);
        // 15 covers all four bits, so any change redraws the whole error line.
        if ((flags & 15L) != 0) {
            errorText.setVisibility(errorVisible != null && errorVisible.get() ? View.VISIBLE : View.GONE);
            errorText.setText(message == null ? null : message.get());
            // The lambda holds this pass's view model. A later setViewModel rebinds and replaces
            // it, and with no view model the tap listener is removed.
            errorText.setOnClickListener(viewModel == null ? null : v -> viewModel.retry());
        }
    }
}
