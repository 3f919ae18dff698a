/*
 * Keeps a feed section's header row in step with its SectionItem. The setters and the
 * observed-field callback set bits in dirtyFlags and ask for a rebind. executeBindings later takes
 * and clears those bits under the lock and redraws. A change of view model or listener
 * re-registers the four observed sources, sets the title and layout manager, and installs a fresh
 * AdapterUtils. A change to those or to the items LiveData pushes the current list into that
 * adapter. The visibility of the spinner, the error text and the list is recomputed on every pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.readawrite.R;

import java.util.Collections;
import java.util.List;

import adapter.AdapterUtils;
import app.core.ArticleViewModel;
import app.feed.SectionItem;
import app.list.ListItem;
import viewmodels.ViewModelHolder;

/**
 * Binding of recyclerview_item_with_title_header_webtoon, a store feed section. The title is the
 * section's label; "see all" and a tap on the error ask the listener (the feed's presenter) for
 * the section's full list and for a reload. The inner list follows the section's items, and the
 * loading, error and content flags pick what is shown.
 */
public class WithTitleHeaderWebtoonItemBinding extends SubGroupBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each child view id to its slot in the array that mapBindings fills. Slot 0 is the root,
     * so the five ids take slots 1 to 5, and the array size passed is 6.
     */
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    /** 0x1-0x8 observed fields (loading, error, content, items), 0x10 view model, 0x20 listener, 0x40 full rebind. */
    private long dirtyFlags;
    /**
     * Stays null until the first pass that sees bit 0x10, 0x20 or 0x40, and the setItems step is
     * skipped while it is null.
     */
    private AdapterUtils adapter;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.seeAll, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.loading, 4);
        sViewsWithIds.put(R.id.errorText, 5);
    }

    public WithTitleHeaderWebtoonItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private WithTitleHeaderWebtoonItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, matching ids 0 to 3, which onFieldChange
        // accepts and executeBindings registers.
        super(bindingComponent, root, 4
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (RecyclerView) bindings[3]
                , (ProgressBar) bindings[4]
                , (TextView) bindings[5]
        );
        // All bits are set so that a hasPendingBindings call before invalidateAll reports work
        // pending; invalidateAll then narrows the bits to 0x40.
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Both click handlers read viewModel and listener when tapped, not when bound, so they
        // follow later setViewModel or setListener calls. A tap does nothing unless the listener
        // is an ArticleViewModel.
        this.seeAll.setOnClickListener(v -> {
            SectionItem item = viewModel;
            if (item != null && listener instanceof ArticleViewModel) {
                ((ArticleViewModel) listener).onTypeAction(item.getType());
            }
        });
        this.errorText.setOnClickListener(v -> {
            SectionItem item = viewModel;
            if (item != null && listener instanceof ArticleViewModel) {
                ((ArticleViewModel) listener).onTypeClick(item.getType());
            }
        });
        setRootTag(root);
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
            // Assigns rather than ORs. 0x40 alone is enough because both masks that
            // executeBindings tests (0x70 and 0x78) include it.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, so the caller can tell the variable is not one of this
        // layout's. A value of the wrong type fails the cast with ClassCastException.
        if (136 == variableId) {
            setViewModel((SectionItem) variable);
        } else if (73 == variableId) {
            setListener(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(SectionItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(136);
        super.requestRebind();
    }

    @Override
    public void setListener(Object listener) {
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local ids 0 to 3 are observed, and each maps to bit 1 << id. So a loading change
        // sets 0x1 and an items change sets 0x8.
        if (localFieldId < 0 || localFieldId > 3) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Bits are read and cleared in one locked step, so a setter that runs during the
            // rebind marks fresh bits that the next pass picks up.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        SectionItem item = viewModel;
        ViewModelHolder holder = item != null ? item.getDataSource() : null;
        LiveData<List<ListItem>> items = holder != null ? holder.getData() : null;

        // 0x70 covers view model, listener and full rebind. Registrations, title, layout manager
        // and adapter depend only on item and listener, so they are redone only then.
        if ((flags & 0x70L) != 0) {
            updateRegistration(0, item != null ? item.getLoadingVisible() : null);
            updateRegistration(1, item != null ? item.getErrorVisible() : null);
            updateRegistration(2, item != null ? item.getContentVisible() : null);
            updateLiveDataRegistration(3, items);
            title.setText(item != null ? item.getType().getLabel() : null);
            if (item != null) {
                recyclerView.setLayoutManager(item.createLayoutManager(recyclerView));
            }
            // A new adapter replaces the old one together with the items it held. The setItems
            // step below refills it because 0x78 includes every bit of 0x70.
            adapter = new AdapterUtils(listener, getLifecycleOwner(), null, null, null, null);
            recyclerView.setAdapter(adapter);
        }
        List<ListItem> shown = items != null && items.getValue() != null ? items.getValue() : Collections.<ListItem>emptyList();
        // 0x78 adds the items bit 0x8 to 0x70, so a LiveData emission refreshes the list without
        // rebuilding the adapter. For example, when only the items change, flags = 0x8: the 0x70
        // test fails and this one passes.
        if (adapter != null && (flags & 0x78L) != 0) {
            adapter.setItems(shown, false);
        }
        boolean hasItems = !shown.isEmpty();
        boolean error = item != null && item.getErrorVisible().get();
        boolean content = item != null && item.getContentVisible().get();
        // The spinner shows only while loading, with no items and no error. For example, loading
        // true with three items already present hides it.
        boolean loadingNow = item != null && item.getLoadingVisible().get() && !hasItems && !error;
        loading.setVisibility(loadingNow ? View.VISIBLE : View.GONE);
        errorText.setVisibility(error ? View.VISIBLE : View.GONE);
        errorText.setText(item != null ? item.getErrorState().getText().get() : null);
        // An error hides the list even when it has items. Otherwise the list shows when the
        // content flag is set or there is at least one item.
        recyclerView.setVisibility(!error && (content || hasItems) ? View.VISIBLE : View.GONE);
    }
}
