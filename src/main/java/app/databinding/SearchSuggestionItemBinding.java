/*
 * Keeps a suggestion item and a listener for one row view. Each setter stores its value, ORs a bit
 * into dirtyFlags and requests a rebind. executeBindings later takes and clears those bits and
 * copies the item's text, colours and tag state onto the views. The two click handlers are
 * attached once in the constructor and read the item and listener only when tapped, so replacing
 * either never re-attaches a handler.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.store.searchnew.SearchSuggestionItem;

import app.search.SearchResultView;

/**
 * Binding of search_suggestion_item, a row of the search screen's suggestion list: the suggested
 * text with the typed part highlighted, in the item's colours. Tapping the row searches it; a
 * recent search (a suggestion with a tag) has a remove button that drops it from the history.
 */
public class SearchSuggestionItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 holds the root
     * layout, so the ids start at 1.
     */
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    public final TextView suggestionText;
    public final ImageView suggestionRemove;

    private SearchSuggestionItem viewModel;
    private Object listener;
    /** 0x1 view model, 0x2 listener, 0x4 full rebind. */
    private long dirtyFlags;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.suggestionText, 1);
        sViewsWithIds.put(R.id.suggestionRemove, 2);
    }

    public SearchSuggestionItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Asks for 3 slots: the root plus the two views with ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SearchSuggestionItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.suggestionText = (TextView) bindings[1];
        this.suggestionRemove = (ImageView) bindings[2];
        this.rootLayout.setTag(null);
        // The listeners read the row's current item and listener when they fire.
        this.rootLayout.setOnClickListener(v -> {
            SearchSuggestionItem item = viewModel;
            // A tap is dropped while no item is bound, or while the listener is null or not a
            // SearchResultView.
            if (item != null && listener instanceof SearchResultView) {
                ((SearchResultView) listener).onSuggestionClick(item);
            }
        });
        this.suggestionRemove.setOnClickListener(v -> {
            SearchSuggestionItem item = viewModel;
            if (item != null && listener instanceof SearchResultView) {
                ((SearchResultView) listener).onRemoveSuggestion(item);
            }
        });
        // Starts with every bit set, so the row counts as pending even before invalidateAll
        // narrows the flags to the full-rebind bit.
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
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // An unknown id returns false so the caller can tell the layout has no such variable; a
        // view model of another type fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((SearchSuggestionItem) variable);
        } else if (BR.listener == variableId) {
            setListener(variable);
        } else {
            return false;
        }
        return true;
    }

    public void setViewModel(SearchSuggestionItem viewModel) {
        // Only the dirty bit is guarded by the lock; executeBindings reads the field after it has
        // taken the bits.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public SearchSuggestionItem getViewModel() {
        return viewModel;
    }

    public void setListener(Object listener) {
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so a change inside an item reaches the views only
        // through another setViewModel or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        SearchSuggestionItem item = viewModel;
        // 0x5 is the view-model bit plus the full-rebind bit. A listener-only change needs no view
        // work, because the handlers read the listener at tap time. Example: setListener alone
        // leaves the flags at 0x2, 0x2 & 0x5 is 0, and no view is touched.
        if ((flags & 0x5L) == 0) {
            return;
        }
        // A null item blanks the text but keeps the last colours, because the colours are set only
        // for a non-null item.
        suggestionText.setText(item == null ? null : item.getSpanText());
        if (item != null) {
            suggestionText.setTextColor(item.getTextColor());
            rootLayout.setBackgroundColor(item.getBackgroundColor());
        }
        // The remove button shows only for an item whose tag flag is set; with no item it is
        // hidden too.
        suggestionRemove.setVisibility(item != null && item.getHasTag() ? View.VISIBLE : View.GONE);
    }
}
