package publisherinfo.viewmodel

import com.dorvoza.readawrite.dataaccess.webservice.trophyapi.TrophyData
import com.dorvoza.readawrite.dataaccess.webservice.userapi.PublisherInfo
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorActivityInitialData.MelriDorWebViewInitialData.CreatePublisherIntroInitialData
import com.dorvoza.readawrite.ui.reader.chapter.ZoomActivityInitialData
import com.dorvoza.readawrite.ui.view.listbottomsheet.ListBottomSheetItemType

/**
 * What the publisher page's view model asks its screen to do, once each.
 */
sealed class PublisherPageEvent {
    /** The page's info loaded and its content may be shown. */
    data class ContentReady(val data: PublisherInfo) : PublisherPageEvent()

    /** Open the report form for the page. */
    object Report : PublisherPageEvent()

    /** Open the publisher's own settings. */
    object Settings : PublisherPageEvent()

    /** Open the details of the page. */
    object DetailScreen : PublisherPageEvent()

    /** Ask the user to log in first. */
    object Login : PublisherPageEvent()

    data class ErrorMessage(val message: String) : PublisherPageEvent()

    /** An error message given as a string resource. */
    data class Error(val messageResId: Int) : PublisherPageEvent()

    data class Message(val message: String) : PublisherPageEvent()

    /** Open the page of one of the publisher's pen names. */
    data class AuthorClick(val authorGuid: String) : PublisherPageEvent()

    data class Zoom(val initialData: ZoomActivityInitialData) : PublisherPageEvent()

    /** Open the editor on the publisher's introduction. */
    data class EditIntro(val initialData: CreatePublisherIntroInitialData) : PublisherPageEvent()

    /** Open the editor to write the publisher's first introduction. */
    data class CreateIntro(val initialData: CreatePublisherIntroInitialData) : PublisherPageEvent()

    /** Show the "more" menu with these rows. */
    data class ShowMoreMenu(val choices: List<ListBottomSheetItemType.Choice>) : PublisherPageEvent()

    /** Open the publisher's site in the app. */
    data class OpenUrl(val url: String) : PublisherPageEvent()

    /** A link in the introduction was tapped. */
    data class Click(val url: String) : PublisherPageEvent()

    data class TrophyClick(val data: TrophyData) : PublisherPageEvent()

    /** Start an outside app with this intent (a web site or link). */
    data class Intent(val intent: android.content.Intent) : PublisherPageEvent()
}
