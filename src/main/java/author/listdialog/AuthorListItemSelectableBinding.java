/*
 * Binds one selectable author row. The constructor maps the views by id and wires the row click.
 * setVariable stores the row's view model or listener and marks the binding dirty. executeBindings
 * then writes the name and the icon for the current selection state. Because executeBindings
 * registers the row's selectedState as local field 0, a change there marks the binding dirty
 * again, and the framework rebinds to swap the icon. The nested Mapper lets the data binding
 * lookup build this binding from an inflated view that carries the expected tag.
 */
package author.listdialog;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;

/**
 * Binds author_list_item_selectable, one row of the author list: the pen name, the selection icon
 * that follows the row's selectedState, and a tap that hands the row to the list's presenter.
 * Local field: 0 selectedState.
 */
public class AuthorListItemSelectableBinding extends ViewDataBinding {

    /**
     * The tag the inflated root must carry; Mapper checks it in both directions to recognise this
     * layout.
     */
    private static final String TAG = "layout/author_list_item_selectable_0";
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its index in the array mapBindings fills; index 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nameText, 1);
        sViewsWithIds.put(R.id.selectedIcon, 2);
    }

    public final TextView nameText;
    public final ImageView selectedIcon;

    private AuthorListDialogItemViewModel mViewModel;
    private AuthorListPresenter mListener;
    /**
     * The binding's only dirty state, read and written under the binding's lock.
     */
    private boolean dirty;

    public AuthorListItemSelectableBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the number of views mapped: the root plus the two ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private AuthorListItemSelectableBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable local field, matching the selectedState watched as field 0.
        super(bindingComponent, root, 1);
        ((LinearLayout) bindings[0]).setTag(null);
        this.nameText = (TextView) bindings[1];
        this.selectedIcon = (ImageView) bindings[2];
        // The fields are read at tap time, so the tap hands over whichever view model was bound
        // last; a tap before both are set does nothing.
        root.setOnClickListener(v -> { if (mListener != null && mViewModel != null) mListener.selectAuthor(mViewModel); });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.viewModel) {
            mViewModel = (AuthorListDialogItemViewModel) variable;
        } else if (variableId == BR.listener) {
            // A listener of another type is stored as null instead of failing the cast, so taps
            // are then ignored.
            mListener = variable instanceof AuthorListPresenter ? (AuthorListPresenter) variable : null;
        } else {
            // An unknown variable id returns false without invalidating anything, so the caller
            // knows the variable was not taken.
            return false;
        }
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the only registered field; returning true lets the framework request a
        // rebind.
        if (localFieldId != 0) return false;
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the views are read, so a change that arrives during the bind marks
            // the binding dirty again.
            dirty = false;
        }
        AuthorListDialogItemViewModel viewModel = mViewModel;
        if (viewModel == null) return;
        // Re-registering on every bind moves the watch to the current view model's selectedState
        // when the row is reused for another author.
        updateRegistration(0, viewModel.getSelectedState());
        nameText.setText(viewModel.getModelName());
        selectedIcon.setImageResource(viewModel.getStateDrawableRes(viewModel.getSelectedState().get()));
    }

    /** Answers for the row layout, which the app's generated layout table does not list. */
    public static class Mapper extends DataBinderMapper {
        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
            // Both the layout id and the root tag must match; otherwise null is returned, leaving
            // other mappers to answer.
            if (layoutId == R.layout.author_list_item_selectable && TAG.equals(view.getTag())) {
                return new AuthorListItemSelectableBinding(bindingComponent, view);
            }
            return null;
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
            return null;
        }

        @Override
        public int getLayoutId(String tag) {
            // Unknown tags give 0.
            return TAG.equals(tag) ? R.layout.author_list_item_selectable : 0;
        }

        @Override
        public String convertBrIdToString(int id) {
            return null;
        }
    }
}
