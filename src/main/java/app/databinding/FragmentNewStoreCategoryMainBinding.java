/*
 * Hooks the category page's two tag lists and header buttons to its presenter and view model.
 * Setting the view model marks bit 2 and schedules a rebind that hands its two adapters to the
 * lists. Setting the presenter marks bit 1, but the buttons read the presenter only when tapped,
 * so that bit changes no view. No observable is watched, so an adapter swapped inside the view
 * model is picked up only on the next setCategoryViewModel or invalidateAll.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.store.storecategory.StoreCategoryViewModel;
import com.dorvoza.readawrite.ui.view.TabLayoutWithBadge;
import com.google.android.flexbox.FlexboxLayoutManager;

import databinding.FragmentNewStoreMainCategoryBinding;
import tagsearch.TagSearchPresenter;

/**
 * Binding of the store category page: the tag lists show the view model's adapters, and the
 * header's buttons call the presenter.
 */
public class FragmentNewStoreCategoryMainBinding extends FragmentNewStoreMainCategoryBinding {
    private long dirtyFlags;

    public FragmentNewStoreCategoryMainBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                (LinearLayout) root.findViewById(R.id.headerView),
                (TabLayoutWithBadge) root.findViewById(R.id.tabLayoutWithBadge),
                root.findViewById(R.id.fanFicRow),
                new RowBinding(bindingComponent, root.findViewById(R.id.categoryRow)),
                new ContentBinding(bindingComponent, root.findViewById(R.id.tagContent)),
                (LinearLayout) root.findViewById(R.id.pagerLayout),
                (ViewPager) root.findViewById(R.id.viewPager),
                (FrameLayout) root.findViewById(R.id.singleTagContainer));
        // The tag list flows its items in wrapping rows; the result list below is a plain vertical
        // list.
        contentBinding.recyclerView.setLayoutManager(new FlexboxLayoutManager(root.getContext()));
        contentBinding.recyclerView2.setLayoutManager(new LinearLayoutManager(root.getContext()));
        // Both buttons read mPresenter at tap time; before a presenter is set, a tap does nothing.
        root.findViewById(R.id.settingTagButton).setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.onSettingTagClicked();
        });
        root.findViewById(R.id.resetTagButton).setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.onResetClicked();
        });
        this.dirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setPresenter(@Nullable TagSearchPresenter presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void setCategoryViewModel(@Nullable StoreCategoryViewModel categoryViewModel) {
        this.mCategoryViewModel = categoryViewModel;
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
            // Both bits, so the first pass after construction installs the adapters if a view
            // model is already set.
            dirtyFlags = 3L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches on type, not variableId; null matches neither check and returns false.
        if (variable instanceof TagSearchPresenter) {
            setPresenter((TagSearchPresenter) variable);
            return true;
        }
        if (variable instanceof StoreCategoryViewModel) {
            setCategoryViewModel((StoreCategoryViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        StoreCategoryViewModel viewModel = mCategoryViewModel;
        // Example: flags 1 from setPresenter alone give 1 & 2 = 0, so the adapters are left alone.
        // A null view model also leaves the lists with their previous adapters.
        if ((flags & 2L) != 0 && viewModel != null) {
            RecyclerView tags = contentBinding.recyclerView;
            // Compares first because setting an adapter again, even the same one, makes the
            // RecyclerView discard its rows and bind them anew.
            if (tags.getAdapter() != viewModel.getTagList()) tags.setAdapter(viewModel.getTagList());
            RecyclerView results = contentBinding.recyclerView2;
            if (results.getAdapter() != viewModel.getSearchResultList()) results.setAdapter(viewModel.getSearchResultList());
        }
    }
}
