/*
 * Wraps bottomnavigationbar_webtoon so that its root view, a BottomNavigationWithBadge, reaches
 * callers as the bottomNavigation field of ActivityNewMainBinding. The single dirty bit is set at
 * construction and cleared by the first pass, with no values written.
 */
package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.ui.view.BottomNavigationWithBadge;

import app.databinding.ActivityNewMainBinding;

/**
 * Binding of bottomnavigationbar_webtoon, whose root is the bottom bar itself. It binds no
 * values.
 */
public class BottomnavigationbarWebtoonBindingImpl extends ActivityNewMainBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private long dirtyFlags;

    public BottomnavigationbarWebtoonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Only one slot and no id map, so only the root is found.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, null));
    }

    private BottomnavigationbarWebtoonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root itself is passed to the base as bottomNavigation.
        super(bindingComponent, root, 0, (BottomNavigationWithBadge) bindings[0]);
        this.dirtyFlags = -1L;
        this.bottomNavigation.setTag(null);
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
            // 1L is the only bit this binding uses.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because the layout declares no variables.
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
    }
}
