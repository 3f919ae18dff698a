package braberio

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import app.braberio.CreateBrabeRioMessageViewModel
import app.braberio.BrabeRioItemViewModel
import app.location.LocationModel
import com.dorvoza.readawrite.business.articles.model.SearchGifImage
import com.dorvoza.readawrite.business.comments.model.Sticker
import com.dorvoza.readawrite.ui.melridor.braberio.BrabeRioView
import com.dorvoza.readawrite.ui.melridor.braberio.CreateBrabeRioCharacterAtSelectViewModel
import com.dorvoza.readawrite.ui.melridor.braberio.CreateBrabeRioMessageItem
import com.dorvoza.readawrite.ui.melridor.braberio.CreateBrabeRioSavedInstanceState
import com.dorvoza.readawrite.ui.melridor.braberio.CreateBrabeRioSpeakerItem
import com.dorvoza.readawrite.ui.melridor.braberio.mockvoice.MockVoiceModel
import com.dorvoza.readawrite.ui.search.youtube.YoutubeSearchModel
import melridor.PublishNovelPresenter

/**
 * Drives the chat chapter editor: the characters of the chapter, the messages written (text,
 * stickers, pictures, GIFs, places, voices, videos) and saving the chapter to the server. The
 * layout's buttons and rows call it directly; the screen forwards its lifecycle and results. It
 * also answers the screen's publish dialogs.
 */
internal interface BrabeRioPresenter : PublishNovelPresenter {
    fun attachView(view: BrabeRioView)
    fun onResume()
    fun onPause()
    fun onDestroyView()
    fun onDestroy()

    /** The state to keep over a recreation; null when there is nothing yet. */
    fun getSavedState(): CreateBrabeRioSavedInstanceState?

    /** The speech engine could not start; voice previews then show an error. */
    fun setTtsError(isError: Boolean)

    /** A message was dragged from [from] to [to]. */
    fun onMessageMoved(from: Int, to: Int)

    fun onInputTouched()

    /** Send pressed: the text in the message box becomes a message of the selected character. */
    fun onSendMessage()

    /** The text in the message box becomes a new character of the chapter, who speaks next. */
    fun onAddCharacter()

    /** Opens the picker of the novel's characters for this chapter. */
    fun onChooseCharacters()

    /** The character who says the next message. */
    fun onSpeakerSelected(item: CreateBrabeRioSpeakerItem)

    /** A character picked from the "@" list goes into the message box. */
    fun onCharacterMentionSelected(item: CreateBrabeRioCharacterAtSelectViewModel)

    /** Opens the social post screen; the post comes back as a message. */
    fun onSocialPost()

    /** Shows or hides the sticker panel. */
    fun onStickerToggle()

    /** Save pressed: the chapter goes to the server and the screen stays open. */
    fun onSaveClick()

    /** The GIF button: opens the GIF search, whose pick comes back as a message. */
    fun onGifClick()

    /** The picture button: opens the picker, whose cropped picture comes back as a message. */
    fun onPictureClick()

    /** The voice button: opens the voice dialog, whose voice comes back as a message. */
    fun onVoiceClick()

    /** The YouTube button: opens the video search, whose video comes back as a message. */
    fun onYoutubeClick()

    /** A message was long-pressed: its menu opens at [anchor]. */
    fun onMessageLongClick(anchor: View, item: CreateBrabeRioMessageItem)

    fun onMessageSpeakerSelected(item: BrabeRioItemViewModel)
    fun onCharacterChangeImage(item: BrabeRioItemViewModel)
    fun onMessageEdit(item: CreateBrabeRioMessageViewModel)
    fun onMessageRename(item: CreateBrabeRioMessageViewModel)
    fun onMessageChangeImage(item: CreateBrabeRioMessageViewModel)
    fun onMessageDuplicate(item: CreateBrabeRioMessageViewModel)

    /** Positions picked in the schedule dialog's year, month and day lists. */
    fun onScheduleDateSelected(year: Int, month: Int, day: Int)

    /** A cropped picture to send as a message. */
    fun onMessageImageCropped(uri: Uri, drawable: Drawable)

    /** A cropped picture for the selected character. */
    fun onCharacterImageCropped(uri: Uri, drawable: Drawable)

    fun onGifSelected(gif: SearchGifImage)
    fun onPermissionDenied()
    fun onMockVoice(model: MockVoiceModel)
    fun onLocation(location: LocationModel)
    fun onMessage(message: String)
    fun onRefresh()
    fun onYoutubeSearch(model: YoutubeSearchModel)
    fun onStickerSelected(sticker: Sticker)

    /** Back pressed: leaves at once when all is saved, otherwise saves first. */
    fun onBackPressed()

    /**
     * Sends the chapter's characters and messages to the server; [onSuccess] runs once it holds
     * them, [onFailure] gets the message to show. [isClosing] marks the save made on leaving.
     */
    fun saveChapter(isClosing: Boolean, onSuccess: () -> Unit, onFailure: (String) -> Unit)
}
