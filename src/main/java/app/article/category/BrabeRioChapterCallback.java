/*
 * Finishes loading one chapter for the loader. The whole-article content string goes through
 * replaceImageSources with both flags false and is decoded. A single chat novel page is then built
 * from the chapter data held by the parent ArticleContentCallback and reported with
 * onPageLoaded(page, false). A null input reports an empty message, while a failed decode or any
 * exception reports the fixed Thai error text. A transport failure reports the status description
 * of the response body saved at construction.
 */
package app.article.category;

import app.access.ResultCallback;

import content.ArticleContentDecoder;

import braberio.ChapterPageResult;
import chat.ChatNovelPageBuilder;

import android.util.Pair;

import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.ArticleContentData;
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;
import com.dorvoza.readawrite.dataaccess.webservice.common.Status;

import java.util.List;

class BrabeRioChapterCallback implements ResultCallback<String> {
    final ArticleContentCallback parent;
    /**
     * Response body of the content-path request; only onFailure reads it.
     */
    final ResponseBody body;

    BrabeRioChapterCallback(ArticleContentCallback parent, ResponseBody body) {
        this.parent = parent;
        this.body = body;
    }

    @Override
    public void onSuccess(String result) {
        if (result == null) {
            parent.loader.statCallback.onPagesError("");
            return;
        }

        try {
            String processed = ArticleManagerSuspendKt.replaceImageSources(result, false, false);
            ArticleContentData contentData = ArticleContentDecoder.decode(processed, true);
            if (contentData == null) {
                parent.loader.statCallback.onPagesError("เกิดปัญหากับเซิร์ฟเวอร์โปรดลองอีกครั้ง");
            } else {
                // pendingContent is replaced with this article guid and character list before
                // building, because the builder reads the list back from it.
                parent.loader.articleManager.pendingContent = new Pair(parent.loader.obriZa, contentData.getCharacter_list());
                ChapterPageResult page = ChatNovelPageBuilder.build(
                    parent.data,
                    (List) parent.loader.articleManager.pendingContent.second,
                    parent.loader.flag
                );
                parent.loader.statCallback.onPageLoaded(page, false);
            }
        } catch (Exception e) {
            parent.loader.statCallback.onPagesError("เกิดปัญหากับเซิร์ฟเวอร์โปรดลองอีกครั้ง");
        }
    }

    @Override
    public void onFailure(int code, String message, Throwable throwable) {
        Status status = body.getStatus();
        parent.loader.statCallback.onPagesError(status.getDescription());
    }
}
