/*
 * Turns the whole-article content string into chat novel pages for the chapter pairs held by the
 * parent PublisherArticleCallback, and reports them to the loader's statCallback. The content goes
 * through replaceImageSources with both flags false and is then decoded. Its character list is
 * stored with the article guid in articleManager.pendingContent before any page is built, and each
 * build reads the list back from that shared slot.
 */
package app.article.category;

import app.access.ResultCallback;

import content.ArticleContentDecoder;

import braberio.ChapterPageResult;
import chat.ChatNovelPageBuilder;

import android.util.Pair;

import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.ArticleContentData;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.BrabeRioChapterData;
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;
import com.dorvoza.readawrite.dataaccess.webservice.common.Status;

import java.util.ArrayList;
import java.util.List;


/**
 * Builds up to two chat novel pages from the parent's pairs, using the character list from the
 * whole-article content. Each pair's first is chapter data, and its second goes into the
 * page pair.
 */
class ArticleCharacterPairCallback implements ResultCallback<String> {
    /**
     * Its firstPair and secondPair decide which pages are built; its own parent, the loader,
     * supplies statCallback, articleManager, obriZa and flag.
     */
    final PublisherArticleCallback parent;
    /**
     * Response body of the content-path request, read only in onFailure.
     */
    final ResponseBody body;

    ArticleCharacterPairCallback(PublisherArticleCallback parent, ResponseBody body) {
        this.parent = parent;
        this.body = body;
    }

    @Override
    public void onSuccess(String result) {
        // A null result is reported with an empty message, not with the fixed Thai error text used
        // further down.
        if (result == null) {
            parent.parent.statCallback.onPagesError("");
            return;
        }

        try {
            String processed = ArticleManagerSuspendKt.replaceImageSources(result, false, false);
            ArticleContentData contentData = ArticleContentDecoder.decode(processed, true);
            if (contentData == null) {
                parent.parent.statCallback.onPagesError("เกิดปัญหากับเซิร์ฟเวอร์โปรดลองอีกครั้ง");
                return;
            }

            // Store pending content
            parent.parent.articleManager.pendingContent = new Pair(parent.parent.obriZa, contentData.getCharacter_list());

            // Build pages
            ChapterPageResult firstPage = null;
            ChapterPageResult secondPage = null;

            if (parent.firstPair == null && parent.secondPair == null) {
                // Sent when neither pair exists, so the mapped character list still reaches the
                // caller; only the third argument holds data, and the page is reported with true,
                // as a first-pair page is.
                ChapterPageResult emptyPage = new ChapterPageResult(new ArrayList(), null,
                    ChatNovelPageBuilder.mapCharacters((List) parent.parent.articleManager.pendingContent.second, parent.parent.flag),
                    new ArrayList(), null);
                parent.parent.statCallback.onPageLoaded(emptyPage, true);
            } else {
                if (parent.firstPair != null) {
                    firstPage = ChatNovelPageBuilder.build(
                        (BrabeRioChapterData) parent.firstPair.first,
                        (List) parent.parent.articleManager.pendingContent.second,
                        parent.parent.flag
                    );
                }

                if (parent.secondPair != null) {
                    secondPage = ChatNovelPageBuilder.build(
                        (BrabeRioChapterData) parent.secondPair.first,
                        (List) parent.parent.articleManager.pendingContent.second,
                        parent.parent.flag
                    );
                }

                kotlin.Pair<ChapterPageResult, Long> firstButtonPair = null;
                kotlin.Pair<ChapterPageResult, Long> secondButtonPair = null;

                if (firstPage != null) {
                    // The second of each pair is cast to Long, and each first was cast to
                    // BrabeRioChapterData above; a pair holding other types throws, and the catch
                    // below reports it.
                    firstButtonPair = new kotlin.Pair<>(firstPage, (Long) parent.firstPair.second);
                }
                if (secondPage != null) {
                    secondButtonPair = new kotlin.Pair<>(secondPage, (Long) parent.secondPair.second);
                }

                // Example: if both pages are built, there is one onBothPagesLoaded call; if only
                // the second is built, the result is onPageLoaded(page, false).
                if (firstButtonPair != null && secondButtonPair != null) {
                    parent.parent.statCallback.onBothPagesLoaded(firstButtonPair, secondButtonPair);
                } else if (firstButtonPair != null) {
                    parent.parent.statCallback.onPageLoaded(firstButtonPair.getFirst(), true);
                } else if (secondButtonPair != null) {
                    parent.parent.statCallback.onPageLoaded(secondButtonPair.getFirst(), false);
                } else {
                    // Reached only when every non-null pair produced a null page.
                    parent.parent.statCallback.onPagesError("เกิดปัญหากับเซิร์ฟเวอร์โปรดลองอีกครั้ง");
                }
            }
        } catch (Exception e) {
            parent.parent.statCallback.onPagesError("เกิดปัญหากับเซิร์ฟเวอร์โปรดลองอีกครั้ง");
        }
    }

    @Override
    public void onFailure(int code, String message, Throwable throwable) {
        // The code, message and throwable passed in are not forwarded; the description comes from
        // the status of the saved body.
        Status status = body.getStatus();
        parent.parent.statCallback.onPagesError(status.getDescription());
    }
}
