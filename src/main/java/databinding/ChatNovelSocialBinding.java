/*
 * Binds braberio_social, a chat novel's social post shown on its own. It finds the post's
 * RecyclerView and keeps the view model and the screen. On each rebind it gives the list a
 * vertical LinearLayoutManager when it has none. Setting either variable marks the whole binding
 * dirty and asks for a rebind. setVariable accepts only the view model, so the screen is set
 * through setView.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;

import app.braberio.social.BrabeRioSocialView;
import app.braberio.social.BrabeRioSocialViewModel;

/**
 * The binding of braberio_social, a chat novel's social post shown on its own: the list of the
 * post's rows, the post's view model and the screen that receives its close and comment events.
 */
public class ChatNovelSocialBinding extends ViewDataBinding {

    /**
     * Maps R.id.recyclerView to slot 1 of the array mapBindings fills; slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    public final RecyclerView recyclerView;

    @Nullable
    protected BrabeRioSocialViewModel mViewModel;
    @Nullable
    protected BrabeRioSocialView mView;

    /**
     * All bits set counts as pending until the constructor's invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1L;

    public ChatNovelSocialBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots: the root at 0 and the list at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ChatNovelSocialBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.recyclerView = (RecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // The first bind is what gives the list its layout manager.
        invalidateAll();
    }

    public void setViewModel(@Nullable BrabeRioSocialViewModel viewModel) {
        this.mViewModel = viewModel;
        invalidateAll();
        notifyPropertyChanged(BR.viewModel);
    }

    @Nullable
    public BrabeRioSocialViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Unlike setViewModel, this sends no property change.
     */
    public void setView(@Nullable BrabeRioSocialView view) {
        this.mView = view;
        invalidateAll();
    }

    @Nullable
    public BrabeRioSocialView getView() {
        return mView;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((BrabeRioSocialViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding registers no observable fields, so no field change causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // The rows come from the adapter the screen sets; the list lays them out top to bottom.
        if (recyclerView != null && recyclerView.getLayoutManager() == null) {
            // Because of the null check, a layout manager set earlier stays in place across
            // rebinds.
            recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(recyclerView.getContext()));
        }
    }
}
