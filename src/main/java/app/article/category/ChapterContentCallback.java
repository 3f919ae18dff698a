/*
 * Receives a downloaded chapter file for ChapterDownloadCallback. It passes the file through
 * replaceImageSources with the parent's image and cover flags and parses it into
 * ChapterContentData. The result goes to the parent's listener with a save payload of opt key,
 * file name, user id, an empty string and the article key. A null result is reported as a content
 * failure with code -40.
 */
package app.article.category;

import app.access.ResultCallback;

import eventbus.EventBus;

import app.readingevent.DownloadEvent;

import content.ArticleContentParser;
import content.ChapterSaveRequest;

import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.ChapterContentData;
import com.dorvoza.readawrite.dataaccess.webservice.myapi.DownloadChapterContentData;

class ChapterContentCallback implements ResultCallback<String> {
    final ChapterDownloadCallback parent;
    final DownloadChapterContentData data;
    final String fileName;
    final String userId;

    ChapterContentCallback(ChapterDownloadCallback parent, DownloadChapterContentData data, String fileName, String userId) {
        this.parent = parent;
        this.data = data;
        this.fileName = fileName;
        this.userId = userId;
    }

    @Override
    public void onSuccess(String result) {
        if (result == null) {
            parent.callback.onContentFailure(-40, null, null, parent.articleKey);
            return;
        }

        // The removal from importChapterEvent runs before parsing, and its boolean result alone
        // decides whether a DownloadEvent is posted, even if parsing later throws.
        boolean wasNotUpToDate = parent.manager.importChapterEvent
            .remove(parent.chapterId);
        if (wasNotUpToDate) {
            EventBus.post(new DownloadEvent());
        }

        String processed = ArticleManagerSuspendKt.replaceImageSources(result, parent.withImages, parent.withCover);
        ChapterContentData chapterData = ArticleContentParser.parse(processed);

        parent.callback.onContentLoaded(
            chapterData,
            parent.articleKey,
            new ChapterSaveRequest.Payload(data.getOpt_key(), fileName, userId, "", parent.articleKey)
        );
    }

    @Override
    public void onFailure(int code, String message, Throwable throwable) {
        parent.callback.onContentFailure(code, message, throwable, parent.articleKey);
    }
}
