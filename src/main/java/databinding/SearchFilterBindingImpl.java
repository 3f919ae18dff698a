/*
 * Concrete binding for the filter sheet. It finds the seven views through an id table, wires their
 * listeners to the presenter once at construction, and on each rebind copies the view model's
 * three observable flags and its category into the checkboxes and the category text. Setting the
 * view model, or a change in any of its four registered observables, sets the single dirty bit and
 * schedules executeBindings. That pass clears the bit, re-registers the observables and writes the
 * views. The presenter is only stored, because the listeners read the field each time they fire.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.articles.model.Category;

import app.search.SearchFilterViewModel;
import search.StoreFilterPresenter;

/**
 * Binding of search_filter. The switches show the view model's free, completed and exclusive
 * flags and the category row its category; taps go to the presenter, which tells the sheet.
 */
public class SearchFilterBindingImpl extends SearchFilterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 holds the
        // root, which is why the ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentView, 1);
        sViewsWithIds.put(R.id.filterCategory, 2);
        sViewsWithIds.put(R.id.filterFreeOnly, 3);
        sViewsWithIds.put(R.id.filterCompletedOnly, 4);
        sViewsWithIds.put(R.id.filterExclusiveOnly, 5);
        sViewsWithIds.put(R.id.filterReset, 6);
        sViewsWithIds.put(R.id.filterDone, 7);
    }

    private final FrameLayout rootLayout;
    private long dirtyFlags;

    public SearchFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 8 is the array size: the root plus the seven ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private SearchFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 local fields, one for each observable registered in executeBindings: the three flags
        // and the category.
        super(bindingComponent, root, 4
                , (LinearLayout) bindings[1]
                , (TextView) bindings[2]
                , (CheckBox) bindings[3]
                , (CheckBox) bindings[4]
                , (CheckBox) bindings[5]
                , (Button) bindings[6]
                , (Button) bindings[7]
        );
        // Every bit is set first, and invalidateAll then narrows it to the one bit this class
        // uses.
        this.dirtyFlags = -1L;
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the layout tag that inflation left on the root and stores this binding on the
        // root.
        setRootTag(root);
        // Listeners are set only once. Because they read mPresenter on each event, replacing the
        // presenter later needs no re-wiring.
        bindListeners();
        invalidateAll();
    }

    /** Only a user's tap reaches the presenter: the listeners skip changes the binding makes. */
    private void bindListeners() {
        filterCategory.setOnClickListener(v -> {
            StoreFilterPresenter presenter = mPresenter;
            if (presenter != null) presenter.onCategoryClick();
        });
        filterReset.setOnClickListener(v -> {
            StoreFilterPresenter presenter = mPresenter;
            if (presenter != null) presenter.onResetClick();
        });
        filterDone.setOnClickListener(v -> {
            StoreFilterPresenter presenter = mPresenter;
            if (presenter != null) presenter.onDoneClick();
        });
        filterFreeOnly.setOnCheckedChangeListener((CompoundButton b, boolean checked) -> {
            StoreFilterPresenter presenter = mPresenter;
            // isPressed is false when executeBindings calls setChecked, so a rebind does not echo
            // back to the presenter. For example, when the view model's freeOnly turns false, the
            // box unchecks without a call to onFreeOnlyChanged(false).
            if (presenter != null && b.isPressed()) presenter.onFreeOnlyChanged(checked);
        });
        filterCompletedOnly.setOnCheckedChangeListener((CompoundButton b, boolean checked) -> {
            StoreFilterPresenter presenter = mPresenter;
            if (presenter != null && b.isPressed()) presenter.onCompletedOnlyChanged(checked);
        });
        filterExclusiveOnly.setOnCheckedChangeListener((CompoundButton b, boolean checked) -> {
            StoreFilterPresenter presenter = mPresenter;
            if (presenter != null && b.isPressed()) presenter.onExclusiveOnlyChanged(checked);
        });
    }

    @Override
    public boolean hasPendingBindings() {
        // True between a change and the next executeBindings, since that pass is what clears the
        // bit.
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id returns false, which tells the caller this layout does not declare
        // that variable.
        if (BR.presenter == variableId) {
            setPresenter((StoreFilterPresenter) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((SearchFilterViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setPresenter(StoreFilterPresenter presenter) {
        // Sets no dirty bit and requests no rebind, because no view is drawn from the presenter.
        this.mPresenter = presenter;
        notifyPropertyChanged(BR.presenter);
    }

    @Override
    public void setViewModel(SearchFilterViewModel viewModel) {
        // Any new view model, null included, marks the binding dirty. requestRebind then schedules
        // executeBindings.
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change in any of the four registered observables marks the whole binding dirty.
        // Returning true tells the library the change was handled.
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // The bit is checked and cleared under the lock, so a change that arrives while the views
        // are being written sets it again and leads to another pass.
        synchronized (this) {
            if (dirtyFlags == 0) {
                return;
            }
            dirtyFlags = 0;
        }
        SearchFilterViewModel viewModel = mViewModel;
        if (viewModel == null) {
            // With no view model, all four slots are unregistered so old observables stop causing
            // rebinds. The views keep their last values.
            for (int i = 0; i < 4; i++) updateRegistration(i, null);
            return;
        }
        ObservableBoolean freeOnly = viewModel.getFreeOnly();
        ObservableBoolean completedOnly = viewModel.getCompletedOnly();
        ObservableBoolean exclusiveOnly = viewModel.getExclusiveOnly();
        ObservableField<Category> category = viewModel.getCategoryFilter();
        // Slots 0 to 3 must stay below the local field count of 4 given to the super constructor.
        updateRegistration(0, freeOnly);
        updateRegistration(1, completedOnly);
        updateRegistration(2, exclusiveOnly);
        updateRegistration(3, category);
        filterFreeOnly.setChecked(freeOnly.get());
        filterCompletedOnly.setChecked(completedOnly.get());
        filterExclusiveOnly.setChecked(exclusiveOnly.get());
        Category current = category.get();
        // A null category clears the row instead of leaving the previous name on it.
        filterCategory.setText(current == null ? "" : current.getName());
    }
}
