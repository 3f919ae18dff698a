/*
 * Turns the page's loading row into the spinner's visibility. Of the three variables, only the
 * loading row affects views: setting it marks bit 1 and schedules a rebind. Each bind re-registers
 * its loading observable in local slot 0, so later flips come back through onFieldChange. The
 * presenter and the logged-out state are only stored, and the page reads them back through the
 * getters.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dorvoza.readawrite.R;
import com.google.android.material.tabs.TabLayout;

import adapter.CommentStateViewModel;
import app.item.ItemState;
import app.myfollow.edit.AuthorInfoContract;

/**
 * Binds fragment_new_edit_my_follow, the follow page of the shelf: writer and publisher tabs over
 * a pager of the two follow lists, a spinner, and the filter area. Its variables are the page's
 * presenter, its logged-out state and its loading row; the spinner follows the loading row.
 */
public class FragmentNewEditMyFollowBinding extends ViewDataBinding {

    /** The included tab bar. */
    public static final class TabsViews {
        @NonNull
        public final TabLayout tabLayout;

        public TabsViews(@NonNull TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }
    }

    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root, so
     * the five slots passed below cover the root and these four views.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.followTabLayout, 1);
        sViewsWithIds.put(R.id.viewPager2, 2);
        sViewsWithIds.put(R.id.fragmentContainer, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
    }

    @NonNull
    public final TabsViews includeTabs;

    @NonNull
    public final ViewPager2 viewPager2;

    @NonNull
    public final View fragmentContainer;

    @NonNull
    public final ProgressBar progressBar;

    @Nullable
    private AuthorInfoContract mPresenter;

    @Nullable
    private ItemState mItemState;

    @Nullable
    private CommentStateViewModel mItemConfig;

    private long dirtyFlags;

    public FragmentNewEditMyFollowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentNewEditMyFollowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable slots this binding uses, matching the single
        // registration in executeBindings.
        super(bindingComponent, root, 1);
        this.includeTabs = new TabsViews((TabLayout) bindings[1]);
        this.viewPager2 = (ViewPager2) bindings[2];
        this.fragmentContainer = (View) bindings[3];
        this.progressBar = (ProgressBar) bindings[4];
        ((View) bindings[0]).setTag(null);
        this.dirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Stores only: no view reads the presenter or the logged-out state while binding, so neither
     * setter schedules a rebind.
     */
    public void setPresenter(@Nullable AuthorInfoContract presenter) {
        this.mPresenter = presenter;
    }

    @Nullable
    public AuthorInfoContract getPresenter() {
        return mPresenter;
    }

    public void setItemState(@Nullable ItemState itemState) {
        this.mItemState = itemState;
    }

    @Nullable
    public ItemState getItemState() {
        return mItemState;
    }

    public void setItemConfig(@Nullable CommentStateViewModel itemConfig) {
        this.mItemConfig = itemConfig;
        // Bit 1 is the only dirty bit; it is set here, by invalidateAll, and when the loading
        // observable changes.
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Nullable
    public CommentStateViewModel getItemConfig() {
        return mItemConfig;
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatches on the value's type, not on variableId; null matches none of the checks and
        // returns false, so a variable cannot be cleared this way.
        if (variable instanceof AuthorInfoContract) {
            setPresenter((AuthorInfoContract) variable);
            return true;
        }
        if (variable instanceof ItemState) {
            setItemState((ItemState) variable);
            return true;
        }
        if (variable instanceof CommentStateViewModel) {
            setItemConfig((CommentStateViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the observable registered in executeBindings.
        if (localFieldId != 0) {
            return false;
        }
        // Returning true tells the library to schedule a rebind.
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read because every pass does the same work:
        // re-register, then set the spinner.
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // Re-registering on every pass makes a new itemConfig's loading row replace the old one's
        // listener in slot 0. A null itemConfig drops the registration and hides the spinner.
        CommentStateViewModel itemConfig = mItemConfig;
        // The spinner shows while the loading row is on, and follows its later changes.
        updateRegistration(0, itemConfig == null ? null : itemConfig.getLoadingState());
        progressBar.setVisibility(itemConfig != null && itemConfig.getLoadingState().get() ? View.VISIBLE : View.GONE);
    }
}
