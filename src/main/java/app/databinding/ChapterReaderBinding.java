/*
 * Maps the 39 views of the chapter reader screen into public fields, grouping some into Part,
 * ErrorPart and DatePart wrappers, and drives three buttons from two variables. setPresenter and
 * setChapterSettings set dirty bits and schedule a rebind. executeBindings then wires the
 * previous, next and support buttons to presenter calls and sets their visibility from three
 * observable values of the settings. It registers those values in observed slots 0 to 2, so
 * onFieldChange can request a rebind when any of them changes. The other setters only store their
 * value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import adapter.CommentStateViewModel;
import app.imagefolder.FolderImageItem;
import app.synonex.ReaderViewModel;
import chapterlist.ChapterViewModel;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.reader.chapter.PinchRecyclerView;
import presenter.ChapterReaderViewPresenterImpl;
import readerview.ChapterSettings;
import donateitems.AuthorDonateInfo;

/**
 * Binding of the chapter reader screen (new_fragment_reader_view): the reading list, its header
 * and footer, the menu bars, the drag panel and the loading, error and hint states. The variables
 * are held for the screen's own code; the menu bar's previous and next chapter buttons are bound
 * to the presenter, and show as the chapter settings say.
 */
public class ChapterReaderBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the index of bindings the constructor reads; index 0 is the root, so
        // mapBindings gets 39 slots for 38 ids plus the root.
        sViewsWithIds.put(R.id.readerRecyclerView, 1);
        sViewsWithIds.put(R.id.readerHeaderContainer, 2);
        sViewsWithIds.put(R.id.readerHeaderSpace, 3);
        sViewsWithIds.put(R.id.readerHeaderBar, 4);
        sViewsWithIds.put(R.id.readerScrollHint, 5);
        sViewsWithIds.put(R.id.readerFooterContainer, 6);
        sViewsWithIds.put(R.id.readerFooterOverlay, 7);
        sViewsWithIds.put(R.id.readerBottomBar, 8);
        sViewsWithIds.put(R.id.readerMenuBar, 9);
        sViewsWithIds.put(R.id.readerBottomMenuLayout, 10);
        sViewsWithIds.put(R.id.readerPreviewBar, 11);
        sViewsWithIds.put(R.id.readerPreviewMenu, 12);
        sViewsWithIds.put(R.id.readerBottomSpace, 13);
        sViewsWithIds.put(R.id.readerPanel, 14);
        sViewsWithIds.put(R.id.readerDragView, 15);
        sViewsWithIds.put(R.id.readerProgressBar, 16);
        sViewsWithIds.put(R.id.readerOverlayView, 17);
        sViewsWithIds.put(R.id.readerErrorView, 18);
        sViewsWithIds.put(R.id.readerErrorLayout, 19);
        sViewsWithIds.put(R.id.readerLoadingView, 20);
        sViewsWithIds.put(R.id.readerHintLayout, 21);
        sViewsWithIds.put(R.id.readerHintBackground, 22);
        sViewsWithIds.put(R.id.readerHintText, 23);
        sViewsWithIds.put(R.id.readerNextChapterText, 24);
        sViewsWithIds.put(R.id.readerTouchArea, 25);
        sViewsWithIds.put(R.id.readerContentContainer, 26);
        sViewsWithIds.put(R.id.readerLoadMoreView, 27);
        sViewsWithIds.put(R.id.readerSpacerView, 28);
        sViewsWithIds.put(R.id.readerStateLayout, 29);
        sViewsWithIds.put(R.id.readerProgressView, 30);
        sViewsWithIds.put(R.id.readerActionButton, 31);
        sViewsWithIds.put(R.id.readerRetryButton, 32);
        sViewsWithIds.put(R.id.readerMessageText, 33);
        sViewsWithIds.put(R.id.readerSpeedText, 34);
        sViewsWithIds.put(R.id.readerDateLayout, 35);
        sViewsWithIds.put(R.id.readerPreviousButton, 36);
        sViewsWithIds.put(R.id.readerNextButton, 37);
        sViewsWithIds.put(R.id.readerSupportButton, 38);
    }

    /** A part of the screen that is shown or hidden as a whole. */
    public static class Part {
        @NonNull public final View root;

        Part(@NonNull View root) {
            this.root = root;
        }
    }

    /** The failure state: its message and the button that loads again. */
    public static final class ErrorPart extends Part {
        @NonNull public final View retryButton;
        @NonNull public final TextView errorText;

        ErrorPart(@NonNull View root) {
            super(root);
            // Both lookups search only under the error layout's root, so these ids must be inside
            // it.
            this.retryButton = root.findViewById(R.id.readerErrorRetryButton);
            this.errorText = root.findViewById(R.id.readerErrorText);
        }
    }

    /** The chapter's update date line. */
    public static final class DatePart extends Part {
        @NonNull public final View dateLayout;
        @NonNull public final TextView dateText;

        DatePart(@NonNull View root) {
            super(root);
            // The date layout is the part's own root, so root and dateLayout are the same view.
            this.dateLayout = root;
            this.dateText = root.findViewById(R.id.readerDateText);
        }
    }

    /**
     * The fields follow the mapping order: rootLayout is slot 0, and each later field takes the
     * slot its id has in sViewsWithIds.
     */
    @NonNull public final View rootLayout;
    @NonNull public final PinchRecyclerView recyclerView;
    @NonNull public final View headerContainer;
    @NonNull public final View headerSpace;
    @NonNull public final View headerBar;
    @NonNull public final View scrollHint;
    @NonNull public final View footerContainer;
    @NonNull public final View footerOverlay;
    @NonNull public final View bottomBar;
    @NonNull public final Part menuBinding;
    @NonNull public final Part bottomMenuLayout;
    @NonNull public final View previewBar;
    @NonNull public final View previewMenu;
    @NonNull public final View bottomSpace;
    @NonNull public final View panel;
    @NonNull public final View dragView;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final View overlayView;
    @NonNull public final View errorView;
    @NonNull public final ErrorPart errorBinding;
    @NonNull public final View loadingView;
    @NonNull public final View hintLayout;
    @NonNull public final View hintBackground;
    @NonNull public final TextView hintText;
    @NonNull public final TextView nextChapterText;
    @NonNull public final View touchArea;
    @NonNull public final View contentContainer;
    @NonNull public final View loadMoreView;
    @NonNull public final View spacerView;
    @NonNull public final View stateLayout;
    @NonNull public final View progressView;
    @NonNull public final View actionButton;
    /**
     * This is the screen-level retry button at slot 32, a different view from
     * errorBinding.retryButton, which is found inside the error layout.
     */
    @NonNull public final View retryButton;
    @NonNull public final TextView messageText;
    @NonNull public final TextView speedTextView;
    @NonNull public final DatePart includedBinding;
    @NonNull public final View previousButton;
    @NonNull public final View nextButton;
    @NonNull public final View supportButton;

    @Nullable private ChapterReaderViewPresenterImpl presenter;
    @Nullable private ChapterViewModel viewModel;
    @Nullable private ReaderViewModel readerViewModel;
    @Nullable private ChapterSettings chapterSettings;
    @Nullable private CommentStateViewModel chapterState;
    @Nullable private FolderImageItem item;

    private long dirtyFlags;

    public ChapterReaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }

    private ChapterReaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 reserves observed slots for the previous flag, the next flag and the donate info.
        super(bindingComponent, root, 3);
        this.rootLayout = (View) bindings[0];
        this.recyclerView = (PinchRecyclerView) bindings[1];
        this.headerContainer = (View) bindings[2];
        this.headerSpace = (View) bindings[3];
        this.headerBar = (View) bindings[4];
        this.scrollHint = (View) bindings[5];
        this.footerContainer = (View) bindings[6];
        this.footerOverlay = (View) bindings[7];
        this.bottomBar = (View) bindings[8];
        // Slots 9, 10, 19 and 35 are wrapped in parts; for 19 and 35 the wrapper also looks up its
        // inner views.
        this.menuBinding = new Part((View) bindings[9]);
        this.bottomMenuLayout = new Part((View) bindings[10]);
        this.previewBar = (View) bindings[11];
        this.previewMenu = (View) bindings[12];
        this.bottomSpace = (View) bindings[13];
        this.panel = (View) bindings[14];
        this.dragView = (View) bindings[15];
        this.progressBar = (ProgressBar) bindings[16];
        this.overlayView = (View) bindings[17];
        this.errorView = (View) bindings[18];
        this.errorBinding = new ErrorPart((View) bindings[19]);
        this.loadingView = (View) bindings[20];
        this.hintLayout = (View) bindings[21];
        this.hintBackground = (View) bindings[22];
        this.hintText = (TextView) bindings[23];
        this.nextChapterText = (TextView) bindings[24];
        this.touchArea = (View) bindings[25];
        this.contentContainer = (View) bindings[26];
        this.loadMoreView = (View) bindings[27];
        this.spacerView = (View) bindings[28];
        this.stateLayout = (View) bindings[29];
        this.progressView = (View) bindings[30];
        this.actionButton = (View) bindings[31];
        this.retryButton = (View) bindings[32];
        this.messageText = (TextView) bindings[33];
        this.speedTextView = (TextView) bindings[34];
        this.includedBinding = new DatePart((View) bindings[35]);
        this.previousButton = (View) bindings[36];
        this.nextButton = (View) bindings[37];
        this.supportButton = (View) bindings[38];
        // The root's tag is cleared before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll sets the full-rebind bit, replacing the -1 set above, and requests the
        // first pass.
        invalidateAll();
    }

    public void setPresenter(@Nullable ChapterReaderViewPresenterImpl presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // Bit 1 reaches only the listener block, since 1 & 30 and 1 & 50 are both zero.
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Nullable
    public ChapterReaderViewPresenterImpl getPresenter() {
        return presenter;
    }

    public void setViewModel(@Nullable ChapterViewModel viewModel) {
        // No dirty bit is set here or in the other plain setters, because executeBindings reads
        // only the presenter and the chapter settings.
        this.viewModel = viewModel;
    }

    @Nullable
    public ChapterViewModel getViewModel() {
        return viewModel;
    }

    public void setReaderViewModel(@Nullable ReaderViewModel readerViewModel) {
        this.readerViewModel = readerViewModel;
    }

    @Nullable
    public ReaderViewModel getReaderViewModel() {
        return readerViewModel;
    }

    public void setChapterSettings(@Nullable ChapterSettings chapterSettings) {
        this.chapterSettings = chapterSettings;
        synchronized (this) {
            // Bit 2 alone skips the click-listener block (mask 17) but enters both visibility
            // blocks (masks 30 and 50), which also re-register the new settings' observables.
            dirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Nullable
    public ChapterSettings getChapterSettings() {
        return chapterSettings;
    }

    public void setChapterState(@Nullable CommentStateViewModel chapterState) {
        this.chapterState = chapterState;
    }

    @Nullable
    public CommentStateViewModel getChapterState() {
        return chapterState;
    }

    public void setItem(@Nullable FolderImageItem item) {
        this.item = item;
    }

    @Nullable
    public FolderImageItem getItem() {
        return item;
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
            // Bit 1 is the presenter, 2 the chapter settings, 4 and 8 their previous and next
            // button flags, 32 their donate info; 16 means a full rebind.
            dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The variables are set through their setters; no BR id names them.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the settings' previous button flag, field 1 their next button flag, field 2
        // the writer's donate info.
        synchronized (this) {
            // Any slot other than 0 or 1 is taken as slot 2, and true is always returned, so each
            // change of a registered value schedules a rebind.
            dirtyFlags |= localFieldId == 0 ? 4L : localFieldId == 1 ? 8L : 32L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        // The flags are read and cleared under the lock, so a setter running during the pass sets
        // a fresh bit and gets its own pass.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Copying to locals gives this pass one consistent presenter and settings, even if a
        // setter runs meanwhile.
        ChapterReaderViewPresenterImpl presenter = this.presenter;
        ChapterSettings settings = this.chapterSettings;
        // 17 is bits 1 and 16, so the listeners are rebuilt only when the presenter changes or on
        // a full rebind. Each lambda captures the presenter of this pass, so a later setPresenter
        // must rebind to redirect the taps.
        if ((flags & 17L) != 0) {
            previousButton.setOnClickListener(presenter == null ? null : v -> presenter.goToPreviousChapter());
            nextButton.setOnClickListener(presenter == null ? null : v -> presenter.goToNextChapter());
            supportButton.setOnClickListener(presenter == null ? null : v -> presenter.onSupportClick());
        }
        // 30 is bits 2, 4, 8 and 16. Example: the next flag flips, onFieldChange sets 8, and 8 &
        // 30 is nonzero; only this block runs, since 8 & 17 and 8 & 50 are zero.
        if ((flags & 30L) != 0) {
            // Re-registering on each pass moves the observers from an old settings object's flags
            // to the current one's, or drops them when settings are null.
            updateRegistration(0, settings == null ? null : settings.isPreviousVisible());
            updateRegistration(1, settings == null ? null : settings.isNextVisible());
            // With no settings both buttons stay visible; with settings, each shows only while its
            // flag is true.
            previousButton.setVisibility(settings == null || settings.isPreviousVisible().get() ? View.VISIBLE : View.GONE);
            nextButton.setVisibility(settings == null || settings.isNextVisible().get() ? View.VISIBLE : View.GONE);
        }
        // 50 is bits 2, 16 and 32, so this runs for a new settings object, a full rebind or a
        // change of the donate info.
        if ((flags & 50L) != 0) {
            // The support button shows while the chapter's writer accepts donations.
            updateRegistration(2, settings == null ? null : settings.getSupportInfo());
            AuthorDonateInfo info = settings == null ? null : settings.getSupportInfo().get();
            // Unlike the previous and next buttons, this one is hidden when the settings or the
            // info are null.
            supportButton.setVisibility(info != null && info.isAcceptDonate() ? View.VISIBLE : View.GONE);
        }
    }
}
