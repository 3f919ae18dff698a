/*
 * Rebuilds the popup's rows from scratch on every bind. executeBindings clears the container, asks
 * the provider for its current RatingInfo, and adds one padded TextView for each item of its icon
 * rating article. The presenter and the provider each arrive through their own setter, which sets
 * its own dirty bit and requests a rebind; only the presenter can also be set through setVariable.
 * No observable field is registered, so a change in the rating info shows only after a setter or
 * invalidateAll runs again.
 */
package binding;

import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.articles.model.RatingInfo;
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailPresenter;

import databinding.RatingPopupBinding;

/**
 * Binds the article detail page's rating popup (dialog_rating_content): a row for each kind of
 * rating the provider's rating event offers, named by the kind; a tap on a row hands that kind to
 * the presenter.
 */
public class DialogRatingContentBindingImpl extends RatingPopupBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The item container sits at index 1 of the mapped views; the root is at index 0.
        sViewsWithIds.put(R.id.rating_content_items, 1);
    }

    private final LinearLayout rootLayout;
    public final LinearLayout ratingContentItems;
    /**
     * Bit 1 marks the presenter, bit 2 the provider and bit 4 a full invalidation; any nonzero
     * value means a rebind is pending.
     */
    private long dirtyFlags;

    public DialogRatingContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 2 is the number of views mapped: the root and the item container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private DialogRatingContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable local fields, which is why onFieldChange never has a change to report.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.ratingContentItems = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setPresenter(@Nullable ArticleDetailPresenter presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void setRatingInfoProvider(@Nullable RatingInfoProvider provider) {
        this.mRatingInfoProvider = provider;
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
            // Assigns rather than ORs, so any earlier bits are replaced by the full-invalidation
            // bit alone.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.presenter) {
            setPresenter((ArticleDetailPresenter) variable);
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
        synchronized (this) {
            dirtyFlags = 0;
        }
        // The old rows are removed first, so repeated binds never duplicate them; a null provider
        // or a null rating info leaves the popup empty.
        ratingContentItems.removeAllViews();
        RatingInfo info = mRatingInfoProvider == null ? null : mRatingInfoProvider.getRatingInfo();
        if (info == null) return;
        // 12 dp in pixels; at density 3.0 this is 36 px on every side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f,
                ratingContentItems.getResources().getDisplayMetrics());
        // Rows follow the order of the item list.
        for (RatingInfo.RatingItem item : info.getIconRatingArticle().getItemList()) {
            TextView row = new TextView(ratingContentItems.getContext());
            row.setText(item.getItemName());
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(v -> {
                // The presenter is read when the row is tapped, so a presenter set after the rows
                // were built still gets the tap; with none set, the tap is ignored.
                ArticleDetailPresenter presenter = mPresenter;
                if (presenter != null) presenter.onRatingSelected(item);
            });
            ratingContentItems.addView(row);
        }
    }
}
