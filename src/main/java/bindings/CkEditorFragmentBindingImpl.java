/*
 * Fills the editor screen's views from the layout and wires their clicks to a MelriDorWebView
 * presenter. The constructor maps the 18 views with ids into slots 1 to 18, hands them to the base
 * class, and calls invalidateAll so the first pass runs. After that, only setPresenter marks work.
 * executeBindings clears the flags and, if either bit is set, replaces all five click listeners at
 * once.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

import melridor.MelriDorWebView;

/**
 * Binds the web editor screen. The only bound variable is the presenter (bit 1; bit 2 is a full
 * rebind): the retry button reloads the editor page through it.
 */
public class CkEditorFragmentBindingImpl extends CkEditorFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;

    static {
        // There are no included layouts, so every slot except the root comes from an id in the
        // table below.
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webView, 1);
        sViewsWithIds.put(R.id.saveButton, 2);
        sViewsWithIds.put(R.id.saveIcon, 3);
        sViewsWithIds.put(R.id.retryOverlay, 4);
        sViewsWithIds.put(R.id.retryButton, 5);
        sViewsWithIds.put(R.id.retryMessage, 6);
        sViewsWithIds.put(R.id.retryIcon, 7);
        sViewsWithIds.put(R.id.editorToolbar, 8);
        sViewsWithIds.put(R.id.titleText, 9);
        sViewsWithIds.put(R.id.actionButton, 10);
        sViewsWithIds.put(R.id.headerIcon, 11);
        sViewsWithIds.put(R.id.titleGuideline, 12);
        sViewsWithIds.put(R.id.progressBarWithBackground, 13);
        sViewsWithIds.put(R.id.wordCountNative, 14);
        sViewsWithIds.put(R.id.wordCountText, 15);
        sViewsWithIds.put(R.id.updateTimeText, 16);
        sViewsWithIds.put(R.id.textSizeText, 17);
        sViewsWithIds.put(R.id.iconButton, 18);
    }

    public CkEditorFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are 19 slots: the root at 0 and the 18 views listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private CkEditorFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 observed fields. The presenter is a plain reference, so nothing inside it
        // notifies this binding of changes.
        super(bindingComponent, root, 0
                , (WebView) bindings[1]
                , (TextView) bindings[2]
                , (ImageView) bindings[3]
                , (View) bindings[4]
                , new RetryViews((View) bindings[5], (TextView) bindings[6], (ImageView) bindings[7])
                , (View) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (ImageView) bindings[11]
                , (Guideline) bindings[12]
                , (View) bindings[13]
                , (View) bindings[14]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (TextView) bindings[17]
                , (ImageView) bindings[18]
        );
        // invalidateAll below overwrites this -1 with 2 before any pass runs.
        this.dirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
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
            // Bit 2 marks a full rebind; it shares the single block in executeBindings with the
            // presenter's bit 1.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so the presenter can only arrive through setPresenter.
        return false;
    }

    @Override
    public void setPresenter(@Nullable MelriDorWebView presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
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
        // The presenter is captured once, so every listener from one pass calls the same
        // presenter, and a later setPresenter takes effect only at the next pass.
        final MelriDorWebView presenter = mPresenter;
        // The mask 3 covers both bits, so all listeners are rebuilt after construction and after
        // each setPresenter; a null presenter removes them.
        if ((flags & 3L) != 0) {
            retryLayout.retryButton.setOnClickListener(presenter == null ? null : v -> presenter.reload());
            // The save button and its icon both keep the editor's text as a draft.
            saveButton.setOnClickListener(presenter == null ? null : v -> presenter.saveDraft());
            saveIcon.setOnClickListener(presenter == null ? null : v -> presenter.saveDraft());
            // The header's action publishes the chapter (saving it first).
            actionButton.setOnClickListener(presenter == null ? null : v -> presenter.onPublishNow());
            // The header's chapter title opens the chapter-info screen.
            titleText.setOnClickListener(presenter == null ? null : v -> presenter.onChapterTitleClick());
        }
    }
}
