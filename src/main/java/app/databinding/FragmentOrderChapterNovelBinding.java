/*
 * Holds the chapter-ordering screen's presenter and view model, and tells listeners of this
 * binding when either is set. Each setter marks its own bit and schedules a rebind, but
 * executeBindings only clears the flags. No view here is tied to a variable, so a rebind changes
 * nothing on screen. The bits still drive hasPendingBindings, which stays true from a setter until
 * the next pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.readawrite.R;

import app.melridor.OrderChapterNovelPresenter;
import app.melridor.OrderChapterNovelViewModel;

/**
 * Binds fragment_order_chapter_novel, the screen that reorders a novel's chapters: a toolbar and
 * the list of chapters. It keeps the presenter and the view model the screen hands it; the list
 * and the toolbar are driven by the screen.
 */
public class FragmentOrderChapterNovelBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 of the mapped array is the root, and the toolbar and list take slots 1 and 2,
        // hence the 3 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RecyclerView recyclerView;

    @Nullable
    protected OrderChapterNovelPresenter mPresenter;
    @Nullable
    protected OrderChapterNovelViewModel mViewModel;

    /** 0x1 the presenter, 0x2 the view model, 0x4 a full rebind. */
    private long dirtyFlags = -1L;

    public FragmentOrderChapterNovelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentOrderChapterNovelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Zero observable slots: this binding registers no observables, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(@Nullable OrderChapterNovelPresenter presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.dorvoza.readawrite.BR._all);
        super.requestRebind();
    }

    public void setViewModel(@Nullable OrderChapterNovelViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies this binding's own property listeners, apart from the view rebind requested
        // next.
        notifyPropertyChanged(com.dorvoza.readawrite.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public OrderChapterNovelPresenter getPresenter() {
        return mPresenter;
    }

    @Nullable
    public OrderChapterNovelViewModel getViewModel() {
        return mViewModel;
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
            // Sets only the full-rebind bit, replacing the -1 the field starts with, so the flags
            // read 0x4 until the first pass.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches on the id. The value is cast without a type check, so a value of the wrong
        // type throws ClassCastException, while null simply clears the variable.
        if (com.dorvoza.readawrite.BR.viewModel == variableId) {
            setViewModel((OrderChapterNovelViewModel) variable);
            return true;
        }
        if (com.dorvoza.readawrite.BR.presenter == variableId) {
            setPresenter((OrderChapterNovelPresenter) variable);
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
        // Nothing else to bind, so a pass only empties the flags and hasPendingBindings turns
        // false.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
