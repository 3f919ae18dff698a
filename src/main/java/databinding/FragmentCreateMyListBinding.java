/*
 * Concrete binding for the reading list form that looks up the title and the recycler view by id
 * and stores the form's state and presenter for other code to read. setVariable accepts only the
 * presenter id, so the state can only be set through setState directly. Neither setter marks the
 * binding dirty, and executeBindings only clears the dirty flag, so no value is written to the
 * views from here.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;

import listeditor.CreateMyListPresenter;
import listeditor.CreateMyListState;

/**
 * Binds fragment_create_my_list, the form that makes or edits a reading list: its title and the
 * list of form rows. It holds the form's state and presenter for the rows.
 */
public class FragmentCreateMyListBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array mapBindings returns: slot 0 is the root, 1
        // the title and 2 the recycler view, which matches the count of 3 passed in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleText, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView recyclerView;

    @Nullable
    private CreateMyListState mState;

    @Nullable
    private CreateMyListPresenter mPresenter;

    private long dirtyFlags;

    public FragmentCreateMyListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentCreateMyListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: this binding registers no observables, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0);
        this.titleText = (TextView) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        ((View) bindings[0]).setTag(null);
        // Starts with all bits set, but invalidateAll right below replaces it with 1, so
        // hasPendingBindings reports true until the first executeBindings.
        this.dirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    public void setState(@Nullable CreateMyListState state) {
        this.mState = state;
    }

    @Nullable
    public CreateMyListState getState() {
        return mState;
    }

    public void setPresenter(@Nullable CreateMyListPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Nullable
    public CreateMyListPresenter getPresenter() {
        return mPresenter;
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id, the state's included, returns false so the caller knows it was not
        // handled.
        if (variableId == BR.presenter) {
            setPresenter((CreateMyListPresenter) variable);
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
    }
}
