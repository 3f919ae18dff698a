package tags

import app.access.ResultCallback
import com.dorvoza.readawrite.business.articles.store.model.CategoryTagStyle
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.GetSuggestTag
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.RelateTags
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The tags to suggest beside [tags], from the works of the category [categoryId] (-1 for any) in
 * the [tagStyle]; a failure carries the service's message.
 */
suspend fun TagRepository.fetchSuggestTags(
    tags: List<String>,
    categoryId: Int,
    tagStyle: CategoryTagStyle
): Result<List<RelateTags>> = suspendCoroutine { continuation ->
    fetchSuggestTags(tags, categoryId, tagStyle, object : ResultCallback<GetSuggestTag.Data> {
        override fun onSuccess(data: GetSuggestTag.Data) {
            val suggested = data.tagList.orEmpty().map { RelateTags(it.tag_id, it.tag_name, it.tag_group_id) }
            continuation.resume(Result.success(suggested))
        }

        override fun onFailure(code: Int, message: String?, cause: Throwable?) {
            continuation.resume(Result.failure(cause ?: IllegalStateException(message)))
        }
    })
}
