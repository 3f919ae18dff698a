/*
 * Fills in the filter dialog binding. The constructor maps the root container and the three views
 * that have ids, hooks the close button to the presenter, and marks the whole binding dirty.
 * setViewModel sets the single dirty bit and asks for a rebind, after which executeBindings writes
 * the model's search text into the title. setPresenter only stores the presenter, because the
 * close listener reads mPresenter when tapped.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;

import app.search.SearchViewModel;
import search.SearchFilterPresenter;

/**
 * Binding of dialog_fragment_store_search_filter. The title shows the view model's search text
 * as it was when bound; the close button goes to the presenter.
 */
public class DialogFragmentStoreSearchFilterBindingImpl extends DialogFragmentStoreSearchFilterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filterTitle, 1);
        sViewsWithIds.put(R.id.filterClose, 2);
        sViewsWithIds.put(R.id.filter_fragment_container, 3);
    }

    /**
     * One bit only: 1 means the title must be set again. The -1 set at construction is replaced by
     * 1 in invalidateAll.
     */
    private long dirtyFlags;

    public DialogFragmentStoreSearchFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four views: index 0 is the root container, which has no id, and indexes 1 to 3 come from
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogFragmentStoreSearchFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no observable is tracked and onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (TextView) bindings[1]
                , (Button) bindings[2]
                , (FrameLayout) bindings[3]
        );
        this.dirtyFlags = -1L;
        this.container.setTag(null);
        setRootTag(root);
        filterClose.setOnClickListener(v -> {
            SearchFilterPresenter presenter = mPresenter;
            if (presenter != null) presenter.onCloseClick();
        });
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.presenter == variableId) {
            // Plain casts, so an object of the wrong type for either id throws ClassCastException.
            setPresenter((SearchFilterPresenter) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((SearchViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setPresenter(SearchFilterPresenter presenter) {
        this.mPresenter = presenter;
        // No dirty bit or rebind, since nothing shown depends on the presenter.
        notifyPropertyChanged(BR.presenter);
    }

    @Override
    public void setViewModel(SearchViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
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
            // When nothing is dirty there is nothing to redo. Clearing under the lock lets a later
            // setViewModel set the bit again for another pass.
            if (dirtyFlags == 0) {
                return;
            }
            dirtyFlags = 0;
        }
        SearchViewModel viewModel = mViewModel;
        // getSearchText is a plain value read once, so a later search change shows only after the
        // model is set again or the binding is invalidated. A null text or a missing model gives
        // an empty title.
        String title = viewModel == null ? null : viewModel.getSearchText();
        filterTitle.setText(title == null ? "" : title);
    }
}
