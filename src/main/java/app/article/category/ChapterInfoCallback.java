/*
 * Receives a chapter with its content string, a separate date, or a failure with code, message and
 * cause.
 */
package app.article.category;

import com.dorvoza.readawrite.business.articles.model.ArticleChapter;

import java.util.Date;

public interface ChapterInfoCallback {
    void onChapter(ArticleChapter articleChapter, String content);

    void onDate(Date date);

    void onFailure(int code, String message, Throwable throwable);
}
