/*
 * Builds the binding for one banner page from its root FrameLayout and three views with ids. It
 * then keeps the image's content description equal to the current view model's campaign name.
 * setViewModel sets bit 0x1 and invalidateAll sets 0x2; executeBindings takes both and rewrites
 * the description whenever either is set, using null when no view model is bound.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.banner.BannerItemViewModel;

/**
 * Binding of home_banner_xiv_item_list, one banner page. The page's image and title are filled
 * by the banner image loader; the binding describes the page by its banner's campaign.
 */
public class BannerItemBindingImpl extends BannerItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout rootLayout;
    /** 0x1 view model, 0x2 full rebind. */
    private long dirtyFlags;

    static {
        sIncludes = null;

        // Slot numbers do not follow the constructor's argument order: the container is slot 2 but
        // the first view passed to super.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.title, 3);
    }

    public BannerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private BannerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Pulls slots 2, 1 and 3, in the base's order of container, image and title.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[2]
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
        );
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 136 is the id that setViewModel announces; a value that is not a BannerItemViewModel
        // throws in the cast.
        if (136 == variableId) {
            setViewModel((BannerItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(BannerItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(136);
        super.requestRebind();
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
        BannerItemViewModel item = viewModel;
        // 0x3 covers both bits this class sets, so each pass after a change writes; after
        // setViewModel(null), flags are 0x1 and the description becomes null.
        if ((flags & 0x3L) != 0) {
            // Reads campaignName directly as a field.
            image.setContentDescription(item != null ? item.campaignName : null);
        }
    }
}
