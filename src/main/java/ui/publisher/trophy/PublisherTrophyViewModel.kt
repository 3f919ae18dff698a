/*
 * Holds trophy choices for a publisher and its pen names, and builds a node tree: a header section
 * for the display name first, then a section with one node per author trophy. The tree is cached
 * until replaceAuthorTrophy changes a trophy, which clears the cache so the next read of items
 * rebuilds it. Setting selectedTrophy fires a callback that turns the chosen trophy's image URL
 * into a CardConfig in pendingAction, which the view observes.
 */
package ui.publisher.trophy

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.dorvoza.readawrite.ui.publisher.AuthorTrophy
import extensions.replace
import listitem.CardConfig
import adapter.CommentStateViewModel
import listitem.ImageLoadParams
import listitem.ImageSource
import section.NodeItem
import section.Section

class PublisherTrophyViewModel(
    val id: Int,
    private val displayName: String,
    val thumbnailUrl: String,
    authorTrophyList: List<AuthorTrophy>,
    publisherTrophy: AuthorTrophy,
) {

    /**
     * Replaced by replaceAuthorTrophy when the incoming trophy has no authorGuid.
     */
    var publisherTrophy: AuthorTrophy = publisherTrophy
        private set

    private val mutableAuthorTrophies: MutableList<AuthorTrophy> = authorTrophyList.toMutableList()
    /**
     * Returns a copy on each read, so callers cannot change the backing list through it.
     */
    val authorTrophies: List<AuthorTrophy> get() = mutableAuthorTrophies.toList()

    val isVisible = ObservableBoolean(true)

    val isLoading = ObservableBoolean(false)

    val selectionState = CommentStateViewModel(true, null)

    val selectedTrophy: ObservableField<AuthorTrophy> = ObservableField()

    val pendingAction = ObservableField<CardConfig>()

    /**
     * Null means items must rebuild the tree on its next read.
     */
    private var cachedItems: List<Section<TrophyNode>>? = null

    val items: List<Section<TrophyNode>>
        get() {
            // A cached tree reflects the values of its last build. replaceAuthorTrophy clears it
            // before changing any trophy.
            cachedItems?.let { return it }

            val lookup = mutableListOf<Section<TrophyNode>>()

            // Publisher header
            lookup += Section<TrophyNode>(
                title = "ชื่อที่แสดง",
                items = listOf(
                    NodeItem<TrophyNode>(
                        data = TrophyNode.HeaderNode(
                            displayName = displayName,
                            trophy = publisherTrophy.trophy,
                        ),
                        text = displayName
                    )
                )
            )

            // Author trophies
            val nodes = mutableAuthorTrophies.map {
                // A missing authorGuid becomes an empty string in the node.
                NodeItem<TrophyNode>(
                    data = TrophyNode.AuthorNode(
                        authorGuid = it.authorGuid ?: "",
                        authorName = it.authorName,
                        trophy = it.trophy,
                    ),
                    text = it.authorName
                )
            }
            // With no author trophies, the tree holds only the header section.
            if (nodes.isNotEmpty()) {
                lookup += Section<TrophyNode>(
                    title = "นามปากกา",
                    items = nodes,
                )
            }

            cachedItems = lookup
            return lookup
        }

    init {
        selectedTrophy.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The cast holds because this callback is registered only on selectedTrophy. A
                // null selection, or one with no trophy image, still sets pendingAction, with an
                // image source built from "".
                val currentAuthorTrophy = (sender as ObservableField<AuthorTrophy>).get()
                val url = currentAuthorTrophy?.trophy?.imageUrl ?: ""
                val imageConfig = ImageLoadParams(
                    imageUrl = ImageSource.ImageUrlSource(url)
                )
                pendingAction.set(CardConfig(imageConfig = imageConfig))
            }
        })
    }

    fun replaceAuthorTrophy(authorTrophy: AuthorTrophy) {
        // Cleared first, so that on either branch the next read of items rebuilds the tree with
        // this change.
        cachedItems = null

        val pedGuid = authorTrophy.authorGuid
        // Handle publisher's own trophy
        if (pedGuid == null) {
            publisherTrophy = authorTrophy
            return
        }

        // Rebuild the list, matching entries by guid
        val mapped = mutableAuthorTrophies.replace(authorTrophy) { it.authorGuid == pedGuid }
        mutableAuthorTrophies.clear()
        mutableAuthorTrophies.addAll(mapped)
    }

    companion object
}
