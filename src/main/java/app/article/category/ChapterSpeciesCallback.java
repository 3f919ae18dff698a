/*
 * First step of loading a chat chapter. The download-info response gives the chapter file name and
 * url, the article is dropped from read history, and the whole-article content is requested with
 * downloadArticleContent. ChapterCharactersCallback then reads the character list from that
 * content and downloads the chapter itself, using the url, file name and show-all-cover setting
 * captured here. Failures are reported to callback with chapterKey, or dropped when callback is
 * null.
 */
package app.article.category;

import app.access.ServiceLocator;

import com.dorvoza.readawrite.business.articles.model.ArticleSpecies;
import com.dorvoza.readawrite.business.users.LoginState;
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback;
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;
import com.dorvoza.readawrite.dataaccess.webservice.common.Status;
import com.dorvoza.readawrite.dataaccess.webservice.myapi.DownloadChapterContentData;

class ChapterSpeciesCallback extends BaseCallback<DownloadChapterContentData> {
    final ArticleManager manager;
    final String obriZa;
    final ArticleSpecies species;
    final boolean includeImages;
    final boolean includeCover;
    final boolean includeNotes;
    final boolean includeStats;
    final ChapterLoadCallback callback;
    final String chapterKey;

    ChapterSpeciesCallback(ArticleManager manager, String obriZa, ArticleSpecies species, boolean includeImages, boolean includeCover, boolean includeNotes, boolean includeStats, ChapterLoadCallback callback, String chapterKey) {
        this.manager = manager;
        this.obriZa = obriZa;
        this.species = species;
        this.includeImages = includeImages;
        this.includeCover = includeCover;
        this.includeNotes = includeNotes;
        this.includeStats = includeStats;
        this.callback = callback;
        this.chapterKey = chapterKey;
    }

    @Override
    public void onFailure(ResponseBody<DownloadChapterContentData> body, Throwable throwable) {
        if (callback == null) {
            return;
        }
        Status status = body.getStatus();
        callback.onLoadFailure(status.getCode(), status.getDescription(), throwable, chapterKey);
    }

    @Override
    public void onSuccess(ResponseBody<DownloadChapterContentData> body) {
        DownloadChapterContentData data = body.getData();
        // Same seven-digit padding as the chapter download: order 7 gives "0000007.raw".
        String order = "0000000" + data.getChapter_order();
        String paddedOrder = order.substring(order.length() - 7);
        String fileName = paddedOrder + ".raw";
        String url = data.getChapter_path() + fileName + "?app" + data.getChapter_edition();

        manager.removeFromReadHistory(data.getArticle_guid());
        // Read once here and carried down the chain, so the later chapter download uses the
        // setting that was in force when this response arrived.
        boolean showAllCover = ServiceLocator.getSettings().isShowAllCoverEnabled();
        // Holds the session token, not a user id, when logged in, and null otherwise.
        String userId = manager.userSession.getUserStatus() == LoginState.LOGGED_IN ? manager.userSession.getSessionToken() : null;

        // The seventh argument is fixed to true, whatever flags the caller gave.
        manager.downloadArticleContent(
            obriZa,
            species,
            userId,
            includeImages,
            includeCover,
            includeNotes,
            true,
            includeStats,
            new ChapterCharactersCallback(this, url, data, fileName, showAllCover)
        );
    }
}
