/*
 * Validates the list form, sends one create or edit request, and reports the outcome back to the
 * screen. The saving flag is the only state kept between calls: save sets it once a request is
 * built, and either callback clears it. On success the form's change flag is cleared, a list
 * update event is posted, a new list's detail is opened, and the screen closes. On failure the
 * screen shows an error instead. onPrivacyClick only builds the two privacy choices for the
 * screen's menu.
 */
package listeditor

import android.view.View
import app.access.ServiceLocator
import app.event.ResourceUtils
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.users.UserService
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody
import com.dorvoza.readawrite.dataaccess.webservice.mylistapi.UserCreateListData
import com.dorvoza.readawrite.dataaccess.webservice.mylistapi.UserCreateListRequest
import com.dorvoza.readawrite.dataaccess.webservice.mylistapi.UserEditListRequest
import eventbus.EventBus
import mylistmodel.MyListUpdateEvent
import popup.PopupMenuDialog

/**
 * Saves the list form through the List API: userCreateList for a new list, userEditList for the
 * list [listGuid]. A saved list makes the screens showing the user's lists load them again.
 */
class CreateMyListPresenterImpl(
    private val view: CreateMyListView,
    private val listGuid: String,
    private val isNewList: Boolean,
) : CreateMyListPresenter {

    private val userService: UserService = ServiceLocator.getUserService()

    /** Set while a save is on its way, so a second tap sends nothing. */
    private var saving = false

    override fun save(state: CreateMyListState) {
        // A tap while a request is in flight returns here and sends nothing.
        if (saving) return
        // A null or all-blank name trims to "", so "  " shows the empty-name error and no request
        // is made.
        val name = state.nameItem().text().get()?.trim().orEmpty()
        if (name.isEmpty()) {
            view.showError(ResourceUtils.getString(R.string.create_my_list_name_empty))
            return
        }
        val description = state.descriptionItem().text().get()?.trim().orEmpty()
        // The privacy is sent as 1 for public and 0 for private, the same numbers the privacy
        // menu's choices carry.
        val isPublic = if (state.privacyItem().isPublic().get()) 1 else 0
        val token = userService.getSessionToken()
        val api = ServiceLocator.getWebServiceManager().getMyListApi()
        val call = if (isNewList) {
            api.userCreateList(UserCreateListRequest(token, name, description, isPublic))
        } else {
            api.userEditList(UserEditListRequest(token, listGuid, name, description, isPublic))
        }
        // The flag is set only after validation passes, so a rejected name leaves later taps free
        // to retry.
        saving = true
        view.showProgress()
        call.enqueue(object : BaseCallback<UserCreateListData>() {
            override fun onSuccess(responseBody: ResponseBody<UserCreateListData>) {
                saving = false
                // Resets the flag that the form's edits raised, so the saved values count as
                // unchanged.
                state.hasChanges().set(false)
                EventBus.post(MyListUpdateEvent(true))
                if (isNewList) {
                    view.openListDetail(responseBody.getData()?.list_guid)
                }
                view.closeScreen()
            }

            override fun onFailure(responseBody: ResponseBody<UserCreateListData>, e: Throwable?) {
                saving = false
                val status = responseBody.getStatus()
                // The server's status description is preferred; otherwise the exception message is
                // used, and if both are missing the error shown is null.
                view.showError(status?.getDescription() ?: e?.message)
            }
        })
    }

    override fun onPrivacyClick(view: View) {
        val publicLabel = ResourceUtils.getString(R.string.create_my_list_public)
        val privateLabel = ResourceUtils.getString(R.string.create_my_list_private)
        // this.view is the screen, while the parameter view is the tapped row the menu anchors to.
        this.view.showMoreMenu(
            view,
            listOf(
                PopupMenuDialog.PopupMenuItem(publicLabel, CreateNovelState(1, publicLabel)),
                PopupMenuDialog.PopupMenuItem(privateLabel, CreateNovelState(0, privateLabel)),
            )
        )
    }
}
