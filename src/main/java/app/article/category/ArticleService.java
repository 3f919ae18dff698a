/*
 * Declares the operations the app performs on articles and their chapters: creating, editing,
 * publishing and scheduling them, pricing and ordering chapters, and loading content, drafts,
 * categories and article lists. It also covers shortcuts, tags, pass info and donations. Most
 * methods hand their outcome to a callback type chosen for that operation, often
 * ResultCallback<Void> where no value comes back. discardDraft, clearStagedArticle, savePassInfo,
 * saveArticle, removePassInfo, setTags and resetShortcuts take no callback.
 */
package app.article.category;

import app.access.ResultCallback;

import app.article.usecase.PassInfo;
import content.PublishSettings;

import editor.ArticleItem;
import app.article.content.ChatCharacter;

import app.event.SortOption;

import retrofit2.Call;

import android.net.Uri;

import com.dorvoza.readawrite.business.articles.model.ArticleChapter;
import com.dorvoza.readawrite.business.articles.model.ArticleDonators;
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies;
import com.dorvoza.readawrite.business.articles.model.ChapterPrice;
import com.dorvoza.readawrite.business.articles.model.CreateChapter;
import com.dorvoza.readawrite.business.articles.model.DonateItemDetail;
import com.dorvoza.readawrite.business.articles.model.EditChapter;
import com.dorvoza.readawrite.business.articles.model.LocationInfo;
import com.dorvoza.readawrite.business.articles.model.ShortcutDescription;
import com.dorvoza.readawrite.business.articles.store.model.PageType;
import com.dorvoza.readawrite.business.comments.model.IUploadImageCallback;
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback;
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;
import com.dorvoza.readawrite.dataaccess.webservice.myapi.UserGetPopupContinueReadingChapterDetail;
import com.dorvoza.readawrite.dataaccess.webservice.passapi.UserUpdateArticlePassInfo;
import com.dorvoza.readawrite.ui.melridor.YourNameContent;
import com.dorvoza.readawrite.ui.melridor.braberio.event.ChapterReleaseDateType;
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel;

import java.io.File;
import java.util.Date;
import java.util.List;

import app.melridor.ChapterOrder;
import reader.ReaderItem;
import article.ContentDataCallback;

/**
 * Results come back through callbacks. The exceptions are getPassInfo, which returns a Call,
 * and getCachedPassInfo, which returns its PassInfo directly.
 */
public interface ArticleService {
    /**
     * refresh is a boxed Boolean, so null is a possible argument as well as true or false.
     */
    void getDonators(String obriZa, Boolean refresh, ResultCallback<ArticleDonators> callback);

    /**
     * Prices one chapter by guid; setChapterPrices applies one ChapterPrice to a whole list, and
     * both report through ActionCallback instead of ResultCallback.
     */
    void setChapterPrice(String chapterGuid, ChapterPrice chapterPrice, ActionCallback actionCallback);

    /**
     * Takes the full ArticleChapter rather than a guid; status is boxed and may be null, while
     * isPublished is always given.
     */
    void setChapterStatus(ArticleChapter articleChapter, Integer status, boolean isPublished, ResultCallback<Void> callback);

    void setChapterPrices(List<String> chapterGuids, ChapterPrice chapterPrice, ActionCallback actionCallback);

    /**
     * The Void result signals completion only and carries no data.
     */
    void moveChapter(String obriZa, String chapterGuid, ResultCallback<Void> callback);

    void updateArticleAuthorInfo(String obriZa, String vipTargetUserId, ResultCallback<Void> callback);

    /**
     * No callback is taken, so neither success nor failure reaches the caller.
     */
    void discardDraft(String obriZa);

    /**
     * One releaseDate, releaseNow flag and ChapterReleaseDateType apply to every guid in
     * chapterGuids; cancelChapterReleaseSchedules takes the same kind of guid list.
     */
    void scheduleRelease(String obriZa, List<String> chapterGuids, Date releaseDate, boolean releaseNow, ChapterReleaseDateType releaseDateType, boolean isPublisher, ResultCallback<Void> callback);

    /**
     * The boxed parameters (price, discount, minAge, isAdult, isBrabeRio, contentRating) accept null; primitive
     * ones always carry a value.
     */
    void updateArticle(String obriZa, String title, String synopsis, String penName, int categoryId, int subcategoryId, int rating, int status, String description, Integer price, Integer discount, Integer minAge, Uri coverUri, Uri thumbnailUri, boolean isEnd, boolean isHidden, boolean allowComment, int contentType, boolean isExclusive, boolean allowDonate, Boolean isAdult, boolean useYourName, int articleType, int language, Uri bannerUri, List<YourNameContent> yourNameContents, boolean isDraft, Boolean isBrabeRio, Integer contentRating, ResultCallback<Boolean> callback);

    /**
     * The returned Retrofit Call sends nothing until the caller executes or enqueues it, and it
     * can be run only once.
     */
    Call<ResponseBody<UserUpdateArticlePassInfo.Data>> getPassInfo(String obriZa);

    /**
     * Reports a Boolean result rather than Void.
     */
    void deleteArticle(String obriZa, ResultCallback<Boolean> callback);

    void setArticlePublished(String obriZa, boolean published, ResultCallback<Boolean> callback);

    /**
     * Takes no arguments and no callback.
     */
    void clearStagedArticle();

    /**
     * Takes no callback, unlike loadPassInfo, so completion is not reported.
     */
    void savePassInfo(PassInfo passInfo, String obriZa);

    /**
     * Shortcuts come back as a list; removeShortcut addresses one by its int index, updateShortcut
     * by a ShortcutDescription.
     */
    void getShortcuts(String obriZa, ResultCallback<List<ShortcutDescription>> callback);

    /**
     * Books are addressed by an int id here, unlike articles, which use the obriZa string.
     */
    void getBookDetail(int bookId, BookDetailCallback bookDetailCallback);

    /**
     * Needs no input; the LocationInfo arrives through the callback.
     */
    void getLocation(ResultCallback<LocationInfo> callback);

    /**
     * wordCount and imageCount are supplied by the caller alongside the items and pages lists.
     */
    void saveChapterSettings(String chapterGuid, List<ArticleItem> items, List<ChatCharacter> pages, int wordCount, int imageCount, PublishSettings publishSettings, boolean isDraft, ResultCallback<Void> callback);

    void fetchPreview(String obriZa, boolean isPublisher, String chapterGuid, ArticleListCallback articleListCallback);

    /**
     * Unlike updateArticle, price, discount and minAge are primitives here and cannot be null, and
     * with no callback the outcome is not reported.
     */
    void saveArticle(String obriZa, String title, String synopsis, int categoryId, int subcategoryId, int rating, String penName, int articleType, String description, String introduction, int status, Date releaseDate, int price, int discount, int minAge, int language, Uri coverUri, Uri thumbnailUri, List<TagViewModel> mainTags, List<TagViewModel> subTags, List<TagViewModel> customTags, boolean isEnd, boolean isHidden, boolean allowComment, int contentType, boolean isExclusive, boolean allowDonate, Boolean isAdult, boolean useYourName, Uri bannerUri, List<YourNameContent> yourNameContents, boolean isDraft, Boolean isBrabeRio);

    void removeShortcut(String obriZa, int index, ResultCallback<Void> callback);

    /**
     * showFavoriteDonators is boxed and may be null; the callback is a raw BaseCallback, so its
     * data type is not fixed here.
     */
    void getChapterDonators(List<String> chapterGuids, Boolean showFavoriteDonators, BaseCallback callback);

    /**
     * Tags come as three separate TagViewModel lists; setTags instead takes plain strings and no
     * callback.
     */
    void updateTags(String obriZa, List<TagViewModel> mainTags, List<TagViewModel> subTags, List<TagViewModel> customTags, ResultCallback<Boolean> callback);

    /**
     * Acts on chapter drafts; moveArticleDraftToMasterAndPublish also publishes and takes an
     * isUnlisted flag.
     */
    void moveChapterDraftToMaster(String obriZa, ResultCallback<Void> callback);

    void createChapter(CreateChapter createChapter, ResultCallback<Void> callback);

    void updatePendingTags(String obriZa, ResultCallback<Boolean> callback);

    /**
     * ChapterInfoCallback reports the chapter with its content and the date through separate
     * methods.
     */
    void loadChapterInfo(String chapterGuid, boolean isPublisher, boolean isPreview, ChapterInfoCallback chapterInfoCallback);

    /**
     * Takes a URL and returns the body as a String through StringResultCallback.
     */
    void fetchRawContent(String url, StringResultCallback callback);

    /**
     * Takes no input; the result arrives as a String.
     */
    void createArticle(ResultCallback<String> callback);

    void removePassInfo(String obriZa);

    void checkAdultImage(File imageFile, AdultImageCheckCallback chapterCallback);

    void searchYoutubeKeys(ResultCallback<List<String>> callback);

    void setArticleEnd(String obriZa, boolean isEnd, ResultCallback<Void> callback);

    /**
     * Unlike downloadChapterFile, takes no ArticleSpecies and reports to ChapterContentListener.
     */
    void downloadChapterContent(String obriZa, String chapterGuid, boolean isOffline, boolean isPublisher, boolean isPreview, boolean forceDownload, String userId, ChapterContentListener chapterContentCallback);

    void unlockChapterWithPass(String chapterGuid, ResultCallback<Boolean> callback);

    /**
     * Reports through IUploadImageCallback from the comments model rather than a ResultCallback.
     */
    void uploadImage(Uri uri, int threadId, String token, String path, IUploadImageCallback imageListener);

    /**
     * ContentFetchCallback is shared with loadChapterContent and loadChapterDraftContent.
     */
    void loadArticleIntro(String chapterGuid, boolean isPublisher, boolean isPreview, String userId, ContentFetchCallback callback);

    /**
     * The writer's own chapter for editing: the device draft when it is newer than the server
     * copy, else the server copy. isEncrypted and accessKey describe how the chapter is stored.
     */
    void loadChapterContent(String obriZa, String chapterGuid, boolean isEncrypted, String accessKey, ContentFetchCallback callback);

    void moveArticleDraftToMasterAndPublish(String obriZa, boolean isUnlisted, ResultCallback<Void> callback);

    /**
     * price and discount are always given, while coinPrice is boxed and may be null.
     */
    void publishChapter(String obriZa, String chapterGuid, String title, PublishSettings publishSettings, boolean isDraft, int price, int discount, Integer coinPrice, boolean notifyFollowers, ResultCallback<Void> callback);

    /**
     * Takes a list of chapter guids, with the same price and coinPrice types as publishChapter but
     * no discount.
     */
    void publishArticle(String obriZa, List<String> chapterGuids, String title, int price, PublishSettings publishSettings, boolean isDraft, boolean notifyFollowers, Integer coinPrice, ResultCallback<Void> callback);

    void getContinueReading(String obriZa, String chapterGuid, ResultCallback<UserGetPopupContinueReadingChapterDetail.Data.Detail> callback);

    /**
     * getDonateItem has the same parameter and callback types.
     */
    void fetchDonateItem(String obriZa, int itemId, ResultCallback<DonateItemDetail> callback);

    /**
     * Looks up the category of one article; loadPageCategories and loadCategories look up by
     * PageType instead.
     */
    void loadCategoryOf(String obriZa, boolean isPublisher, CategoryCallback categoryCallback);

    void deleteChapters(List<String> chapterGuids, ResultCallback<Void> callback);

    void updateShortcut(String obriZa, ShortcutDescription shortcutDescription, ResultCallback<Void> callback);

    /**
     * Paged and filtered by keyword; onArticlesLoaded carries a total count next to each list.
     */
    void loadArticlePage(int page, String keyword, int pageSize, ArticleListLoadCallback articleListLoadCallback);

    /**
     * Listeners added here should be removed with removeShortcutListener, using the same instance.
     */
    void addShortcutListener(ShortcutListCallback shortcutListener);

    void cancelChapterReleaseSchedules(List<String> chapterGuids, ResultCallback<Void> callback);

    void updateChapter(EditChapter chapter, ResultCallback<Void> callback);

    /**
     * Same callback as loadArticlePage, but with no page, size or keyword.
     */
    void loadArticleList(ArticleListLoadCallback articleListLoadCallback);

    /**
     * start and count are ints passed with the items list; the callback is a raw ResultCallback
     * with no typed result.
     */
    void uploadDraft(String chapterGuid, List<ReaderItem> items, int start, int count, String title, boolean isDraft, boolean isPublisher, ResultCallback callback);

    /**
     * rangeStart and rangeEnd are boxed and may be null; openCollaborationChapters is a plain int.
     */
    void loadChapterListWithRange(boolean loadPublisherInfo, String obriZa, String userId, Integer rangeStart, Integer rangeEnd, SortOption sortOption, int openCollaborationChapters, ChapterListCallback chapterListCallback);

    void setChapterOrder(List<ChapterOrder> chapterOrders, String obriZa, ResultCallback<Void> callback);

    void loadChapterDraftContent(String obriZa, String chapterGuid, boolean isPublisher, String userId, ContentFetchCallback callback);

    /**
     * Results go to a raw BaseCallback.
     */
    void loadAuthorPage(String keyword, int pageNumber, String obriZa, BaseCallback callback);

    void saveShortcuts(String obriZa, List<ShortcutDescription> shortcuts, ResultCallback<Void> callback);

    /**
     * Takes the whole ArticleChapter, like setChapterStatus.
     */
    void deleteChapterDraft(ArticleChapter articleChapter, ResultCallback<Void> callback);

    void getDonateItem(String obriZa, int itemId, ResultCallback<DonateItemDetail> callback);

    void removeShortcutListener(ShortcutListCallback shortcutListener);

    void loadPageCategories(PageType pageType, CategoryCallback categoryCallback);

    /**
     * Adds an ArticleSpecies to the PageType lookup that loadPageCategories does.
     */
    void loadCategories(PageType pageType, ArticleSpecies articleSpecies, CategoryCallback categoryCallback);

    /**
     * Reports errors through ChatChapterPagesCallback, the same callback type ChapterContentLoader uses.
     */
    void loadChatChapterPages(String obriZa, String chapterGuid, boolean isPublisher, String userId, ChatChapterPagesCallback statCallback);

    /**
     * Synchronous counterpart of loadPassInfo for the same path.
     */
    PassInfo getCachedPassInfo(String obriZa);

    void loadPassInfo(String obriZa, ResultCallback<PassInfo> callback);

    /**
     * Like downloadChapterContent, but it also takes the article species.
     */
    void downloadChapterFile(String obriZa, String chapterGuid, boolean isOffline, boolean isPublisher, boolean isPreview, ArticleSpecies articleSpecies, boolean forceDownload, String userId, ChapterLoadCallback chapterLoadCallback);

    /**
     * sortType and ascending together describe the ordering, and chapters is passed as a full
     * list.
     */
    void reorderChapters(String obriZa, List<ArticleChapter> chapters, int sortType, boolean ascending, boolean isPublisher, ResultCallback<Void> callback);

    /**
     * No callback is taken, so the outcome is not reported.
     */
    void setTags(String obriZa, List<String> tags);

    void resetShortcuts();

    /**
     * The introduction of a publisher page, by its content id, as HTML.
     */
    void getUserPublisherIntroData(String introContentId, ContentDataCallback callback);
}
