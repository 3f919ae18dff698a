/*
 * Holds the views of the web editor screen as final fields, each set once by the constructor, for
 * subclasses and callers to reach directly. The three views of the retry overlay are grouped in
 * RetryViews, which the subclass builds from its own slots. Only the presenter can change after
 * construction. Subclasses store it in mPresenter through setPresenter and read it when they
 * attach click listeners, and getPresenter returns whatever was stored last.
 */
package bindings;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import melridor.MelriDorWebView;

/**
 * Base of the ck_editor_fragment binding: the header with title, action and page icon, the
 * editor web view with its toolbar, save controls, word count and text size, the loading cover and
 * the retry overlay. The presenter drives the action and save buttons.
 */
public abstract class CkEditorFragmentBinding extends ViewDataBinding {

    /** The views of the retry overlay. */
    public static final class RetryViews {
        @NonNull
        public final View retryButton;
        @NonNull
        public final TextView retryMessage;
        @NonNull
        public final ImageView retryIcon;

        /**
         * The three views are kept exactly as given; they are not checked against each other.
         */
        public RetryViews(@NonNull View retryButton, @NonNull TextView retryMessage, @NonNull ImageView retryIcon) {
            this.retryButton = retryButton;
            this.retryMessage = retryMessage;
            this.retryIcon = retryIcon;
        }
    }

    @NonNull public final WebView webView;
    @NonNull public final TextView saveButton;
    @NonNull public final ImageView saveIcon;
    @NonNull public final View retryOverlay;
    @NonNull public final RetryViews retryLayout;
    @NonNull public final View editorToolbar;
    @NonNull public final TextView titleText;
    @NonNull public final TextView actionButton;
    @NonNull public final ImageView headerIcon;
    /**
     * This guide is held like the views, but no listener is attached to it.
     */
    @NonNull public final Guideline titleGuideline;
    @NonNull public final View progressBarWithBackground;
    @NonNull public final View wordCountNative;
    @NonNull public final TextView wordCountText;
    @NonNull public final TextView updateTimeText;
    @NonNull public final TextView textSizeText;
    @NonNull public final ImageView iconButton;

    /**
     * This is null until setPresenter is called, and again whenever a null presenter is set.
     */
    @Nullable
    protected MelriDorWebView mPresenter;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observed fields; the view arguments
     * are stored as they come, in this order.
     */
    protected CkEditorFragmentBinding(Object bindingComponent, View root, int localFieldCount,
                                      WebView webView, TextView saveButton, ImageView saveIcon,
                                      View retryOverlay, RetryViews retryLayout, View editorToolbar,
                                      TextView titleText, TextView actionButton, ImageView headerIcon,
                                      Guideline titleGuideline, View progressBarWithBackground,
                                      View wordCountNative, TextView wordCountText, TextView updateTimeText,
                                      TextView textSizeText, ImageView iconButton) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
        this.saveButton = saveButton;
        this.saveIcon = saveIcon;
        this.retryOverlay = retryOverlay;
        this.retryLayout = retryLayout;
        this.editorToolbar = editorToolbar;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.headerIcon = headerIcon;
        this.titleGuideline = titleGuideline;
        this.progressBarWithBackground = progressBarWithBackground;
        this.wordCountNative = wordCountNative;
        this.wordCountText = wordCountText;
        this.updateTimeText = updateTimeText;
        this.textSizeText = textSizeText;
        this.iconButton = iconButton;
    }

    /**
     * The implementation below stores the presenter and schedules a rebind, so the click listeners
     * follow the new value.
     */
    public abstract void setPresenter(@Nullable MelriDorWebView presenter);

    @Nullable
    public MelriDorWebView getPresenter() {
        return mPresenter;
    }
}
