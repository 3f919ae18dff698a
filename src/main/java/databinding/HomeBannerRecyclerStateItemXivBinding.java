/*
 * Concrete binding that keeps the row state and listener, tracks what changed in dirtyFlags, and
 * applies all of it to the banner view and retry text in executeBindings. The setters and
 * onFieldChange only set bits and request a rebind. executeBindings then reads and clears the bits
 * under the same lock and decides which steps to redo. The state's three observables are
 * registered as local fields 0 to 2, so their changes come back through onFieldChange.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.banner.BannerItemViewModel;
import com.dorvoza.readawrite.ui.banner.BannerView;

import java.util.List;

import banner.BannerListState;
import banner.BannerListener;

/**
 * Binding of home_banner_recycler_state_item_xiv, the banner row of the store feed. The row's
 * state (a BannerListState) and the feed's listener go to the banner view, which shows the
 * banners as they arrive; when they failed, a tap-to-retry text with the error takes its place
 * and asks the listener to load them again.
 */
public class HomeBannerRecyclerStateItemXivBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bannerView, 1);
        sViewsWithIds.put(R.id.bannerRetry, 2);
    }

    public final BannerView bannerView;
    public final TextView bannerRetry;
    private final FrameLayout rootLayout;

    private BannerListState viewModel;
    private Object listener;
    /** 0x1 banners, 0x2 error flag, 0x4 error message (observed), 0x8 view model, 0x10 listener, 0x20 full rebind. */
    private long dirtyFlags;

    public HomeBannerRecyclerStateItemXivBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private HomeBannerRecyclerStateItemXivBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields match the three observables registered in executeBindings; the 3 in
        // mapBindings instead counts the root and the two views with ids.
        super(bindingComponent, root, 3);
        this.rootLayout = (FrameLayout) bindings[0];
        this.bannerView = (BannerView) bindings[1];
        this.bannerRetry = (TextView) bindings[2];
        // Replaced with 0x20 by invalidateAll below, so the first executeBindings runs every step.
        this.dirtyFlags = -1L;
        this.rootLayout.setTag(null);
        // The handler reads listener at click time, so a later setListener takes effect without
        // resetting it. Anything that is not a BannerListener, null included, makes the tap do
        // nothing.
        this.bannerRetry.setOnClickListener(v -> {
            if (listener instanceof BannerListener) {
                ((BannerListener) listener).onRetryClicked();
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Nullable
    public BannerListState getViewModel() {
        return viewModel;
    }

    @Nullable
    public Object getListener() {
        return listener;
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
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 136 and 73 are the ids the setters below pass to notifyPropertyChanged; any other id
        // returns false.
        if (136 == variableId) {
            setViewModel((BannerListState) variable);
        } else if (73 == variableId) {
            setListener(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable BannerListState viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(136);
        super.requestRebind();
    }

    public void setListener(@Nullable Object listener) {
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slots 0 to 2 are registered, and each maps to its own bit. For example, a change in
        // the error flag on slot 1 sets 1 << 1 = 0x2.
        if (localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            // Flags are read and cleared together, so a change made during the steps below sets
            // fresh bits and requests another pass.
            dirtyFlags = 0;
        }
        BannerListState state = viewModel;
        // 0x38 covers the view model, the listener and a full rebind. A setListener alone (0x10)
        // re-registers the observables and hands on the listener, while a banner change alone
        // (0x1) skips this block.
        if ((flags & 0x38L) != 0) {
            updateRegistration(0, state != null ? state.banners : null);
            updateRegistration(1, state != null ? state.errorVisible : null);
            updateRegistration(2, state != null ? state.getErrorState().getErrorMessage() : null);
            bannerView.setViewModel(state);
            bannerView.setListener(listener instanceof BannerListener ? (BannerListener) listener : null);
        }
        List<BannerItemViewModel> banners = state != null ? state.banners.get() : null;
        // 0x29 covers a full rebind, the view model or the banners, so a listener-only change
        // (0x10) does not reset the banner list.
        if ((flags & 0x29L) != 0) {
            bannerView.setBanner(banners);
        }
        // Visibility and the retry text are recomputed on every rebind, whatever bits are set.
        // With an error showing, the banners are hidden even if loaded. With no error and a null
        // or empty list, both views are gone.
        boolean error = state != null && state.errorVisible.get();
        boolean shown = !error && banners != null && !banners.isEmpty();
        bannerView.setVisibility(shown ? View.VISIBLE : View.GONE);
        bannerRetry.setVisibility(error ? View.VISIBLE : View.GONE);
        String message = state != null ? state.getErrorState().getErrorMessage().get() : null;
        // A null or empty message falls back to the tap_to_retry_item string.
        if (message != null && !message.isEmpty()) {
            bannerRetry.setText(message);
        } else {
            bannerRetry.setText(R.string.tap_to_retry_item);
        }
    }
}
