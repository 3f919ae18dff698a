/*
 * Binds the summary screen's root frame and list, and hides the list whenever the view model
 * reports loading or an error. setInitialData registers the view model's two observable flags in
 * the two slots that the constructor reserves. A change in either flag reaches onFieldChange,
 * which marks the binding dirty and requests a rebind. executeBindings then recomputes the list's
 * visibility from both flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.readawrite.R;

import app.braberio.ArticleDescriptionViewModel;

/**
 * The binding of create_novel_fragment, the summary of one work: the list of its rows in
 * recyclerView. The list shows while the work is loaded; it hides while a load runs or failed.
 */
public class MelriDorFragmentBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    public final FrameLayout layoutNovelRoot;
    public final RecyclerView recyclerView;

    @Nullable
    protected ArticleDescriptionViewModel mInitialData;
    /** The summary's presenter (a MelriDorSummaryPresenter), which the rows report to. */
    @Nullable
    protected Object mPresenter;

    private long dirtyFlags = -1L;

    public MelriDorFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private MelriDorFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the loading flag and 1 for the error flag, both registered
        // in setInitialData.
        super(bindingComponent, root, 2);
        this.layoutNovelRoot = (FrameLayout) bindings[0];
        this.recyclerView = (RecyclerView) bindings[1];
        this.layoutNovelRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setInitialData(@Nullable ArticleDescriptionViewModel initialData) {
        this.mInitialData = initialData;
        // Passing null to updateRegistration drops whatever observable the slot held, so replacing
        // or clearing the view model stops changes from the old one reaching this binding.
        updateRegistration(0, initialData == null ? null : initialData.getLoading());
        updateRegistration(1, initialData == null ? null : initialData.getErrorVisible());
        markDirty();
    }

    @Nullable
    public ArticleDescriptionViewModel getInitialData() {
        return mInitialData;
    }

    public void setPresenter(@Nullable Object presenter) {
        // Stored without a rebind, since executeBindings never reads it.
        this.mPresenter = presenter;
    }

    @Nullable
    public Object getPresenter() {
        return mPresenter;
    }

    private void markDirty() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatch is by the value's type, not the id: any ArticleDescriptionViewModel is taken,
        // and anything else, null included, returns false.
        if (variable instanceof ArticleDescriptionViewModel) {
            setInitialData((ArticleDescriptionViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        markDirty();
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        ArticleDescriptionViewModel data = mInitialData;
        // INVISIBLE keeps the list's space in the layout. For example, loading false and
        // errorVisible true gives busy true and hides the list; with no view model set, busy is
        // false and the list shows.
        boolean busy = data != null && (data.getLoading().get() || data.getErrorVisible().get());
        recyclerView.setVisibility(busy ? View.INVISIBLE : View.VISIBLE);
    }
}
