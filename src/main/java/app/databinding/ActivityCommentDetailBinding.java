/*
 * Holds direct references to the five views with ids in the comment detail layout, found once when
 * the binding is built. Construction maps the root's views, stores them in fields, clears the
 * root's tag and marks the binding dirty. Since there are no variables or observed fields,
 * executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

/**
 * Binds activity_comment_detail, the frame of a one-fragment screen: a toolbar with a title and
 * optional top and bottom buttons, over the frame the fragment goes into. It binds no variables.
 */
public class ActivityCommentDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so the ids take slots 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.topButton, 3);
        sViewsWithIds.put(R.id.bottomButton, 4);
        sViewsWithIds.put(R.id.contentFrame, 5);
    }

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView topButton;

    @NonNull
    public final TextView bottomButton;

    @NonNull
    public final FrameLayout contentFrame;

    private long dirtyFlags;

    public ActivityCommentDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 6 is the size of the bindings array: the root plus the five views with ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityCommentDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The binding has 0 local fields, so the layout observes nothing.
        super(bindingComponent, root, 0);
        this.toolbar = (Toolbar) bindings[1];
        this.title = (TextView) bindings[2];
        this.topButton = (TextView) bindings[3];
        this.bottomButton = (TextView) bindings[4];
        this.contentFrame = (FrameLayout) bindings[5];
        ((View) bindings[0]).setTag(null);
        // Starts with all bits set; invalidateAll below then leaves just bit 1 and requests a
        // rebind.
        this.dirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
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
        // There are no variables, so every id is reported as not set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
