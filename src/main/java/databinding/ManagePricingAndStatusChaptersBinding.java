/*
 * Concrete binding that finds the list, spinner and button by id and keeps the chapter actions as
 * its view model. setViewModel registers the model's progress flag as local field 0, so a change
 * in it comes back through onFieldChange and marks the binding dirty. executeBindings reads that
 * flag to show the spinner and disable the button while a change runs. A tap on the button goes to
 * the current model.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.readawrite.R;
import melridor.ManageChaptersActions;

/**
 * The binding of manage_pricing_and_status_chapters: the work's chapters with their tick boxes,
 * a spinner while a change runs, and the button that asks what to do with the ticked ones.
 */
public class ManagePricingAndStatusChaptersBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.progressManage, 2);
        sViewsWithIds.put(R.id.buttonManage, 3);
    }

    public final RecyclerView recyclerView;
    public final ProgressBar progressManage;
    public final Button buttonManage;

    @Nullable
    protected ManageChaptersActions mViewModel;

    private long dirtyFlags = -1L;

    public ManagePricingAndStatusChaptersBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ManagePricingAndStatusChaptersBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the progress flag registered in setViewModel.
        super(bindingComponent, root, 1);
        this.recyclerView = (RecyclerView) bindings[1];
        this.progressManage = (ProgressBar) bindings[2];
        this.buttonManage = (Button) bindings[3];
        ((View) bindings[0]).setTag(null);
        // Reads mViewModel at tap time, so a model set later is the one called; with no model the
        // tap does nothing.
        this.buttonManage.setOnClickListener(v -> {
            ManageChaptersActions viewModel = mViewModel;
            if (viewModel != null) viewModel.onManageClicked();
        });
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable ManageChaptersActions viewModel) {
        this.mViewModel = viewModel;
        // Registering null when the model is null drops the watch on the previous model's flag.
        updateRegistration(0, viewModel == null ? null : viewModel.getProgressVisible());
        markDirty();
    }

    @Nullable
    public ManageChaptersActions getViewModel() {
        return mViewModel;
    }

    private void markDirty() {
        synchronized (this) {
            // A single bit is enough, because executeBindings redoes every step whenever it runs.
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
        // The id is not checked: any id with a ManageChaptersActions value sets the model. A null
        // value returns false, because instanceof fails on null.
        if (variable instanceof ManageChaptersActions) {
            setViewModel((ManageChaptersActions) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Marks the binding dirty whatever id arrives, since field 0 is the only one registered.
        markDirty();
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        ManageChaptersActions viewModel = mViewModel;
        // With no model, busy is false, so the spinner is hidden and the button stays enabled.
        boolean busy = viewModel != null && viewModel.getProgressVisible().get();
        progressManage.setVisibility(busy ? View.VISIBLE : View.GONE);
        buttonManage.setEnabled(!busy);
    }
}
