/*
 * Drives the followed authors and publishers screen. When the user is logged in it fetches both
 * follow lists, turns each entry into an AuthorItem and submits the items to one of two long-lived
 * sections, which go to the view in author-then-publisher order. Unfollowing looks the item up by
 * id in the matching section, sends the remove request and, on success, rebuilds that section
 * without the item. The item's deleteVisible flag also works as a guard: it is cleared while a
 * request is pending and restored when the request ends. Refresh and retry both rerun the same
 * load.
 */
package app.myfollow.edit

import app.access.ResultCallback
import app.access.ServiceLocator
import app.author.AuthorItem
import app.event.ToastUtils
import com.dorvoza.readawrite.business.users.UserManager
import com.dorvoza.readawrite.business.users.UserStatus
import com.dorvoza.readawrite.ui.publisher.PublisherPageActivity
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.AuthorInfoType
import followview.AuthorInfoView
import follow.FollowListCallback
import myfollow.MyFollowManager
import followmodel.AuthorInfo
import followmodel.FollowedPublisher

class AuthorInfoPresenter(
    private val view: AuthorInfoView,
    private val userManager: UserManager = ServiceLocator.getUserManager(),
    private val myFollowManager: MyFollowManager = ServiceLocator.getMyReadingManager().myFollowManager
) : AuthorInfoContract {

    /**
     * Both sections are created once and reused, so every load or unfollow updates these same
     * instances and the view gets the same two section objects each time.
     */
    private val authorSection = AuthorInfoSection(AuthorInfoType.AUTHOR)
    private val publisherSection = AuthorInfoSection(AuthorInfoType.PUBLISHER)

    override fun isLoggedIn(): Boolean {
        return userManager.userStatus == UserStatus.LOGGED_IN
    }

    override fun loadAuthors() {
        // Without a logged-in user nothing is fetched, and the loading and error flags stay as
        // they were.
        if (!isLoggedIn()) {
            return
        }

        // Loading is shown and any earlier error is cleared before the request, so a retry starts
        // from a clean state.
        view.setLoading(true)
        view.setError(false)
        myFollowManager.loadFollows(object : FollowListCallback {
            override fun onSuccess(authors: List<AuthorInfo>, publishers: List<FollowedPublisher>) {
                // Submit authors first
                val authorItems = authors.map {
                    // A null name or thumbnail becomes an empty string. initialData is set only
                    // when the author has a publisherId: publisherId 12 gives InitialData(12,
                    // guid), and otherwise it stays null.
                    AuthorItem(
                        authorInfoType = AuthorInfoType.AUTHOR,
                        authorId = it.guid,
                        title = it.name ?: "",
                        imageUrl = it.thumbnailPath ?: "",
                        initialData = it.publisherId?.let { publisherId -> PublisherPageActivity.InitialData(publisherId, it.guid) }
                    )
                }
                authorSection.submitItems(authorItems)

                // Submit publishers next
                val publisherItems = publishers.map {
                    // Publishers are keyed by their numeric id as text, so id 12 becomes authorId
                    // "12". Publishers always get initialData pointing at that id.
                    AuthorItem(
                        authorInfoType = AuthorInfoType.PUBLISHER,
                        authorId = it.id.toString(),
                        title = it.name ?: "",
                        imageUrl = it.thumbnailPath ?: "",
                        initialData = PublisherPageActivity.InitialData(it.id, null)
                    )
                }
                publisherSection.submitItems(publisherItems)

                // Sections are handed over only after both have their new items, so the view never
                // receives a half-updated pair.
                view.setSections(listOf(authorSection, publisherSection))
                view.setLoading(false)
            }

            override fun onFailure(code: Int, failureDescription: String, throwable: Throwable) {
                // Submit empty item first
                authorSection.submitItems(emptyList(), isLoading = true)
                publisherSection.submitItems(emptyList(), isLoading = true)
                view.setSections(listOf(authorSection, publisherSection))
                view.setLoading(false)

                // Failure code 6 is not reported to the user
                if (code != 6) {
                    ToastUtils.showToast("Error: $failureDescription")
                    view.setError(true)
                }
            }
        })
    }

    override fun onDetach() {
        view.hideLoading()
    }

    override fun unfollow(viewModel: AuthorItem) {
        // Only proceed if current delete button is visible
        if (!viewModel.deleteVisible.get()) {
            return
        }

        // Capture initial state
        val authorInfoType = viewModel.authorInfoType
        val authorId = viewModel.authorId

        // Find view model
        val section = when (authorInfoType) {
            AuthorInfoType.AUTHOR -> authorSection
            AuthorInfoType.PUBLISHER -> publisherSection
        }
        // The item is looked up by id in the section for its type. If the list is unset or the id
        // is absent, the method returns before hiding the button or sending anything.
        val itemViewModel = section.itemsLiveData.value
            ?.firstOrNull { it is AuthorItem && it.authorId == authorId }
                as? AuthorItem
            ?: return

        // Hide delete button
        viewModel.deleteVisible.set(false)

        // Send unfollow request
        myFollowManager.removeFollow(authorInfoType, itemViewModel.authorId, true, object : ResultCallback<String> {
            override fun onSuccess(result: String) {
                when (authorInfoType) {
                    AuthorInfoType.AUTHOR -> {
                        val authors = section.itemsLiveData.value
                            ?.filterIsInstance<AuthorItem>()
                            ?.toMutableList()
                            ?: return
                        // Every entry with this id is removed, and the rest is stored through
                        // setItems, which leaves the section's loading flag unchanged. Entries
                        // that are not AuthorItem were already dropped by filterIsInstance.
                        authors.removeAll { it.authorId == authorId }
                        this@AuthorInfoPresenter.authorSection.setItems(authors.toList())
                    }
                    AuthorInfoType.PUBLISHER -> {
                        val publishers = publisherSection.itemsLiveData.value
                            ?.filterIsInstance<AuthorItem>()
                            ?.toMutableList()
                            ?: return
                        publishers.removeAll { it.authorId == authorId }
                        this@AuthorInfoPresenter.publisherSection.setItems(publishers.toList())
                    }
                }
                // The button is restored on success and on failure, so the item can be tapped
                // again.
                viewModel.deleteVisible.set(true)
            }

            override fun onFailure(code: Int, errorMsg: String, throwable: Throwable) {
                ToastUtils.showToast("deleteFollowList $code: $errorMsg")
                viewModel.deleteVisible.set(true)
            }
        })
    }

    override fun onRefresh() {
        loadAuthors()
    }

    override fun onRetry() {
        loadAuthors()
    }

    override fun openAuthorPage(viewModel: AuthorItem) {
        view.navigateToAuthor(viewModel)
    }

    override fun openPublisherPage(viewModel: AuthorItem) {
        // Returns without navigating when initialData is null, which happens for authors loaded
        // without a publisherId.
        view.navigateToPublisher(viewModel.initialData ?: return)
    }
}
