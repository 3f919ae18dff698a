package tags

import app.access.ApiError
import app.access.ResultCallback
import com.dorvoza.readawrite.business.articles.store.model.CategoryTagStyle
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.GetCategoryTag
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The sub-category tags of a tag style, or why they could not be loaded.
 */
class SubCategoryTagsResult(val data: List<TagData>?, val failure: ApiError?) {
    val isFailure: Boolean
        get() = failure != null
}

private val subCategoryTagCache = HashMap<CategoryTagStyle, List<TagData>>()

/**
 * Loads the sub-category tags of [style] from the tag service (fan tags for the fan-fic style).
 * Tags loaded before are answered from memory unless [fetchOnly] asks for the service.
 */
suspend fun loadSubCategoryTags(
    tagsRepository: TagRepository,
    fetchOnly: Boolean,
    style: CategoryTagStyle,
): SubCategoryTagsResult {
    if (!fetchOnly) {
        subCategoryTagCache[style]?.let { return SubCategoryTagsResult(it, null) }
    }
    return suspendCancellableCoroutine { continuation ->
        tagsRepository.fetchCategoryTags(null, null, style == CategoryTagStyle.TagFanFic, null,
            object : ResultCallback<GetCategoryTag.Data> {
                override fun onSuccess(data: GetCategoryTag.Data) {
                    val tags = data.tagList.orEmpty().map {
                        TagData(it.tagId ?: -1, it.tagName ?: "", it.tagGroupId ?: -1, 0)
                    }
                    subCategoryTagCache[style] = tags
                    if (continuation.isActive) continuation.resume(SubCategoryTagsResult(tags, null))
                }

                override fun onFailure(code: Int, message: String, throwable: Throwable) {
                    if (continuation.isActive) {
                        continuation.resume(SubCategoryTagsResult(null, ApiError.Failure(code, message)))
                    }
                }
            })
    }
}
