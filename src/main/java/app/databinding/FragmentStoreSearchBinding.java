/*
 * Keeps a search field and a result list in step with a SearchObservables view model. Typed text
 * flows out through a TextWatcher into viewModel.text. Changes to text or listVisible flow back as
 * field-change bits, which executeBindings applies to the field and to the visibility of the list,
 * pager and tabs. Each direction compares before writing, which stops a write from echoing back.
 * The presenter is only stored and read back and triggers no rebind.
 */
package app.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;
import com.google.android.material.tabs.TabLayout;

import ui.store.search.presenter.SearchPresenter;
import ui.store.search.viewmodel.SearchObservables;

/**
 * Binds fragment_store_search, the store search that picks articles for a reading list: the
 * search field follows viewModel.text both ways, the result list shows while viewModel.listVisible
 * and the pages (shelf, you may also like) sit under their tabs.
 */
public class FragmentStoreSearchBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_input, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.suggestion_recycler_view, 3);
        sViewsWithIds.put(R.id.tab_layout, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
    }

    @NonNull
    public final EditText searchInput;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RecyclerView suggestionRecyclerView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Set through setPresenter or through variable BR.presenter; the binding itself never reads
     * it.
     */
    @Nullable
    private SearchPresenter mPresenter;
    @Nullable
    private SearchObservables mViewModel;

    // Bits: 1 viewModel.text, 2 viewModel.listVisible, 4 viewModel.
    private long dirtyFlags;

    public FragmentStoreSearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentStoreSearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 watches viewModel.text and slot 1 watches
        // viewModel.listVisible.
        super(bindingComponent, root, 2);
        this.searchInput = (EditText) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        this.suggestionRecyclerView = (RecyclerView) bindings[3];
        this.tabLayout = (TabLayout) bindings[4];
        this.viewPager = (ViewPager2) bindings[5];
        root.setTag(null);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                SearchObservables viewModel = mViewModel;
                // Writes only when the typed text differs. Text that executeBindings has just put
                // into the field also fires this watcher, and this check keeps it from setting the
                // observable again. With no view model, typed text is stored nowhere.
                if (viewModel != null && !s.toString().equals(viewModel.getText().get())) {
                    viewModel.getText().set(s.toString());
                }
            }
        });
        this.dirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(@Nullable SearchPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Nullable
    public SearchPresenter getPresenter() {
        return mPresenter;
    }

    public void setViewModel(@Nullable SearchObservables viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 4 makes the next pass re-register and reapply both observables from the new view
            // model.
            dirtyFlags |= 4L;
        }
        requestRebind();
    }

    @Nullable
    public SearchObservables getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.presenter == variableId) {
            setPresenter((SearchPresenter) variable);
            return true;
        }
        if (BR.viewModel == variableId) {
            setViewModel((SearchObservables) variable);
            return true;
        }
        return false;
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
            // Bits 1, 2 and 4 together, so every part of executeBindings runs.
            dirtyFlags = 7L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Slot 0 is viewModel.text, so its change sets bit 1; any other slot, here only slot
            // 1, sets bit 2. Returning true tells ViewDataBinding to schedule a rebind.
            dirtyFlags |= localFieldId == 0 ? 1L : 2L;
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
        SearchObservables viewModel = mViewModel;
        // Mask 5 is bit 1 or bit 4: either the text changed or the view model was replaced.
        if ((flags & 5L) != 0) {
            // Moves the slot 0 listener to the current text observable; passing null drops it when
            // there is no view model.
            updateRegistration(0, viewModel == null ? null : viewModel.getText());
            String text = viewModel == null ? null : viewModel.getText().get();
            // A null text leaves the field as it is instead of clearing it. Equal text is skipped,
            // so setText does not reset the cursor or fire the watcher needlessly.
            if (text != null && !text.equals(searchInput.getText().toString())) {
                searchInput.setText(text);
            }
        }
        // Mask 6 is bit 2 or bit 4. For example, listVisible true shows the result list and hides
        // the pager and tabs; false, or no view model, does the reverse.
        if ((flags & 6L) != 0) {
            updateRegistration(1, viewModel == null ? null : viewModel.getListVisible());
            boolean listVisible = viewModel != null && viewModel.getListVisible().get();
            recyclerView.setVisibility(listVisible ? View.VISIBLE : View.GONE);
            viewPager.setVisibility(listVisible ? View.GONE : View.VISIBLE);
            tabLayout.setVisibility(listVisible ? View.GONE : View.VISIBLE);
        }
    }
}
