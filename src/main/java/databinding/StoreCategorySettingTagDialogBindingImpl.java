/*
 * Concrete binding for the tag-setting sheet. It finds its views directly with findViewById
 * instead of a mapped id table. At construction it wires the tag field and two buttons to the
 * presenter. On rebind it hands the view model's three adapters to the three lists. Of its two
 * dirty bits, 1 is for the view model and 2 is for the presenter, and executeBindings acts only on
 * bit 1. The listeners read mPresenter when they fire, so a presenter set after construction is
 * used without re-wiring.
 */
package databinding;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.SettingTagBinding;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.store.storecategory.dialog.SettingTagViewModel;

import settingtag.dialog.SettingTagPresenter;

/**
 * Binding of the tag-setting sheet: the lists show the view model's adapters; the tag name field
 * (on the keyboard's search key) and the save and clear-pins buttons call the presenter.
 */
public class StoreCategorySettingTagDialogBindingImpl extends SettingTagBinding {
    private long dirtyFlags;

    public StoreCategorySettingTagDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // 0 local fields: nothing observable is registered, so only the setters and invalidateAll
        // trigger rebinds.
        super(bindingComponent, root, 0,
                (CoordinatorLayout) root.findViewById(R.id.rootContainer),
                (LinearLayout) root.findViewById(R.id.bottomSheetLayout),
                (LinearLayout) root.findViewById(R.id.headerContainer),
                new SearchLayoutBinding(bindingComponent, root.findViewById(R.id.searchLayout)),
                (RecyclerView) root.findViewById(R.id.selectedTagRecyclerView),
                root.findViewById(R.id.tagListContainer),
                (RecyclerView) root.findViewById(R.id.tagRecyclerView),
                (RecyclerView) root.findViewById(R.id.searchResultRecyclerView));
        // The search result list is the only one given a layout manager in this class.
        searchResultRecyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        // The field is looked up locally, and no field of the binding keeps it.
        EditText tagName = root.findViewById(R.id.layoutTagName);
        tagName.setOnEditorActionListener((v, actionId, event) -> {
            // Either the keyboard's search action or an Enter key counts. event can be null, hence
            // the check before reading its key code.
            boolean search = actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
            // The text is trimmed first, so "  news " adds "news" and a field of only spaces is
            // ignored.
            String text = v.getText().toString().trim();
            // Returning false leaves the action unconsumed; this happens when it was not a search,
            // the text is empty or there is no presenter. Returning true consumes it.
            if (!search || text.isEmpty() || mPresenter == null) return false;
            mPresenter.onTagAdded(text);
            return true;
        });
        root.findViewById(R.id.saveTagButton).setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.onSaveClicked();
        });
        root.findViewById(R.id.clearPinnedButton).setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.onClearPinnedClicked();
        });
        // Every bit is set first, and invalidateAll then narrows the value to the two bits in use.
        this.dirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable SettingTagViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void setPresenter(@Nullable SettingTagPresenter presenter) {
        // Bit 2 is recorded, but executeBindings reads only bit 1, so a presenter change alone
        // updates no view.
        this.mPresenter = presenter;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        requestRebind();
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
            dirtyFlags = 3L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatch is on the value's type, not on variableId. A null value matches neither branch
        // and returns false.
        if (variable instanceof SettingTagViewModel) {
            setViewModel((SettingTagViewModel) variable);
            return true;
        }
        if (variable instanceof SettingTagPresenter) {
            setPresenter((SettingTagPresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no field change can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, and the view updates then run
            // outside it.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        SettingTagViewModel viewModel = mViewModel;
        // With a null view model, the lists keep the adapters they already have.
        if ((flags & 1L) != 0 && viewModel != null) {
            // setAdapter is skipped when the list already holds the same adapter instance. A
            // repeated rebind, such as one from invalidateAll, therefore does not attach the
            // adapter again.
            if (tagRecyclerView.getAdapter() != viewModel.tagListItems()) tagRecyclerView.setAdapter(viewModel.tagListItems());
            if (searchResultRecyclerView.getAdapter() != viewModel.tagItems()) searchResultRecyclerView.setAdapter(viewModel.tagItems());
            if (selectedTagRecyclerView.getAdapter() != viewModel.selectedItems()) selectedTagRecyclerView.setAdapter(viewModel.selectedItems());
        }
    }
}
