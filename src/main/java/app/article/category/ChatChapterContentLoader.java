package app.article.category;

import android.util.Pair;

import braberio.ChapterPageResult;
import chat.ChatNovelPageBuilder;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.BrabeRioChapterData;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.BrabeRioCharacterData;

import java.util.List;

/**
 * Turns a writer's chat chapter (server copy, device draft or both) into reader pages, with the
 * characters the manager last loaded for the article.
 */
class ChatChapterContentLoader implements ArticleManager.ChatChapterCallback {
    final ArticleManager manager;
    final String token;
    final String chapterGuid;
    final boolean showCollaborator;
    final boolean sameUserId;
    final String obriZa;
    final StatCallback callback;
    final boolean showAllCover;

    ChatChapterContentLoader(ArticleManager manager, String token, String chapterGuid, boolean showCollaborator, boolean sameUserId, String obriZa, StatCallback callback, boolean showAllCover) {
        this.manager = manager;
        this.token = token;
        this.chapterGuid = chapterGuid;
        this.showCollaborator = showCollaborator;
        this.sameUserId = sameUserId;
        this.obriZa = obriZa;
        this.callback = callback;
        this.showAllCover = showAllCover;
    }

    @SuppressWarnings("unchecked")
    private ChapterPageResult build(BrabeRioChapterData data) {
        Pair<String, List<BrabeRioCharacterData>> pending = manager.pendingContent;
        List<BrabeRioCharacterData> characters = pending != null && obriZa.equals(pending.first) ? pending.second : null;
        return ChatNovelPageBuilder.build(data, characters, showAllCover);
    }

    @Override
    public void onFailure() {
        callback.onStatsError("เกิดข้อผิดพลาดในการเชื่อมต่อ โปรดลองใหม่อีกครั้ง");
    }

    @Override
    public void onSuccess(BrabeRioChapterData chapter) {
        callback.onStatToggled(build(chapter), false);
    }

    @Override
    public void onBothLoaded(Pair<BrabeRioChapterData, Long> remote, Pair<BrabeRioChapterData, Long> local) {
        kotlin.Pair<ChapterPageResult, Long> remotePage = remote == null ? null : new kotlin.Pair<>(build(remote.first), remote.second);
        kotlin.Pair<ChapterPageResult, Long> localPage = local == null ? null : new kotlin.Pair<>(build(local.first), local.second);
        callback.onStatsLoaded(remotePage, localPage);
    }
}
