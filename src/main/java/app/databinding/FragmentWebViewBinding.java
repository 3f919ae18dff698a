/*
 * Holds the web view, its progress bar, the login panel and its button, and keeps one value: the
 * login click listener. setOnClickLogin stores the listener and raises bit 0x1. executeBindings
 * hands it to the button whenever bit 0x1 or the full-rebind bit 0x2 is set. setVariable accepts
 * no id, so the setter is the only way in.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

import browser.FullscreenWebView;

/**
 * Binding of fragment_web_view: the web view, its load progress and the login prompt shown over
 * pages that need a signed-in user. The only variable is the login button's click listener.
 */
public class FragmentWebViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    public final FullscreenWebView webView;
    public final ProgressBar progressBar;
    public final LinearLayout loginView;
    /**
     * Private, so callers reach the button only through the listener this binding installs.
     */
    private final Button loginButton;
    private final FrameLayout rootLayout;

    /**
     * Null until setOnClickLogin is called; a pass with a null listener removes any earlier
     * listener from the button.
     */
    private View.OnClickListener onClickLogin;
    /** 0x1 onClickLogin, 0x2 full rebind. */
    private long dirtyFlags;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webView, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.loginView, 3);
        sViewsWithIds.put(R.id.loginButton, 4);
    }

    public FragmentWebViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentWebViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.webView = (FullscreenWebView) bindings[1];
        this.progressBar = (ProgressBar) bindings[2];
        this.loginView = (LinearLayout) bindings[3];
        this.loginButton = (Button) bindings[4];
        // All bits are set so the binding is pending at once; invalidateAll, called right after,
        // replaces this with 0x2.
        this.dirtyFlags = -1L;
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the binding tag on the root frame once mapping has read it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public View.OnClickListener getOnClickLogin() {
        return onClickLogin;
    }

    public void setOnClickLogin(View.OnClickListener onClickLogin) {
        this.onClickLogin = onClickLogin;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Only schedules a pass; the button changes when executeBindings runs, not here.
        super.requestRebind();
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
        // Refuses every id; the listener is set only through setOnClickLogin.
        return false;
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
        View.OnClickListener listener = onClickLogin;
        // Mask 0x3 covers both a new listener and a full rebind, so a fresh binding still installs
        // whatever listener was set before the first pass.
        if ((flags & 0x3L) != 0) {
            loginButton.setOnClickListener(listener);
        }
    }
}
