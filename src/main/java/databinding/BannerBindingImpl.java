/*
 * Holds a BannerListState and a BannerListener on its SearchTagView base and hands the slider view
 * to that base. Setting either one ORs in its own bit, announces the change under its variable id
 * and asks for a rebind, but executeBindings only clears the bits, so nothing is written to the
 * views.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

import banner.BannerListState;
import banner.BannerListener;
import slider.SliderView;

/**
 * Binding of the banner layout. Its variables are read by the banner view when banners arrive
 * and when one is tapped, so setting them binds nothing on screen.
 */
public class BannerBindingImpl extends SearchTagView {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout rootLayout;
    /** 0x1 view model, 0x2 listener, 0x4 full rebind. */
    private long dirtyFlags;

    static {
        sIncludes = null;

        // Slot 1 is the slider; slot 0, the root FrameLayout, has no id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bannerSlider, 1);
    }

    public BannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private BannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local observable fields; the slider from slot 1 becomes the base's field.
        super(bindingComponent, root, 0, (SliderView) bindings[1]);
        this.dirtyFlags = -1L;
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            // 0x4 is the full-rebind bit, apart from the two variable bits.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 136 and 73 are the ids that setViewModel and setListener pass to notifyPropertyChanged;
        // any other id returns false, and a value of the wrong type throws in the cast.
        if (136 == variableId) {
            setViewModel((BannerListState) variable);
        } else if (73 == variableId) {
            setListener((BannerListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(BannerListState viewModel) {
        // Writes the base field before marking it dirty, so a pass after the flag is set reads the
        // new value.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(136);
        super.requestRebind();
    }

    @Override
    public void setListener(BannerListener listener) {
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the bits is the whole pass, so hasPendingBindings turns false with no views
            // touched.
            dirtyFlags = 0;
        }
    }
}
