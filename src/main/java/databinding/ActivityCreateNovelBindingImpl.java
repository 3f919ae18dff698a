/*
 * Maps the novel-creation layout's toolbar, title, next button and two containers into slots 1 to
 * 5 and passes them to MelriDorBinding. The view model is the only variable it accepts. Setting it
 * or invalidating sets a flag bit and asks for a rebind, but executeBindings reads no variable and
 * only clears the flags, so no view changes on a rebind.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;

import app.databinding.MelriDorBinding;

/**
 * The binding DataBinderMapperImpl builds for activity_create_novel. The view model is held for
 * the activity; the views are set from code.
 */
public class ActivityCreateNovelBindingImpl extends MelriDorBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.nextButton, 3);
        sViewsWithIds.put(R.id.characterContainer, 4);
        sViewsWithIds.put(R.id.yourNameContainer, 5);
    }

    /** Bit 0 the view model, bit 1 a full rebind. */
    private long dirtyFlags = -1L;

    public ActivityCreateNovelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivityCreateNovelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                           Object[] bindings) {
        // The casts follow slot order 1 to 5, so a change to the id table must move the matching
        // cast with it.
        super(bindingComponent, root, 0,
                (Toolbar) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (FrameLayout) bindings[4],
                (FrameLayout) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 also drops a pending view model bit 1, though executeBindings clears
            // both together anyway.
            dirtyFlags = 2L;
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
        // Any other id returns false, which tells the caller the variable does not belong to this
        // layout.
        if (BR.viewModel == variableId) {
            setViewModel((ViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Listeners on the view model property are told of the change before the rebind is queued.
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
