package app.synonex;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;

import com.bumptech.glide.RequestManager;
import com.dorvoza.readawrite.business.articles.model.ArticleChapter;
import com.dorvoza.readawrite.business.setting.MainAppFont;
import com.dorvoza.readawrite.ui.reader.chapter.ReaderModeType;

import java.util.ArrayList;
import java.util.List;

import adapter.AdapterItem;
import app.items2.CountableItem;
import app.items2.ErrorItem;
import app.items2.ReaderItemLoading;
import app.list.ListItem;
import app.reader.link.ContentFormatter;
import app.reader.mode.ChapterDisplayMode;
import presenter.ChapterReaderViewPresenterImpl;

/**
 * What the reader is showing: a chapter to read, a trial (its end asks the reader to buy), a
 * preview, or an article's text in the lite list or the web view. Its static part also names the
 * scroll modes a chapter list moves in (top to bottom, page by page, or scrolling by itself).
 *
 * Made for a chapter screen, it is also the model of that screen's rows: it builds them from the
 * chapter's content, keeps the error row, the end-of-chapter marker and the locked state, and
 * tells the screen through {@link #ITEMS_CHANGED} when the rows were rebuilt.
 */
public class ReaderMode extends BaseObservable {

    public enum Kind { CHAPTER, TRIAL, PREVIEW, LITE, WEB_VIEW }

    /** The property the screen listens to: the rows were rebuilt. */
    public static final int ITEMS_CHANGED = -134;

    public static final ReaderMode Chapter = new ReaderMode(Kind.CHAPTER);
    public static final ReaderMode Trial = new ReaderMode(Kind.TRIAL);
    public static final ReaderMode Preview = new ReaderMode(Kind.PREVIEW);
    public static final ReaderMode LITE_MODE = new ReaderMode(Kind.LITE);
    public static final ReaderMode WEB_VIEW_MODE = new ReaderMode(Kind.WEB_VIEW);

    private static final int VERTICAL_MODE = 0;
    private static final int PAGING_MODE = 1;
    private static final int AUTO_SCROLL_MODE = 2;
    private static final int LOAD_MORE_MODE = 3;

    /** The scroll mode of a list read top to bottom. */
    public static int getVerticalMode() {
        return VERTICAL_MODE;
    }

    /** The scroll mode of a list read page by page. */
    public static int getPagingMode() {
        return PAGING_MODE;
    }

    /** The scroll mode of a list that scrolls by itself. */
    public static int getAutoScrollMode() {
        return AUTO_SCROLL_MODE;
    }

    /** The mode of a list that takes the next chapter's rows as its end is reached. */
    public static int loadMoreMode() {
        return LOAD_MORE_MODE;
    }

    /** The display mode of text shown in the lite list. */
    public static ChapterDisplayMode liteDisplayMode() {
        return ChapterDisplayMode.LITE_MODE;
    }

    /** The chapter page's own view; the reader's font changes pass through it. */
    public static class PageView extends FrameLayout {
        private boolean fontChanging;

        public PageView(@NonNull Context context) {
            super(context);
        }

        public void onFontChangeStart() {
            fontChanging = true;
        }

        public void onFontChangeUpdate() {
            requestLayout();
        }

        public void onFontChangeEnd() {
            fontChanging = false;
            requestLayout();
        }

        public boolean isFontChanging() {
            return fontChanging;
        }
    }

    /** The page being read and its view. */
    public static final class Page {
        @NonNull public final PageView contentView;

        Page(@NonNull PageView contentView) {
            this.contentView = contentView;
        }

        @NonNull
        public View getView() {
            return contentView;
        }
    }

    /** The chapter the rows belong to, as the end of the list reports it. */
    public static final class ChapterInfo {
        private final ArticleChapter chapter;
        private final boolean latestSeen;

        ChapterInfo(ArticleChapter chapter, boolean latestSeen) {
            this.chapter = chapter;
            this.latestSeen = latestSeen;
        }

        public ArticleChapter getChapter() {
            return chapter;
        }

        /** True when this chapter is the one last read. */
        public boolean isLatestSeen() {
            return latestSeen;
        }
    }

    private final Kind kind;

    @Nullable private final ChapterReaderViewPresenterImpl presenter;
    private final boolean isDarkMode;
    private final int scrollMode;
    private final boolean isBrabeRio;
    @Nullable private final ReaderModeType readerModeType;
    @Nullable private final RequestManager requestManager;
    @Nullable private final Point screenSize;
    @Nullable private final ContentFormatter formatter;
    @Nullable private final MainAppFont deviceFont;
    private final boolean isTablet;

    private final List<ListItem> items = new ArrayList<>();
    private final ErrorItem errorItem = new ErrorItem("");
    private final ReaderItemLoading endMarker = new ReaderItemLoading();
    @Nullable private Page currentPage;
    @Nullable private Checkable nightModeToggle;
    private boolean nextChapterEnabled = true;
    private boolean locked;
    private boolean loadingVisible;
    private boolean errorShown;
    private ChapterDisplayMode displayMode = ChapterDisplayMode.UNKNOW;
    private int selectedPosition = -1;
    private final ObservableBoolean loaded = new ObservableBoolean(false);

    private ReaderMode(Kind kind) {
        this.kind = kind;
        this.presenter = null;
        this.isDarkMode = false;
        this.scrollMode = VERTICAL_MODE;
        this.isBrabeRio = false;
        this.readerModeType = null;
        this.requestManager = null;
        this.screenSize = null;
        this.formatter = null;
        this.deviceFont = null;
        this.isTablet = false;
    }

    /**
     * The rows of one chapter screen. scrollMode is one of the scroll modes above; the formatter
     * handles the links and jumps inside the text.
     */
    public ReaderMode(boolean isDarkMode, @NonNull ChapterReaderViewPresenterImpl presenter, int scrollMode,
                      boolean isBrabeRio, @NonNull ReaderModeType readerModeType,
                      @NonNull RequestManager requestManager, @NonNull Point screenSize,
                      @NonNull ContentFormatter formatter, @Nullable MainAppFont deviceFont, boolean isTablet) {
        this.kind = readerModeType instanceof ReaderModeType.PreviewChapter ? Kind.PREVIEW
                : readerModeType instanceof ReaderModeType.TrialChapter ? Kind.TRIAL : Kind.CHAPTER;
        this.presenter = presenter;
        this.isDarkMode = isDarkMode;
        this.scrollMode = scrollMode;
        this.isBrabeRio = isBrabeRio;
        this.readerModeType = readerModeType;
        this.requestManager = requestManager;
        this.screenSize = screenSize;
        this.formatter = formatter;
        this.deviceFont = deviceFont;
        this.isTablet = isTablet;
    }

    public Kind getKind() {
        return kind;
    }

    @Override
    public String toString() {
        return "ReaderMode(" + kind + ")";
    }

    /** Reads the display mode the presenter picked for this chapter. */
    public void loadDisplayMode() {
        if (presenter != null) {
            displayMode = presenter.getPageType();
        }
    }

    /**
     * Builds the rows from the rows the presenter made of the chapter, then the end-of-chapter
     * marker while a next chapter follows. A shown error replaces the text.
     */
    public void buildItems() {
        items.clear();
        if (errorShown) {
            items.add(errorItem);
        } else if (presenter != null) {
            items.addAll(presenter.getReaderViewModel().getItems());
            if (nextChapterEnabled && !locked) {
                items.add(endMarker);
            }
            loaded.set(!items.contains(endMarker));
        }
        notifyPropertyChanged(ITEMS_CHANGED);
    }

    /** Whether the rows of the chapter are all in (no more to load at the end). */
    @NonNull
    public ObservableBoolean loadedState() {
        return loaded;
    }

    /** Builds the rows again from the content held now. */
    public void reload() {
        buildItems();
    }

    @NonNull
    public List<ListItem> getItems() {
        return items;
    }

    /** The rows as the screen's adapters take them. */
    @NonNull
    public List<AdapterItem> getAllItems() {
        List<AdapterItem> all = new ArrayList<>();
        for (ListItem item : items) {
            if (item instanceof AdapterItem) all.add((AdapterItem) item);
        }
        return all;
    }

    /** The rows that are not part of the chapter's text: the marker and the error row. */
    @NonNull
    public List<ListItem> getEndMarkerAndErrorItems() {
        List<ListItem> extra = new ArrayList<>();
        for (ListItem item : items) {
            if (item == endMarker || item == errorItem) extra.add(item);
        }
        return extra;
    }

    /** The index of the end-of-chapter marker, or null when it is not in the rows. */
    @Nullable
    public Integer getEndMarkerPosition() {
        int index = items.indexOf(endMarker);
        return index < 0 ? null : index;
    }

    @Nullable
    public ChapterInfo getChapterInfo() {
        if (presenter == null || presenter.getCurrentChapter() == null) return null;
        ArticleChapter chapter = presenter.getCurrentChapter();
        String guid = chapter.getChapterGuid();
        boolean latest = guid != null && presenter.getRecentReading() != null
                && guid.equals(presenter.getRecentReading().getChapterGuid());
        return new ChapterInfo(chapter, latest);
    }

    /** The first row that counts something (bookmarks, comments), or null. */
    @Nullable
    public CountableItem getFirstCountableItem() {
        for (ListItem item : items) {
            if (item instanceof CountableItem) return (CountableItem) item;
        }
        return null;
    }

    @Nullable
    public Page getContentItem() {
        return currentPage;
    }

    @Nullable
    public Page getCurrentPage() {
        return currentPage;
    }

    /** Sets the view of the page being read (null when it is recycled). */
    public void setCurrentPage(@Nullable PageView view) {
        currentPage = view == null ? null : new Page(view);
    }

    @Nullable
    public Checkable getNightModeToggle() {
        return nightModeToggle;
    }

    public void setNightModeToggle(@Nullable Checkable toggle) {
        nightModeToggle = toggle;
        if (toggle != null) toggle.setChecked(isDarkMode);
    }

    public ErrorItem getErrorViewModel() {
        return errorItem;
    }

    /** Replaces the text with the error row. */
    public void showError() {
        errorShown = true;
        buildItems();
    }

    public void setLoadingVisible(boolean visible) {
        loadingVisible = visible;
        notifyPropertyChanged(ITEMS_CHANGED);
    }

    public boolean isLoadingVisible() {
        return loadingVisible;
    }

    public void showLockedContent() {
        locked = true;
        buildItems();
    }

    public void showUnlockedContent() {
        locked = false;
        errorShown = false;
        buildItems();
    }

    public void enableNextChapter() {
        nextChapterEnabled = true;
        if (!items.contains(endMarker)) buildItems();
    }

    public void disableNextChapter() {
        nextChapterEnabled = false;
        if (items.remove(endMarker)) {
            loaded.set(true);
            notifyPropertyChanged(ITEMS_CHANGED);
        }
    }

    public int getScrollMode() {
        return scrollMode;
    }

    /** Load-more while a next chapter can follow in a scrolling list, else the scroll mode. */
    public int getMode() {
        return nextChapterEnabled && scrollMode == VERTICAL_MODE && !locked ? LOAD_MORE_MODE : scrollMode;
    }

    public ChapterDisplayMode getDisplayMode() {
        return displayMode;
    }

    /** A tap on a page row: in the paged list it selects that page. */
    public void onItemTapped(int position, int selectedValue) {
        if (position >= 0 && position < items.size() && selectedValue != 0) {
            selectedPosition = position;
        }
    }

    /** The page the paged list went to is now the selected one. */
    public void onPageSelected() {
        selectedPosition = -1;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** The chapter the presenter is on; the collaborators' settings come from it. */
    @Nullable
    public ArticleChapter getCurrentChapter() {
        return presenter == null ? null : presenter.getCurrentChapter();
    }

    @Nullable
    public RequestManager getRequestManager() {
        return requestManager;
    }

    @Nullable
    public Point getScreenSize() {
        return screenSize;
    }

    @Nullable
    public MainAppFont getDeviceFont() {
        return deviceFont;
    }

    public boolean isTablet() {
        return isTablet;
    }

    public boolean isBrabeRio() {
        return isBrabeRio;
    }
}
