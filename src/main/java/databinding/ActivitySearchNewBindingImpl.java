/*
 * Keeps the search screen's edit field and result list in step with three variables and the tab
 * view model's two observables. Setters and observable changes only OR bits into dirtyFlags and
 * ask for a rebind; executeBindings later takes and clears those bits in one locked step,
 * re-registers the observables and writes their values to the views. The edit field's listeners
 * carry data the other way, pushing typed text into the tab view model and sending actions and
 * focus to the presenter. No view reads the presenter during binding.
 */
package databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.store.searchnew.SearchPresenter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import app.databinding.SearchBinding;
import app.search.SearchFilterViewModel;
import app.search.SearchTabViewModel;

/**
 * Binding of activity_search_new. The search field's text goes both ways with the tab view
 * model's search text; the IME search action submits it to the presenter and focus changes are
 * reported to it; the suggestion list shows while the tab view model's all flag is set.
 */
public class ActivitySearchNewBindingImpl extends SearchBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Maps view ids to slots in the array that mapBindings fills; slots 0 and 1, the root and
        // the edit field, have no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backButton, 2);
        sViewsWithIds.put(R.id.bottomBar, 3);
        sViewsWithIds.put(R.id.resultList, 4);
        sViewsWithIds.put(R.id.searchInput, 5);
        sViewsWithIds.put(R.id.tabLayout, 6);
        sViewsWithIds.put(R.id.viewPager, 7);
    }

    /**
     * Bits 0x1 and 0x2 mark a change seen through local fields 0 and 1, bits 0x4 to 0x10 a
     * replaced variable, and 0x20 a full rebind; for example, setTabViewModel followed by a text
     * change leaves 0x4 | 0x2 = 0x6.
     */
    private static final long DIRTY_ALL_FLAG = 0x1L;
    private static final long DIRTY_SEARCH_TEXT = 0x2L;
    private static final long DIRTY_TAB_VIEW_MODEL = 0x4L;
    private static final long DIRTY_PRESENTER = 0x8L;
    private static final long DIRTY_VIEW_MODEL = 0x10L;
    private static final long DIRTY_INVALIDATE = 0x20L;

    private final FrameLayout rootLayout;
    private final EditText searchEditText;
    private long dirtyFlags;

    public ActivitySearchNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree into an 8-slot array, one slot for each index from 0 to
        // 7 used below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivitySearchNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observable fields, matching registration slots 0 and 1 in
        // executeBindings.
        super(bindingComponent, root, 2
                , (ImageView) bindings[2]
                , (View) bindings[3]
                , (RecyclerView) bindings[4]
                , (TextInputLayout) bindings[5]
                , (TabLayout) bindings[6]
                , (ViewPager) bindings[7]
        );
        // -1L sets every bit; invalidateAll below narrows this to DIRTY_INVALIDATE, which still
        // passes executeBindings' mask.
        this.dirtyFlags = -1L;
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchEditText = (EditText) bindings[1];
        this.searchEditText.setTag(null);
        setRootTag(root);
        // The listeners are attached once and read mTabViewModel and mPresenter each time they
        // fire, so later setter calls take effect without adding them again.
        bindListeners();
        invalidateAll();
    }

    /** The field's listeners read the current variables when they fire. */
    private void bindListeners() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                SearchTabViewModel tabViewModel = mTabViewModel;
                // With no tab view model, typed text stays only in the field.
                if (tabViewModel == null) {
                    return;
                }
                String text = s.toString();
                ObservableField<String> searchText = tabViewModel.getSearchText();
                // Setting only on a real difference stops the echo of executeBindings' setText
                // from notifying again; ObservableField compares by reference, so an equal but new
                // String would otherwise count as a change and schedule another pass.
                if (!text.equals(searchText.get())) {
                    searchText.set(text);
                }
            }
        });
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            SearchPresenter presenter = mPresenter;
            // Returning false for other actions, or when no presenter is set, leaves the action to
            // the TextView's default handling.
            if (presenter == null || actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            // Submits the field's current text, which matches the model's value once the watcher
            // has run.
            presenter.onSearchSubmit(v.getText().toString());
            return true;
        });
        searchEditText.setOnFocusChangeListener((v, hasFocus) -> {
            SearchPresenter presenter = mPresenter;
            if (presenter != null) {
                presenter.onFocusChanged(hasFocus, searchEditText.getText().toString());
            }
        });
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including bits that executeBindings then skips.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because DIRTY_INVALIDATE alone already passes
            // executeBindings' mask.
            dirtyFlags = DIRTY_INVALIDATE;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids other than these three return false; a value of the wrong type for a known id throws
        // ClassCastException in the cast.
        if (BR.presenter == variableId) {
            setPresenter((SearchPresenter) variable);
        } else if (BR.tabViewModel == variableId) {
            setTabViewModel((SearchTabViewModel) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((SearchFilterViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setPresenter(SearchPresenter presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            // This bit is outside executeBindings' mask, so a presenter change alone clears the
            // flags and returns; the listeners pick up the new presenter when they next fire.
            dirtyFlags |= DIRTY_PRESENTER;
        }
        notifyPropertyChanged(BR.presenter);
        requestRebind();
    }

    @Override
    public void setTabViewModel(SearchTabViewModel tabViewModel) {
        this.mTabViewModel = tabViewModel;
        synchronized (this) {
            // This bit causes a full re-read and moves both registrations to the new model's
            // observables.
            dirtyFlags |= DIRTY_TAB_VIEW_MODEL;
        }
        notifyPropertyChanged(BR.tabViewModel);
        requestRebind();
    }

    @Override
    public void setViewModel(SearchFilterViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // No view in executeBindings reads mViewModel; this bit only keeps hasPendingBindings
            // true until the next pass.
            dirtyFlags |= DIRTY_VIEW_MODEL;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A set on ObservableBoolean or ObservableField notifies with BR._all, so each change of
        // the two observables arrives here.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Local field 0 is the all flag and field 1 the search text, following the order of
            // the updateRegistration calls.
            if (localFieldId == 0) {
                dirtyFlags |= DIRTY_ALL_FLAG;
                return true;
            }
            if (localFieldId == 1) {
                dirtyFlags |= DIRTY_SEARCH_TEXT;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Reading and zeroing the bits under the lock means a change that arrives during
            // binding sets new bits and gets another pass instead of being lost.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // A presenter-only change gives 0x8 & 0x27 = 0 and returns here.
        if ((flags & (DIRTY_ALL_FLAG | DIRTY_SEARCH_TEXT | DIRTY_TAB_VIEW_MODEL | DIRTY_INVALIDATE)) == 0) {
            return;
        }
        SearchTabViewModel tabViewModel = mTabViewModel;
        boolean listShown = false;
        String text = null;
        if (tabViewModel != null) {
            ObservableBoolean allFlag = tabViewModel.getAllFlag();
            ObservableField<String> searchText = tabViewModel.getSearchText();
            // updateRegistration moves the listener from the previous observable in that slot to
            // this one, so changes in the new model mark this binding dirty.
            updateRegistration(0, allFlag);
            updateRegistration(1, searchText);
            listShown = allFlag.get();
            text = searchText.get();
        } else {
            // Dropping both registrations stops a model that was replaced by null from marking
            // this binding dirty.
            updateRegistration(0, null);
            updateRegistration(1, null);
        }
        // The list is GONE both when no tab view model is set and when its flag is false.
        resultList.setVisibility(listShown ? View.VISIBLE : View.GONE);
        String shown = searchEditText.getText().toString();
        String wanted = text == null ? "" : text;
        // Writing only on a difference keeps the user's caret and avoids firing the watcher; a new
        // text such as "cat" puts the caret at 3, after its end.
        if (!shown.equals(wanted)) {
            searchEditText.setText(wanted);
            searchEditText.setSelection(wanted.length());
        }
    }
}
