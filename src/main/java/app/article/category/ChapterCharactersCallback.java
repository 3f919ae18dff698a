/*
 * Takes the article content downloaded for ChapterSpeciesCallback and pulls out its character
 * list. It hands that list to manager.downloadChatChapter together with the chapter url, opt key,
 * file name and cover setting, and passes on the original load callback. A null result, a failed
 * decode or a failed download ends in onLoadFailure with the parent's chapter key; a null message
 * is replaced by the fixed Thai error text.
 */
package app.article.category;

import app.access.ResultCallback;

import java.util.Collections;
import java.util.List;

import content.ArticleContentDecoder;

import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.ArticleContentData;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.BrabeRioCharacterData;
import com.dorvoza.readawrite.dataaccess.webservice.myapi.DownloadChapterContentData;

class ChapterCharactersCallback implements ResultCallback<String> {
    final ChapterSpeciesCallback parent;
    /**
     * Full chapter file url, built by the parent from the path, the padded order and the edition.
     */
    final String chapterUrl;
    final DownloadChapterContentData chapterData;
    final String fileName;
    final boolean showAllCover;

    ChapterCharactersCallback(ChapterSpeciesCallback parent, String chapterUrl, DownloadChapterContentData chapterData, String fileName, boolean showAllCover) {
        this.parent = parent;
        this.chapterUrl = chapterUrl;
        this.chapterData = chapterData;
        this.fileName = fileName;
        this.showAllCover = showAllCover;
    }

    @Override
    public void onSuccess(String result) {
        if (result == null) {
            // Uses -1 as the code, as the decode failure below does.
            parent.callback.onLoadFailure(-1, "เกิดปัญหากับเซิร์ฟเวอร์โปรดลองอีกครั้ง", null, parent.chapterKey);
            return;
        }

        // Empty content has no characters to decode; the chapter is read without them
        List<BrabeRioCharacterData> characters = Collections.emptyList();
        // Only this exact string skips decoding; any other text, even the same markup with added
        // whitespace, goes to the decoder.
        if (!result.equals("<article><content></content></article>")) {
            ArticleContentData contentData = ArticleContentDecoder.decode(result, true);
            if (contentData == null) {
                // Goes through onFailure, which attaches the chapter key.
                onFailure(-1, "เกิดปัญหากับเซิร์ฟเวอร์โปรดลองอีกครั้ง", null);
                return;
            }
            characters = contentData.getCharacter_list();
        }
        parent.manager.downloadChatChapter(
            chapterUrl,
            chapterData.getOpt_key(),
            fileName,
            parent.obriZa,
            parent.chapterKey,
            characters,
            showAllCover,
            parent.callback
        );
    }

    @Override
    public void onFailure(int code, String message, Throwable throwable) {
        String errorMessage = message == null ? "เกิดปัญหากับเซิร์ฟเวอร์โปรดลองอีกครั้ง" : message;
        parent.callback.onLoadFailure(code, errorMessage, throwable, parent.chapterKey);
    }
}
