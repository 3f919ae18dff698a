package presenter;

import android.app.Activity;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;
import com.dorvoza.readawrite.dataaccess.webservice.common.Status;
import com.dorvoza.readawrite.dataaccess.webservice.storeapi.BuyProductViaMebCoinDataRequest;
import com.dorvoza.readawrite.dataaccess.webservice.storeapi.GetRequestBuyProductViaMebCoin;
import com.dorvoza.readawrite.dataaccess.webservice.storeapi.UserRequestDonateViaMebCoinDataRequest;
import com.dorvoza.readawrite.business.articles.model.ArticleChapter;
import com.dorvoza.readawrite.business.articles.model.RecentReading;
import com.dorvoza.readawrite.business.donate.model.DonateItem;
import com.dorvoza.readawrite.business.setting.MainAppFont;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.ChapterContentData;
import com.dorvoza.readawrite.ui.reader.chapter.ChapterView;
import com.dorvoza.readawrite.ui.reader.chapter.SettingBackgroundMenuListPopup;
import com.dorvoza.readawrite.utils.ShareAction;
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.commentinparagraph.CommentInParagraphSettingType;
import com.dorvoza.readawrite.ui.reader.detail.view.toc.TOCDialogInitialData;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.ChapterContentResponse;
import app.access.ResultCallback;
import app.access.ServiceLocator;
import app.event.StringFormats;
import app.items2.CommentInputViewModel;
import app.braberio.reader.ChapterCommentAction;
import app.event.ParagraphDialogData;
import chatreader.ChatReaderView;
import dialog.ParagraphDialogListener;
import kotlin.Unit;
import paragraphcomment.CommentInParagraphHelper;
import util.CommentSettings;
import app.list.ListItem;
import app.article.category.ChapterContentListener;
import app.article.category.ChapterInfoCallback;
import app.article.category.ChapterLoadCallback;
import braberio.ChapterPageResult;
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.BrabeRioCharacterData;
import app.reader.mode.ChapterDisplayMode;
import app.synonex.ReaderViewModel;
import article.ArticleRepository;
import chapterlist.ChapterViewModel;
import content.ChapterSaveRequest;
import donateitems.AuthorDonateInfo;
import com.dorvoza.readawrite.ui.donate.DonateInitData;
import paypal.PaymentResult;
import html.model.HtmlBlockModel;
import html.model.HtmlBlockContentModel;
import readeritem.CartoonPageItem;
import braberio.BrabeRioImage;
import chat.ChatNovelPageBuilder;
import chatitem.ChatNovelTextItem;
import content.ArticleContentDecoder;
import app.braberio.reader.BrabeRioImageModel;
import com.dorvoza.android.lib.gsonx.GsonHelper;
import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverType;
import com.dorvoza.readawrite.business.braberio.BrabeRioMessageAlign;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.BrabeRioChapterData;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.BrabeRioMessageData;
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel;
import com.dorvoza.readawrite.ui.braberio.BrabeRioTextMessageModel;
import readercontent.ReaderContentView;
import readeritem.ChapterLockItem;
import readersetting.ReaderListener;
import report.ReportListener;
import app.stats.StatsItem;
import app.stats.StatsItemListener;
import viewmodel.ReaderMenuAction;
import speed.SpeedChoice;
import settings.ReaderSettings;
import synonex.ChapterDataSource;

/**
 * Runs the chapter reader: loads a chapter's info and content through the article services, keeps
 * what the screen shows (the chapter, its display mode, the reading position) and saves how far
 * the user read. The screen is the {@link ChapterView}; when it also shows content
 * ({@link ReaderContentView}) the loaded content goes to it.
 */
public class ChapterReaderViewPresenterImpl implements ReportListener, StatsItemListener, ParagraphDialogListener {

    /** The chapter on screen; null until its info has loaded. */
    public final ObservableField<ArticleChapter> currentChapter = new ObservableField<>();

    private final ArticleRepository repository;
    private final ChapterView view;
    @Nullable
    private final ReaderContentView contentView;
    private final ChapterDataSource dataSource;
    private final Activity activity;
    private final boolean isPreview;
    private final ChapterViewModel chapterViewModel;
    private final boolean isDeepLink;
    private final boolean showArticleBlockedError;

    private final ReaderViewModel readerViewModel = new ReaderViewModel(null, null);
    private final ReaderSettings readerSettings = new ReaderSettings();
    private final Map<Integer, Integer> commentMap = new HashMap<>();

    private ChapterDisplayMode pageType = ChapterDisplayMode.UNKNOW;
    private boolean shouldCheckLatestReading;
    private boolean continueReading = true;
    private boolean ttsStopped;
    private boolean showCommentInParagraph;
    private boolean donateInProgress;
    private boolean chapterRead;
    private boolean contentLoading;
    private boolean contentDenied;
    private boolean released;
    private int paragraphIndex;
    private int readingPosition;
    @Nullable
    private RecentReading recentReading;
    @Nullable
    private Boolean bookmarkedState;
    @Nullable
    private CommentInParagraphSettingType commentInParagraph;
    @Nullable
    private SettingBackgroundMenuListPopup background;
    @Nullable
    private TextToSpeech textToSpeech;
    private float speechRate = 1f;
    @Nullable
    private DonateItem pendingDonate;
    @Nullable
    private AuthorDonateInfo supportInfo;
    /** The characters of the chat chapter on screen, as its article's content file lists them. */
    @Nullable
    private List<?> chatCharacters;

    public ChapterReaderViewPresenterImpl(ArticleRepository repository, ChapterView view, ChapterDataSource dataSource,
                                          Activity activity, boolean isPreview, boolean isShouldCheckLatestReading,
                                          ChapterViewModel chapterViewModel, boolean isDeepLink,
                                          boolean showArticleBlockedError) {
        this.repository = repository;
        this.view = view;
        this.contentView = view instanceof ReaderContentView ? (ReaderContentView) view : null;
        this.dataSource = dataSource;
        this.activity = activity;
        this.isPreview = isPreview;
        this.shouldCheckLatestReading = isShouldCheckLatestReading;
        this.chapterViewModel = chapterViewModel;
        this.isDeepLink = isDeepLink;
        this.showArticleBlockedError = showArticleBlockedError;
    }

    /** How chapters show when the user reads in lite mode. */
    public static ChapterDisplayMode getLiteDisplayMode() {
        return ChapterDisplayMode.LITE_MODE;
    }

    /** How chapters show otherwise: whole, in a web view. */
    public static ChapterDisplayMode getDefaultDisplayMode() {
        return ChapterDisplayMode.WEB_VIEW_MODE;
    }

    // ── Loading ─────────────────────────────────────────────

    /**
     * Starts the screen's loading: the display mode follows the settings. A screen opened for the
     * article obriZa without a chapter goes on with the chapter last read (the one this screen
     * kept, else the one the article's reading history names), else with its first chapter.
     */
    public void loadContent(@Nullable String obriZa) {
        pageType = displayModeFor(null);
        String guid = dataSource.getChapterGuid();
        if (guid != null && !guid.isEmpty()) return;
        if (recentReading != null && recentReading.getChapterGuid() != null) {
            loadChapterByGuid(recentReading.getChapterGuid());
        } else if (obriZa != null && !obriZa.isEmpty()) {
            repository.loadResumeChapter(obriZa, new ResultCallback<String>() {
                @Override
                public void onSuccess(String chapterGuid) {
                    loadChapterByGuid(chapterGuid);
                }

                @Override
                public void onFailure(int code, String message, Throwable throwable) {
                    if (!released) view.showNotFountArticle(message);
                }
            });
        }
    }

    /** Loads the chapter's info, then its content; a blank guid loads nothing. */
    public void loadChapterByGuid(@Nullable String chapterGuid) {
        if (chapterGuid == null || chapterGuid.isEmpty() || released) {
            return;
        }
        dataSource.setChapterGuid(chapterGuid);
        repository.loadChapterInfo(chapterGuid, isPreview, new ChapterInfoCallback() {
            @Override
            public void onChapter(ArticleChapter articleChapter, String content) {
                if (!released) {
                    loadChapter(articleChapter);
                }
            }

            @Override
            public void onDate(Date date) {
                if (released) return;
                // The chapter is not released yet: the screen shows when it will be.
                view.setUpdateDate(date);
            }

            @Override
            public void onFailure(int code, String message, Throwable throwable) {
                if (released) return;
                view.showNotFountArticle(message);
            }
        });
    }

    /** Shows the chapter and loads its content. */
    public void loadChapter(@NonNull ArticleChapter chapter) {
        currentChapter.set(chapter);
        dataSource.setArticleChapter(chapter);
        readerViewModel.setChapterName(chapter.getDisplayChapterName());
        pageType = displayModeFor(chapter);
        chapterRead = false;
        contentDenied = false;
        readerViewModel.getItems().clear();
        supportInfo = null;
        bookmarkedState = ServiceLocator.getBookmarkService().isBookmarked(chapter.getChapterGuid());
        view.onUpdateBookmarkIcon(bookmarkedState, false);
        if (contentView != null) {
            contentView.initView();
        }
        loadChapterContent(chapter);
    }

    /** Loads the chapter on screen again, or the one the screen was opened with. */
    public void loadChapter() {
        ArticleChapter chapter = currentChapter.get();
        if (chapter != null) {
            loadChapter(chapter);
        } else {
            loadChapterByGuid(dataSource.getChapterGuid());
        }
    }

    public void reloadChapter() {
        loadChapter();
    }

    /** Reads the chapter again from its start. */
    public void restartChapter() {
        paragraphIndex = 0;
        readingPosition = 0;
        loadChapter();
    }

    /** A chat chapter's messages are loaded again; other chapters keep their content. */
    public void reloadChatContent() {
        ArticleChapter chapter = currentChapter.get();
        if (chapter != null && pageType == ChapterDisplayMode.CHAT_MODE) {
            loadChapterContent(chapter);
        }
    }

    /** The characters of a chat chapter come with its content, so its content is loaded again. */
    public void loadChatCharacterList(boolean isRefresh) {
        ArticleChapter chapter = currentChapter.get();
        if (chapter != null && (isRefresh || isChatMode())) {
            loadChapterContent(chapter);
        }
    }

    /** The whole chapter comes in one piece; more is loaded only when it failed before. */
    public void loadMore() {
        ArticleChapter chapter = currentChapter.get();
        if (chapter != null && !contentLoading && readerViewModel.getContentHtml() == null) {
            loadChapterContent(chapter);
        }
    }

    /** Opens another chapter from its start. */
    /** The list's end came near: the rest of the chapter loads (the same as {@link #loadMore()}). */
    public void loadNextPage() {
        loadMore();
    }

    public void openChapter(@Nullable String chapterGuid) {
        if (chapterGuid == null) return;
        saveReadingPosition();
        paragraphIndex = 0;
        readingPosition = 0;
        loadChapterByGuid(chapterGuid);
    }

    /** A link in the content names a chapter by its guid, as a link parameter or as itself. */
    public void openChapterLink(@NonNull String text) {
        Uri uri = Uri.parse(text);
        String guid = uri.isHierarchical() ? uri.getQueryParameter("chapterGuid") : null;
        if (guid == null) {
            guid = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : text;
        }
        openChapter(guid);
    }

    /**
     * Opens the chapter that follows the one on screen; after the last chapter the end-of-last-chapter
     * screen shows instead.
     */
    public void goToNextChapter() {
        ArticleChapter chapter = currentChapter.get();
        if (chapter == null) return;
        String next = chapter.getNextChapterGuid();
        if (next == null || next.isEmpty()) {
            saveReadingPosition();
            view.showEndOfLastChapterDialog(chapter);
        } else {
            openChapter(next);
        }
    }

    /** Opens the chapter before the one on screen, when there is one. */
    public void goToPreviousChapter() {
        ArticleChapter chapter = currentChapter.get();
        String previous = chapter == null ? null : chapter.getPreviousChapterGuid();
        if (previous != null && !previous.isEmpty()) {
            openChapter(previous);
        }
    }

    private void loadChapterContent(ArticleChapter chapter) {
        contentLoading = true;
        chatCharacters = null;
        ChapterContentListener listener = new ChapterContentListener() {
            @Override
            public void onContentFailure(int code, @NonNull String message, @Nullable Throwable throwable, @NonNull String tag) {
                contentLoading = false;
                if (released) return;
                if (!chapter.isFree()) {
                    // A priced chapter the server does not hand over stays locked: its lock row
                    // (with the price) takes the place of the text.
                    contentDenied = true;
                    readerViewModel.getItems().clear();
                    readerViewModel.getItems().add(new ChapterLockItem(chapter.getChapterGuid(), chapter.getBahtPrice()));
                    if (contentView != null) {
                        contentView.onContentLocked();
                    }
                    view.refreshCommentCounts(false);
                    return;
                }
                view.showNotFountArticle(message);
            }

            @Override
            public void onContentLoaded(@Nullable ChapterContentData data, @NonNull String content, @Nullable ChapterSaveRequest.Mode mode) {
                contentLoading = false;
                if (released) return;
                String html = data != null && data.getContent() != null ? data.getContent() : "";
                buildRows(html);
                readerViewModel.setContentHtml(html);
                if (contentView != null) {
                    contentView.updateContent(new ChapterContentResponse.Data(chapter.getChapterGuid(), html));
                }
                // The content is in: its paragraph comments are brought up to date.
                view.refreshCommentCounts(false);
                if (paragraphIndex > 0) {
                    view.scrollToPosition(paragraphIndex, 0, 200L, true);
                }
            }
        };
        if (pageType == ChapterDisplayMode.CHAT_MODE) {
            loadChatChapter(chapter, listener);
        } else {
            repository.loadChapterContent(chapter, isPreview, listener);
        }
    }

    /**
     * A chat chapter is read with its article's characters (from the article's content file), so
     * its messages show who says them; its messages then go the way of any chapter's content.
     * A preview reads the writer's own copy (device draft or server copy) with the characters of
     * the article's publisher content.
     */
    private void loadChatChapter(ArticleChapter chapter, ChapterContentListener listener) {
        String userId = ServiceLocator.getUserManager().getUser() == null ? "" : ServiceLocator.getUserManager().getUser().getUserId();
        ServiceLocator.getArticleManager().downloadChapterFile(chapter.getObriZa(), chapter.getChapterGuid(), true, false, isPreview,
                ArticleSpecies.CHAT, false, userId, new ChapterLoadCallback() {
                    @Override
                    public void onLoadFailure(int code, @NonNull String message, @Nullable Throwable throwable, @NonNull String tag) {
                        listener.onContentFailure(code, message, throwable, tag);
                    }

                    @Override
                    public void onLoadSuccess(@NonNull ChapterPageResult page, @NonNull String tag) {
                        chatCharacters = page.getCharacters();
                        String content = page.getChapterData() == null ? "" : GsonHelper.toJson(page.getChapterData());
                        listener.onContentLoaded(new ChapterContentData(content, ""), tag, null);
                    }
                });
    }

    /**
     * The rows of the list: the lite list's paragraph blocks of the chapter's html, a chat
     * chapter's messages or a cartoon chapter's pages.
     */
    private void buildRows(String html) {
        readerViewModel.getItems().clear();
        if (html.isEmpty()) return;
        if (pageType == ChapterDisplayMode.CHAT_MODE) {
            buildMessageRows(html);
            return;
        }
        if (isMangaMode()) {
            buildPageRows(html);
            return;
        }
        if (pageType != ChapterDisplayMode.LITE_MODE) return;
        StringFormats.ParsedContent parsed = StringFormats.INSTANCE.resolveLink(html);
        int index = 0;
        for (HtmlBlockModel block : parsed.getPages()) {
            int paragraph = index++;
            CommentInputViewModel[] row = new CommentInputViewModel[1];
            row[0] = new CommentInputViewModel(paragraph, block, false, null, parsed.getFootnotes(), false, false,
                    () -> { onParagraphClick(paragraph, row[0].getText()); return Unit.INSTANCE; }, false);
            readerViewModel.getItems().add(row[0]);
        }
    }

    /**
     * A chat chapter's content file (its messages, as the chat editor saves it) as message rows in
     * order: the first speaker's on the right, the others' on the left, as the editor shows them.
     * Each speaker shows by its character's name and picture; one the article does not list shows
     * by its id.
     */
    private void buildMessageRows(String content) {
        BrabeRioChapterData data;
        try {
            data = GsonHelper.fromJson(ArticleContentDecoder.innerContent(content), BrabeRioChapterData.class);
        } catch (RuntimeException e) {
            data = null;
        }
        if (data == null) return;
        Map<String, BrabeRioCharacterData> characters = new HashMap<>();
        if (chatCharacters != null) {
            for (Object entry : chatCharacters) {
                if (entry instanceof BrabeRioCharacterData && ((BrabeRioCharacterData) entry).getCharacter_id() != null) {
                    characters.put(((BrabeRioCharacterData) entry).getCharacter_id(), (BrabeRioCharacterData) entry);
                }
            }
        }
        String firstSpeaker = null;
        int id = 0;
        for (Object entry : ChatNovelPageBuilder.build(data, null, true).getItems()) {
            BrabeRioMessageData message = (BrabeRioMessageData) entry;
            String speaker = message.getCharacter_id() == null ? "" : message.getCharacter_id();
            if (firstSpeaker == null) firstSpeaker = speaker;
            int characterId;
            try {
                characterId = Integer.parseInt(speaker);
            } catch (NumberFormatException e) {
                characterId = 0;
            }
            BrabeRioCharacterData known = characters.get(speaker);
            String name = known != null && known.getCharacter_name() != null ? known.getCharacter_name() : speaker;
            String image = known != null && known.getImage_path() != null ? known.getImage_path() : "";
            BrabeRioCharacterModel character = new BrabeRioCharacterModel(characterId, name, name, "", "", image, image, image,
                    UnPromotedCoverType.SHOW_COVER, true, false);
            BrabeRioMessageAlign align = speaker.equals(firstSpeaker) ? BrabeRioMessageAlign.RIGHT : BrabeRioMessageAlign.LEFT;
            if ("image".equals(message.getMessage_type()) && message.getImage_path() != null) {
                readerViewModel.getItems().add(new BrabeRioImage(
                        new BrabeRioImageModel(id++, character, align, message.getImage_path(), 0, 0, null, null)));
            } else {
                String text = message.getMessage() == null ? "" : message.getMessage();
                readerViewModel.getItems().add(new ChatNovelTextItem(
                        new BrabeRioTextMessageModel(id++, character, align, text, false, null)));
            }
        }
    }

    /** A cartoon chapter's content (its pages' img tags, as the cartoon editor saves it) as page rows. */
    private void buildPageRows(String html) {
        int index = 0;
        for (HtmlBlockModel block : StringFormats.parseHtml(html).getBlocks()) {
            for (HtmlBlockContentModel model : block.getModels()) {
                if (!"img".equals(model.getTag())) continue;
                // An img inside a block carries its src as content; a page's own img block (as the
                // editor writes them) opens with a model holding the img's attributes.
                String src = !model.getContent().isEmpty() ? model.getContent()
                        : model.getAttributes() == null ? null : model.getAttributes().getValue("", "src");
                if (src != null && !src.isEmpty()) {
                    readerViewModel.getItems().add(new CartoonPageItem(index++, src));
                }
            }
        }
    }

    private ChapterDisplayMode displayModeFor(@Nullable ArticleChapter chapter) {
        if (chapter != null && chapter.isChatMessages()) {
            return ChapterDisplayMode.CHAT_MODE;
        }
        if (chapter != null && chapter.isCartoon()) {
            // Cartoons are read page by page, left to right until the reader switches direction.
            return ChapterDisplayMode.MANGA_L_TO_R_MODE;
        }
        return ServiceLocator.getSettings().isLiteModeEnabled() ? getLiteDisplayMode() : getDefaultDisplayMode();
    }

    // ── Reading progress ────────────────────────────────────

    /** Records the position reached in the chapter on screen, here and on the server. */
    public void saveReadingPosition() {
        ArticleChapter chapter = currentChapter.get();
        if (chapter == null || chapter.getChapterGuid() == null) return;
        recentReading = new RecentReading(chapter.getChapterGuid());
        repository.saveReadingPosition(getObriZaOrEmpty(), chapter.getChapterGuid(), readingPosition, null);
    }

    /** The user left the screen: the position is saved and speech stops. */
    public void stopReading() {
        saveReadingPosition();
        if (textToSpeech != null) {
            textToSpeech.stop();
            ttsStopped = true;
        }
    }

    /** The user came back: another chapter read meanwhile is opened, unless declined. */
    public void resumeReading() {
        ArticleChapter chapter = currentChapter.get();
        String latest = recentReading != null ? recentReading.getChapterGuid() : null;
        if (continueReading && latest != null && (chapter == null || !latest.equals(chapter.getChapterGuid()))) {
            openChapter(latest);
        }
    }

    public void onItemLongPressed(int position, boolean isLongPress) {
        readingPosition = position;
        if (isLongPress) {
            paragraphIndex = position;
        }
    }

    /** Reaching a row marks the position; a chapter row opens that chapter. */
    public void onItemClicked(Object item, View itemView) {
        if (item instanceof ArticleChapter) {
            openChapter(((ArticleChapter) item).getChapterGuid());
        } else {
            view.hideMenu();
        }
    }

    public void onReaderTouched() {
        chapterRead = true;
        view.clearBackgroundViewModel();
    }

    /** The screen's views are ready for the chapter: content that came first is shown now. */
    public void onViewInitialized() {
        ArticleChapter chapter = currentChapter.get();
        String html = readerViewModel.getContentHtml();
        if (chapter != null && html != null && contentView != null) {
            contentView.updateContent(new ChapterContentResponse.Data(chapter.getChapterGuid(), html));
        }
    }

    public boolean shouldHandleBackPress() {
        return contentLoading || donateInProgress;
    }

    public void onBackPressed() {
        donateInProgress = false;
        saveReadingPosition();
        view.logFirstRowPositions();
    }

    public void release() {
        released = true;
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
        textToSpeech = null;
    }

    // ── Dialogs, donations, settings ────────────────────────

    /**
     * The reader's bookmark button: the chapter on screen is bookmarked, or its bookmark removed;
     * its mark follows once the server took the change, and a refusal shows why.
     */
    public void toggleBookmark() {
        ArticleChapter chapter = currentChapter.get();
        if (chapter == null || chapter.getChapterGuid() == null) return;
        boolean add = !Boolean.TRUE.equals(bookmarkedState);
        ResultCallback<Object> callback = new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                bookmarkedState = add;
                if (!released) view.onUpdateBookmarkIcon(add, true);
            }

            @Override
            public void onFailure(int code, String message, Throwable throwable) {
                if (!released) view.showMessageForCode(code, String.valueOf(message));
            }
        };
        if (add) {
            ServiceLocator.getBookmarkService().addBookmark(chapter.getChapterGuid(), callback);
        } else {
            ServiceLocator.getBookmarkService().removeBookmarks(Arrays.asList(chapter.getChapterGuid()), callback);
        }
    }

    /** The lock row's buy button: the screen asks for a sign-in when needed, then buys the chapter. */
    public void onBuyChapterClick() {
        view.startChapterPurchase();
    }

    /**
     * Buys the chapter: it is asked of the server as a coin order. Only a paid order opens it (the
     * chapter loads again); an unpaid one leaves it locked and the reader is sent to top up with
     * the coins the order names.
     */
    public void showChapterDialog(@Nullable Object host, @NonNull ArticleChapter chapter) {
        BuyProductViaMebCoinDataRequest request = new BuyProductViaMebCoinDataRequest(
                ServiceLocator.getUserManager().getSessionToken(), Arrays.asList(chapter.getChapterGuid()), null);
        ServiceLocator.getWebServiceManager().getStoreApi().userRequestBuyProductViaMebCoin(request).enqueue(
                new CoinOrderCallback(() -> loadChapter()));
    }

    public void onDialogDismissed() {
        donateInProgress = false;
    }

    public void onDismissDialogs() {
        donateInProgress = false;
        pendingDonate = null;
    }

    /** A verified id card unlocks adult chapters: the chapter is loaded again. */
    public void onIdCardVerified() {
        loadChapter();
    }

    public void onIdCardFailed() {
        view.showNotFountArticle(null);
    }

    /**
     * The chapter's end was reached: the writer's donate info is taken from the chapter, so the
     * reader's settings can offer support for the writer.
     */
    public void onCoinDonate() {
        supportInfo = buildSupportInfo();
    }

    /**
     * The support button of the menu: the donate sheet opens for the chapter on screen and its
     * writer. Nothing opens before a chapter loads or when the writer's id is not a number.
     */
    public void onSupportClick() {
        ArticleChapter chapter = currentChapter.get();
        AuthorDonateInfo info = getSupportInfo();
        if (chapter == null || chapter.getObriZa() == null || info == null || !info.isAcceptDonate()) return;
        int publisherId;
        try {
            publisherId = Integer.parseInt(info.getUserIdPublisher());
        } catch (NumberFormatException e) {
            return;
        }
        view.showDonateDialog(new DonateInitData(chapter.getObriZa(),
                chapter.getArticleName() == null ? "" : chapter.getArticleName(),
                chapter.getChapterGuid(), chapter.getChapterTitle(), publisherId));
    }

    /** A donation picked in the sheet goes to the screen, which opens the payment for it. */
    public void donate(DonateItem item, @Nullable String currency, @Nullable String payload, boolean isPaypal,
                       @Nullable PaymentResult paypalResult) {
        pendingDonate = item;
        view.showDonateItem(item);
    }

    /**
     * The gift confirmed on the payment dialog is asked of the server as a coin order for this
     * story; an unpaid order gives nothing and the reader is sent to top up with the coins it names.
     */
    public void payDonate(DonateItem item) {
        ArticleChapter chapter = currentChapter.get();
        if (chapter == null) return;
        UserRequestDonateViaMebCoinDataRequest request = new UserRequestDonateViaMebCoinDataRequest(
                ServiceLocator.getUserManager().getSessionToken(), chapter.getObriZa(), null,
                String.valueOf(item.getItemId()), item.getAmount());
        ServiceLocator.getWebServiceManager().getStoreApi().userRequestDonateViaMebCoin(request).enqueue(
                new CoinOrderCallback(() -> sendDonate(item)));
    }

    /**
     * The server's answer to a coin order: a paid order goes on with onPaid; an unpaid one sends
     * the reader to top up with the coins it names; a refused one shows why.
     */
    private class CoinOrderCallback implements Callback<ResponseBody<GetRequestBuyProductViaMebCoin>> {
        private final Runnable onPaid;

        CoinOrderCallback(Runnable onPaid) {
            this.onPaid = onPaid;
        }

        @Override
        public void onResponse(Call<ResponseBody<GetRequestBuyProductViaMebCoin>> call,
                               Response<ResponseBody<GetRequestBuyProductViaMebCoin>> response) {
            ResponseBody<GetRequestBuyProductViaMebCoin> body = response.body();
            GetRequestBuyProductViaMebCoin order = body == null ? null : body.getData();
            donateInProgress = false;
            if (released) return;
            if (order == null) {
                Status status = body == null || body.getStatus() == null
                        ? new Status(Status.HTTP_FAILURE_STATUS_CODE, "") : body.getStatus();
                view.showMessageForCode(status.getCode(), status.getDescription());
            } else if (order.is_paid() != null && order.is_paid() == 1) {
                onPaid.run();
            } else {
                String site = ServiceLocator.getWebServiceManager().getBaseUrl().replaceAll("/+$", "");
                view.showNotEnoughCoinDialog(site + "/coin", String.valueOf(order.getCoin_amount() == null ? 0 : order.getCoin_amount()));
            }
        }

        @Override
        public void onFailure(Call<ResponseBody<GetRequestBuyProductViaMebCoin>> call, Throwable t) {
            donateInProgress = false;
            if (!released) view.showMessageForCode(Status.CONNECTION_FAILURE_STATUS_CODE, String.valueOf(t.getMessage()));
        }
    }

    /** A special donation went through: the pending one is done. */
    public void sendDonate(Object result) {
        pendingDonate = null;
        donateInProgress = false;
    }

    public void setDonateInProgress(boolean inProgress) {
        donateInProgress = inProgress;
    }

    public void changeBackground(SettingBackgroundMenuListPopup background) {
        this.background = background;
        reloadShownContent();
    }

    public void changeTheme() {
        view.setNightModeEnabled(view.isNightMode());
        reloadShownContent();
    }

    /** Cartoons switch between paging directions; the chapter shows again in the new one. */
    public void switchCartoonType() {
        if (pageType == ChapterDisplayMode.MANGA_L_TO_R_MODE) {
            pageType = ChapterDisplayMode.MANGA_R_TO_L_MODE;
        } else if (pageType == ChapterDisplayMode.MANGA_R_TO_L_MODE) {
            pageType = ChapterDisplayMode.MANGA_L_TO_R_MODE;
        }
        reloadShownContent();
    }

    /** The content shows again with the new look. */
    private void reloadShownContent() {
        if (contentView != null) {
            contentView.reloadContent();
        }
    }

    public void setShowCommentInParagraph(boolean show) {
        showCommentInParagraph = show;
    }

    public void setCommentInParagraph(CommentInParagraphSettingType type) {
        commentInParagraph = type;
        showCommentInParagraph = type != CommentInParagraphSettingType.HIDE_ALL;
    }

    /** Paragraph comment counts are kept only while paragraph comments show. */
    public void refreshParagraphComments() {
        if (!showCommentInParagraph) {
            commentMap.clear();
        }
    }

    /** The value the content's paragraph comments are built from: the article's guid. */
    public String buildCommentContent(String obriZa) {
        return showCommentInParagraph ? obriZa : "";
    }

    public void setTextToSpeech(@Nullable TextToSpeech textToSpeech) {
        this.textToSpeech = textToSpeech;
        ttsStopped = false;
        if (textToSpeech != null) {
            textToSpeech.setSpeechRate(speechRate);
        }
    }

    /**
     * A paragraph of the lite list was tapped: while comments beside paragraphs are shown, that
     * paragraph's comment sheet opens (paragraphs are counted from 0, as the server keeps them).
     */
    private void onParagraphClick(int index, String text) {
        ArticleChapter chapter = currentChapter.get();
        if (chapter == null || !CommentInParagraphHelper.isEnabled(CommentSettings.getCommentInParagraphSettingType())) return;
        Integer count = commentMap.get(index);
        view.showParagraphDialog(new ParagraphDialogData(getObriZaOrEmpty(), chapter.getChapterGuid(), index, text,
                chapter.getUserIdPublisher() == null ? "" : chapter.getUserIdPublisher(), count == null ? 0 : count,
                true, true, true, false), 0, pageType.ordinal(), this);
    }

    /** The header's more button: drops the reader's more menu down under it. */
    public void onMoreMenuClick(@NonNull View anchor) {
        if (!(view instanceof ReaderListener)) return;
        ((ReaderListener) view).showMoreMenu(anchor, Arrays.asList(
                new StatsItem<>(ReaderMenuAction.SHARE, activity.getString(R.string.reader_menu_share), 0, false),
                new StatsItem<>(ReaderMenuAction.TABLE_OF_CONTENTS, activity.getString(R.string.reader_menu_table_of_contents), 0, false),
                new StatsItem<>(ReaderMenuAction.COMMENTS, activity.getString(R.string.reader_menu_comments), 0, false),
                new StatsItem<>(ReaderMenuAction.SETTINGS, activity.getString(R.string.reader_menu_settings), 0, false)));
    }

    /**
     * An entry of the reader's menus was picked: the story's table of contents (the chapter being
     * read marked), the chapter's comments or the reader's settings open, or the story is shared (its address, as the story's page shares it); any other entry
     * closes the menu.
     */
    @Override
    public void onStatsItemSelected(@NonNull StatsItem<?> item) {
        ArticleChapter chapter = currentChapter.get();
        if (item.getValue() == ReaderMenuAction.SHARE && chapter != null) {
            view.hideMenu();
            String site = ServiceLocator.getWebServiceManager().getBaseUrl().replaceAll("/+$", "");
            view.shareContent(new ShareAction.Builder.ShareData(site + "/article/" + getObriZaOrEmpty(),
                    chapter.getArticleName(), chapter.getAuthorName(), null, null));
        } else if (item.getValue() == ReaderMenuAction.TABLE_OF_CONTENTS) {
            view.hideMenu();
            view.openTocDialog(new TOCDialogInitialData(getObriZaOrEmpty(), chapter == null ? null : chapter.getChapterGuid(), false));
        } else if (item.getValue() == ReaderMenuAction.COMMENTS && view instanceof ChatReaderView) {
            view.hideMenu();
            ((ChatReaderView) view).onReaderAction(ChapterCommentAction.INSTANCE);
        } else if (item.getValue() == ReaderMenuAction.SETTINGS && view instanceof ReaderListener) {
            ((ReaderListener) view).showReaderSettings();
        } else {
            view.hideMenu();
        }
    }

    /** The reading-aloud speed picked in the speed dialog; kept for a later speech engine too. */
    public void onSpeedSelected(@NonNull SpeedChoice choice) {
        speechRate = choice.getRate();
        if (textToSpeech != null) {
            textToSpeech.setSpeechRate(speechRate);
        }
    }

    public float getSpeechRate() {
        return speechRate;
    }

    // ── State the screen reads ──────────────────────────────

    @Nullable
    public ArticleChapter getCurrentChapter() {
        return currentChapter.get();
    }

    @Nullable
    public ArticleChapter getChapter() {
        return currentChapter.get();
    }

    @Nullable
    public ArticleChapter getArticleChapter() {
        return currentChapter.get();
    }

    public ChapterDataSource getChapterData() {
        return dataSource;
    }

    public ChapterDataSource getChapterState() {
        return dataSource;
    }

    public ReaderViewModel getReaderViewModel() {
        return readerViewModel;
    }

    public ReaderSettings getReaderSettings() {
        return readerSettings;
    }

    public ChapterDisplayMode getPageType() {
        return pageType;
    }

    public ChapterDisplayMode getReaderType() {
        return pageType;
    }

    public ChapterDisplayMode getReaderMode() {
        return pageType;
    }

    public String getObriZaOrEmpty() {
        ArticleChapter chapter = currentChapter.get();
        return chapter != null && chapter.getObriZa() != null ? chapter.getObriZa() : "";
    }

    public Map<Integer, Integer> getCommentMap() {
        return commentMap;
    }

    public MainAppFont getDeviceFont() {
        return ServiceLocator.getSettings().getCurrentMainFont();
    }

    /** The writer's donate info for the chapter on screen; null before a chapter loads. */
    @Nullable
    public AuthorDonateInfo getSupportInfo() {
        if (supportInfo == null) {
            supportInfo = buildSupportInfo();
        }
        return supportInfo;
    }

    @Nullable
    private AuthorDonateInfo buildSupportInfo() {
        ArticleChapter chapter = currentChapter.get();
        if (chapter == null || chapter.getUserIdPublisher() == null) return null;
        return new AuthorDonateInfo(chapter.getUserIdPublisher(),
                chapter.getAuthorName() == null ? "" : chapter.getAuthorName(), true);
    }

    public boolean isChatMode() {
        return pageType == ChapterDisplayMode.CHAT_MODE;
    }

    public boolean isMangaMode() {
        return pageType == ChapterDisplayMode.MANGA_L_TO_R_MODE || pageType == ChapterDisplayMode.MANGA_R_TO_L_MODE;
    }

    /** A chat chapter with its messages loaded. */
    public boolean isBrabeRioWithMessages() {
        ArticleChapter chapter = currentChapter.get();
        return chapter != null && chapter.isChatMessages();
    }

    public boolean isCartoonSpecies() {
        ArticleChapter chapter = currentChapter.get();
        return chapter != null && chapter.isCartoon();
    }

    /** A chapter the user may not read: not free and without access. */
    public boolean isChapterLocked() {
        ArticleChapter chapter = currentChapter.get();
        return chapter != null && !chapter.isFree() && (contentDenied || !chapter.getUserAccess());
    }

    public boolean isChapterRead() {
        return chapterRead;
    }

    @Nullable
    public Boolean getIsBookmarkedState() {
        return bookmarkedState;
    }

    public boolean isShouldCheckLatestReading() {
        return shouldCheckLatestReading;
    }

    public void setShouldCheckLatestReading(boolean shouldCheckLatestReading) {
        this.shouldCheckLatestReading = shouldCheckLatestReading;
    }

    public boolean getContinueReading() {
        return continueReading;
    }

    public void setContinueReading(boolean continueReading) {
        this.continueReading = continueReading;
    }

    public boolean getTtsStopped() {
        return ttsStopped;
    }

    public void setTtsStopped(boolean ttsStopped) {
        this.ttsStopped = ttsStopped;
    }

    public int getParagraphIndex() {
        return paragraphIndex;
    }

    public void setParagraphIndex(int paragraphIndex) {
        this.paragraphIndex = paragraphIndex;
    }

    public int getReadingPosition() {
        return readingPosition;
    }

    @Nullable
    public RecentReading getRecentReading() {
        return recentReading;
    }

    public void setRecentReading(@Nullable RecentReading recentReading) {
        this.recentReading = recentReading;
    }
}
