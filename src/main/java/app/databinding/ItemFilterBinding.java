/*
 * Binds the search filter row. Three text controls show the current category name, species title
 * and sort label, and each turns selected when its state is On. The view model supplies six
 * observable fields, registered as local fields 0 to 5; a change in any of them marks the row
 * dirty, and the next executeBindings pass redraws all three controls. The listener is only
 * stored: taps read it when they happen, so replacing it needs no redraw. The bits in dirtyFlags
 * decide how much a pass does: re-register the fields and redraw, only redraw, or nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies;
import com.dorvoza.readawrite.ui.store.FilterState;
import com.dorvoza.readawrite.ui.store.searchnew.SortBy;

import app.search.FilterItem;
import app.search.FilterRowListener;

/**
 * Binding of item_filter, the filter row at the head of a search result list: the category, the
 * species and the sort now chosen, each marked selected while it differs from its default. Each
 * control asks the listener for its sheet.
 */
public class ItemFilterBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    public final TextView categoryFilter;
    public final TextView speciesFilter;
    public final TextView sortFilter;

    private FilterItem viewModel;
    private Object listener;
    /** 0x1 a field of the row changed, 0x2 view model, 0x4 listener, 0x8 full rebind. */
    private long dirtyFlags;

    static {
        sIncludes = null;

        // Slot 0 of the bindings array is the root, so the three controls take slots 1 to 3, and
        // mapBindings is given 4 to match.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.categoryFilter, 1);
        sViewsWithIds.put(R.id.speciesFilter, 2);
        sViewsWithIds.put(R.id.sortFilter, 3);
    }

    public ItemFilterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemFilterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six is the number of observable fields executeBindings registers (ids 0 to 5), which is
        // also the range onFieldChange checks.
        super(bindingComponent, root, 6);
        this.rootLayout = (LinearLayout) bindings[0];
        this.categoryFilter = (TextView) bindings[1];
        this.speciesFilter = (TextView) bindings[2];
        this.sortFilter = (TextView) bindings[3];
        this.rootLayout.setTag(null);
        // The controls read the current listener when tapped.
        this.categoryFilter.setOnClickListener(v -> {
            if (listener instanceof FilterRowListener) ((FilterRowListener) listener).showCategorySheet();
        });
        this.speciesFilter.setOnClickListener(v -> {
            if (listener instanceof FilterRowListener) ((FilterRowListener) listener).showSpeciesSheet();
        });
        this.sortFilter.setOnClickListener(v -> {
            if (listener instanceof FilterRowListener) ((FilterRowListener) listener).showSortSheet();
        });
        // The -1 start value is replaced at once by invalidateAll with the full-rebind bit 0x8.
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
        if (BR.viewModel == variableId) {
            setViewModel((FilterItem) variable);
        } else if (BR.listener == variableId) {
            // The listener is kept untyped; the click handlers test it for FilterRowListener, so
            // with any other object taps do nothing.
            setListener(variable);
        } else {
            return false;
        }
        return true;
    }

    public void setViewModel(FilterItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public FilterItem getViewModel() {
        return viewModel;
    }

    public void setListener(Object listener) {
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    /** Fields 0 to 5 are the row's category, species, sort and their three states. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids outside 0 to 5 are not this row's fields and are reported unhandled. Any id inside
        // the range sets the same 0x1 bit, since one redraw covers all six.
        if (localFieldId < 0 || localFieldId > 5) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        FilterItem item = viewModel;
        // Mask 0xB holds the field, view model and full-rebind bits. A pass with only the listener
        // bit, e.g. flags 0x4, stops here because no view shows the listener.
        if ((flags & 0xBL) == 0) {
            return;
        }
        // Registrations change only on a new view model or a full rebind (0x2 or 0x8); after a
        // plain field change (0x1) the same fields stay watched. With a null item each slot is
        // given null, which drops the old item's fields.
        if ((flags & 0xAL) != 0) {
            updateRegistration(0, item == null ? null : item.getCategoryName());
            updateRegistration(1, item == null ? null : item.getSpeciesValue());
            updateRegistration(2, item == null ? null : item.getSortValue());
            updateRegistration(3, item == null ? null : item.getPageTypeState());
            updateRegistration(4, item == null ? null : item.getSpeciesState());
            updateRegistration(5, item == null ? null : item.getSortState());
        }
        // These two calls dereference the item's observables without a null check, so a non-null
        // item is expected to return non-null fields; a null value inside them gives empty text.
        ArticleSpecies species = item == null ? null : item.getSpeciesValue().get();
        SortBy sort = item == null ? null : item.getSortValue().get();
        categoryFilter.setText(item == null ? null : item.getCategoryName().get());
        speciesFilter.setText(species == null ? null : species.getSearchFilterTitle());
        sortFilter.setText(sort == null ? null : sort.getLabel());
        // The category's state is kept under pageTypeState, which setCategoryName sets.
        categoryFilter.setSelected(item != null && isOn(item.getPageTypeState()));
        speciesFilter.setSelected(item != null && isOn(item.getSpeciesState()));
        sortFilter.setSelected(item != null && isOn(item.getSortState()));
    }

    /**
     * Compares by identity with the enum constant; a null state or any other constant leaves the
     * control unselected.
     */
    private static boolean isOn(ObservableField<FilterState> state) {
        return state.get() == FilterState.On;
    }
}
