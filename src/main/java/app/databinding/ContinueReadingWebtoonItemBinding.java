/*
 * Drives the continue-reading strip from a ContinueReadingViewModel. The view model's observable
 * visibility flag and its holder's LiveData entry list are registered as local fields 0 and 1, so
 * a change to either comes back through onFieldChange as a dirty bit. A new view model or listener
 * rebuilds the adapter and renews both registrations. A change in the entries alone only refills
 * the adapter already in place. Visibility is reapplied on every pass, both as VISIBLE or GONE and
 * as a zero height.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.readawrite.R;

import java.util.Collections;
import java.util.List;

import adapter.AdapterUtils;
import app.core.ArticleViewModel;
import app.list.ListItem;
import viewmodels.ContinueReadingViewModel;

/**
 * Binding of recyclerview_item_continue_reading_webtoon, the feed's continue-reading strip: a
 * header whose "see all" asks the listener for the whole list, and the entries in a horizontal
 * list. The strip takes no room while its view model is not visible.
 */
public class ContinueReadingWebtoonItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    public final TextView title;
    public final TextView seeAll;
    public final RecyclerView recyclerView;

    private ContinueReadingViewModel viewModel;
    private Object listener;
    private AdapterUtils adapter;
    /** 0x1 visible, 0x2 entries, 0x4 view model, 0x8 listener, 0x10 full rebind. */
    private long dirtyFlags;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.seeAll, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    public ContinueReadingWebtoonItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ContinueReadingWebtoonItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 for the visibility observable and slot 1 for the entries
        // LiveData, matching the shift in onFieldChange.
        super(bindingComponent, root, 2);
        this.rootLayout = (LinearLayout) bindings[0];
        this.title = (TextView) bindings[1];
        this.seeAll = (TextView) bindings[2];
        this.recyclerView = (RecyclerView) bindings[3];
        this.rootLayout.setTag(null);
        // The layout manager is set once here; executeBindings only swaps adapters.
        this.recyclerView.setLayoutManager(
                new LinearLayoutManager(root.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Both click handlers read the fields when tapped, so they follow later setViewModel and
        // setListener calls without being attached again.
        this.seeAll.setOnClickListener(v -> {
            ContinueReadingViewModel item = viewModel;
            // The listener is held as an Object; when it is not an ArticleViewModel, or no view
            // model is set, a tap on "see all" does nothing.
            if (item != null && listener instanceof ArticleViewModel) {
                ((ArticleViewModel) listener).onTypeAction(item.getType());
            }
        });
        this.title.setOnClickListener(v -> {
            ContinueReadingViewModel item = viewModel;
            if (item != null) {
                item.onHeaderClicked();
            }
        });
        this.dirtyFlags = -1L;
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
            // Bit 0x10 falls in both masks used in executeBindings (0x1C and 0x1E), so the first
            // pass builds the adapter and fills it.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 136 selects the view model and 73 the listener; any other id returns false.
        if (136 == variableId) {
            setViewModel((ContinueReadingViewModel) variable);
        } else if (73 == variableId) {
            setListener(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(ContinueReadingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(136);
        super.requestRebind();
    }

    public ContinueReadingViewModel getViewModel() {
        return viewModel;
    }

    public void setListener(Object listener) {
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    public Object getListener() {
        return listener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slots 0 and 1 are registered. The shift turns slot 0 into bit 0x1 and slot 1 into
        // bit 0x2.
        if (localFieldId < 0 || localFieldId > 1) {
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
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        ContinueReadingViewModel item = viewModel;
        LiveData<List<ListItem>> entries = item != null ? item.holder().getData() : null;
        // Mask 0x1C is view model 0x4, listener 0x8 and full rebind 0x10. For example, a
        // visibility-only change (0x1) skips this branch and keeps the adapter and both
        // registrations.
        if ((flags & 0x1CL) != 0) {
            updateRegistration(0, item != null ? item.getVisible() : null);
            updateLiveDataRegistration(1, entries);
            // A new adapter is built so that it takes the current listener and lifecycle owner.
            // The previous list goes away with the old adapter, which is why the refill step below
            // also runs on these bits.
            adapter = new AdapterUtils(listener, getLifecycleOwner(), null, null, null, null);
            recyclerView.setAdapter(adapter);
        }
        // A missing LiveData, or one with no value yet, is shown as an empty list.
        List<ListItem> shown = entries != null && entries.getValue() != null
                ? entries.getValue() : Collections.<ListItem>emptyList();
        // Mask 0x1E adds the entries bit 0x2 to the rebuild bits. For example, flags of 0x2 skip
        // the branch above but refill the current adapter here.
        if (adapter != null && (flags & 0x1EL) != 0) {
            adapter.setItems(shown, false);
        }
        // This runs on every pass, whatever the bits; a null view model hides the strip.
        boolean visible = item != null && item.getVisible().get();
        rootLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        // When the root has no LayoutParams, only the visibility changes.
        if (params != null) {
            // Height 0 while hidden, and WRAP_CONTENT again once the view model turns visible.
            params.height = visible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            rootLayout.setLayoutParams(params);
        }
    }
}
