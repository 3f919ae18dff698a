/*
 * Edits one chat chapter. It keeps every known character, the ordered set of those in the chapter,
 * the message list and the selected speaker, and turns each user action into a change of that
 * state followed by render, which rebuilds the view model's speaker row, message list and mention
 * suggestions. attachView does the one-time setup, either restoring from the view model's saved
 * state or seeding the characters from the launch data and downloading the chapter in two
 * requests. Every edit sets isChanged, which only a successful saveChapter clears. Publishing
 * actions go to a PublishNovelDialogPresenter, and publish-now runs only after the chapter has
 * been saved.
 */
package com.dorvoza.readawrite.ui.melridor.braberio

import com.dorvoza.readawrite.business.comments.model.IUploadImageCallback
import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverType
import android.graphics.drawable.Drawable
import android.net.Uri
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.databinding.Observable
import app.access.ServiceLocator
import app.braberio.CreateBrabeRioMessageViewModel
import app.braberio.BrabeRioItemViewModel
import app.braberio.CreateBrabeRioTextMessageViewModel
import app.braberio.SelectedCharacters
import app.event.AppContextHolder
import app.event.AppStartupHelper
import app.location.LocationModel
import app.melridor.PublishNovelDialogContract
import app.melridor.PublishNovelDialogContract.SaveResult
import app.melridor.PublishNovelDialogPresenter
import braberio.BrabeRioPresenter
import codec.TextCodec
import com.dorvoza.android.lib.gsonx.GsonHelper
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.SearchGifImage
import com.dorvoza.readawrite.business.braberio.BrabeRioMessageAlign
import com.dorvoza.readawrite.business.comments.model.Sticker
import com.dorvoza.readawrite.business.users.FontSize
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.BrabeRioChapterData
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.BrabeRioMessageData
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.CreateCharacterData
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.PublisherEditArticleContentAsDraftRequest
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody
import com.dorvoza.readawrite.dataaccess.webservice.myapi.DownloadChapterContentData
import com.dorvoza.readawrite.dataaccess.webservice.myapi.DownloadChapterContentRequest
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import com.dorvoza.readawrite.ui.braberio.BrabeRioTextMessageModel
import com.dorvoza.readawrite.ui.braberio.CreateChatSocialInitialData
import com.dorvoza.readawrite.ui.melridor.braberio.mockvoice.MockVoiceModel
import com.dorvoza.readawrite.ui.search.youtube.YoutubeSearchModel
import common.getResString
import content.ArticleContentDecoder
import org.greenrobot.eventbus.Subscribe
import publish.PublishNovelDialogPresenterImpl
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The chat chapter editor's presenter. The chapter's messages are kept in order with their kind
 * ("text", "sticker", "image", "gif", "location", "voice", "youtube", "social"); the first character of the
 * chapter is its main character, whose messages stand on the right. Opening loads the chapter's
 * saved messages from the server; saving sends the characters and messages back as the chapter's
 * content draft. Publishing saves the chapter first, then releases it through the publish dialog.
 */
internal class BrabeRioPresenterImpl(
    private val viewModel: CreateBrabeRioViewModel,
    private val textToSpeech: TextToSpeech?,
    private val arg: MelriDorActivityInitialData.CreateBrabeRioInitialData,
) : BrabeRioPresenter {

    /** One message of the chapter and its kind; [imagePath] is set for pictures and GIFs. */
    private class Entry(val model: BrabeRioTextMessageModel, val type: String, val imagePath: String? = null)

    /**
     * Set in attachView and cleared in onDestroyView and onDestroy; network callbacks reach the
     * screen through it with ?., so results that arrive later change state without showing
     * anything.
     */
    private var view: BrabeRioView? = null
    /**
     * Every character known to the editor, including ones not in the chapter; all of them are sent
     * when saving.
     */
    private val allCharacters = ArrayList<BrabeRioCharacterModel>()
    /**
     * The chapter's characters in insertion order; the first is the main character, whose messages
     * are aligned right and who is flagged 1 when saving.
     */
    private val chapterCharacterIds = LinkedHashSet<Int>()
    /**
     * List order is the chapter order: chapterData numbers the messages 1, 2, 3 from their
     * positions.
     */
    private val messages = ArrayList<Entry>()
    /**
     * The character new messages are added for; null when the chapter has no characters.
     */
    private var speakerId: Int? = null
    /**
     * Set by every edit and cleared only by a successful save; it also travels in the saved state.
     */
    private var isChanged = false
    /**
     * Makes the seeding or restoring in attachView happen once per presenter, however often a view
     * attaches; getSavedState returns null until then.
     */
    private var isLoaded = false
    private var isTtsError = false
    /**
     * True while a save request is running; a second saveChapter in that time returns without
     * calling either callback.
     */
    private var isSaving = false

    /** The message being edited: the next send rewrites it in its place. */
    private var editingId: Int? = null

    /** The message whose picture is being changed: the next cropped picture becomes its own. */
    private var changingImageId: Int? = null

    /** The publish dialogs of the chapter: confirming releases it at once. */
    private val publishDialog: PublishNovelDialogPresenter = PublishNovelDialogPresenterImpl(
        ServiceLocator.getArticleManager(), arg.obriZa, arg.chapterGuid, true,
        arg.analyticData, arg.isArticlePublished, false,
    )

    /** The positions last picked in the schedule dialog (year, month, day). */
    private var scheduleDate: Triple<Int, Int, Int>? = null

    /**
     * Recomputes the "@" suggestions on each change of the message box.
     */
    private val inputCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) = updateMentions()
    }

    override fun attachView(view: BrabeRioView) {
        this.view = view
        publishDialog.attachView(view)
        eventbus.EventBus.register(this)
        viewModel.inputText.addOnPropertyChangedCallback(inputCallback)
        // A view attached again keeps the current state and is only rendered.
        if (!isLoaded) {
            isLoaded = true
            // Saved state means the messages come back from it and the chapter is not downloaded
            // again.
            val state = viewModel.savedState
            if (state != null) {
                restore(state)
            } else {
                // On a first open every character given at launch belongs to the chapter, and the
                // first one speaks first.
                allCharacters.addAll(arg.characters)
                allCharacters.forEach { chapterCharacterIds.add(it.id) }
                speakerId = allCharacters.firstOrNull()?.id
                loadChapter()
            }
        }
        render()
    }

    override fun onResume() = render()

    override fun onPause() {
        textToSpeech?.stop()
    }

    override fun onDestroyView() {
        viewModel.inputText.removeOnPropertyChangedCallback(inputCallback)
        eventbus.EventBus.unregister(this)
        publishDialog.detachView()
        view = null
    }

    override fun onDestroy() {
        view = null
    }

    /**
     * The messages are stored as the JSON of chapterData, which restore reads back through
     * readMessages.
     */
    override fun getSavedState(): CreateBrabeRioSavedInstanceState? {
        if (!isLoaded) return null
        return CreateBrabeRioSavedInstanceState(
            allCharacters.toList(), chapterCharacterIds.toList(), GsonHelper.toJson(chapterData()), speakerId,
            viewModel.inputText.get() ?: "", isChanged,
        )
    }

    override fun setTtsError(isError: Boolean) {
        isTtsError = isError
    }

    override fun onMessageMoved(from: Int, to: Int) {
        // Positions outside the list are ignored.
        if (from !in messages.indices || to !in messages.indices) return
        // The message is taken out and put back at the target: from 0 to 2 in [A, B, C] gives [B,
        // C] and then [B, C, A].
        messages.add(to, messages.removeAt(from))
        isChanged = true
        render()
    }

    override fun onInputTouched() {
        viewModel.isStickerVisible().set(false)
    }

    override fun onSendMessage() {
        val text = viewModel.inputText.get()?.trim().orEmpty()
        val editing = editingId
        // While a message is being edited, an empty box is still passed on, because rewriteMessage
        // removes the message on empty text.
        if (editing != null) {
            rewriteMessage(editing, text)
            return
        }
        if (text.isEmpty()) return
        // The box is cleared only when the message was added; with no speaker the text stays for
        // another try.
        if (addMessage(text, "text")) {
            viewModel.setUnit(null)
        }
    }

    override fun onAddCharacter() {
        val name = viewModel.inputText.get()?.trim().orEmpty()
        if (name.isEmpty()) {
            view?.showMessageDialog(getResString(R.string.chat_editor_character_name_empty))
            return
        }
        // The new id is one above the highest: ids 1, 2 and 5 give 6, and no characters gives 1.
        val id = (allCharacters.maxOfOrNull { it.id } ?: 0) + 1
        allCharacters.add(BrabeRioCharacterModel(id = id, name = name))
        chapterCharacterIds.add(id)
        speakerId = id
        isChanged = true
        viewModel.setUnit(null)
        render()
    }

    override fun onChooseCharacters() {
        // The picker also gets the characters who already have messages in the chapter.
        val speaking = messages.map { it.model.character.id }.distinct()
        view?.showChooseCharacters(allCharacters.toList(), chapterCharacterIds.toList(), speaking)
    }

    /** The picker's result: the characters of the chapter from now on. */
    @Subscribe
    fun onCharactersSelected(event: SelectedCharacters) {
        // The picked order replaces the old one, so the first character picked becomes the main
        // character; messages already written keep the alignment they were given.
        chapterCharacterIds.clear()
        event.selectedCharacters.forEach { picked ->
            if (allCharacters.none { it.id == picked.id }) allCharacters.add(picked)
            chapterCharacterIds.add(picked.id)
        }
        // The speaker stays if still in the chapter; otherwise the first picked speaks, or none if
        // nothing was picked.
        if (speakerId !in chapterCharacterIds) speakerId = chapterCharacterIds.firstOrNull()
        isChanged = true
        render()
    }

    override fun onSpeakerSelected(item: CreateBrabeRioSpeakerItem) {
        speakerId = item.model.id
        render()
    }

    override fun onCharacterMentionSelected(item: CreateBrabeRioCharacterAtSelectViewModel) {
        view?.insertCharacterMention(item)
    }

    override fun onSocialPost() {
        val obriZa = arg.obriZa ?: return
        view?.openSocialPostEditor(CreateChatSocialInitialData(obriZa, arg.chapterGuid))
    }

    override fun onStickerToggle() {
        val stickers = viewModel.isStickerVisible()
        stickers.set(!stickers.get())
    }

    override fun onSaveClick() {
        // Saving from the save button keeps the screen open; success shows the save dialog and
        // failure shows the message.
        saveChapter(false, { view?.showSaveDialog() }, { view?.showMessageDialog(it) })
    }

    override fun onGifClick() {
        view?.openGifSearch()
    }

    override fun onPictureClick() {
        // Cleared so that the picked picture becomes a new message instead of replacing one.
        changingImageId = null
        view?.pickMessageImage()
    }

    override fun onVoiceClick() {
        if (isTtsError) {
            view?.showErrorTSSDialog()
            return
        }
        view?.showMockVoiceDialog(null)
    }

    override fun onYoutubeClick() {
        view?.openYoutubeSearch()
    }

    /**
     * The long-pressed message is wrapped as a row model at medium size in the reader's font for
     * the menu.
     */
    override fun onMessageLongClick(anchor: View, item: CreateBrabeRioMessageItem) {
        val row = CreateBrabeRioTextMessageViewModel(
            model = item.model,
            initialFontSize = FontSize.MEDIUM,
            initialFontType = viewModel.readerFont.index,
        )
        view?.showMessageMenu(anchor, row)
    }

    /** Publish: the chapter is saved first, then the publish dialog asks to release it. */
    override fun onPublishNow() {
        // The publish dialog runs only after the save succeeds; a failed save shows its message
        // and stops there.
        saveChapter(false, { publishDialog.onPublishNow() }, { view?.showMessageDialog(it) })
    }

    override fun onSchedulePublish() = publishDialog.onSchedulePublish()

    override fun onCancelPublish() = publishDialog.onCancelPublish()

    override fun onDismissDialog() = publishDialog.onDismissDialog()

    /**
     * These calls are passed to the publish dialog presenter as they are.
     */
    override fun attachView(view: PublishNovelDialogContract) = publishDialog.attachView(view)

    override fun detachView() = publishDialog.detachView()

    /**
     * The no-argument save is the save button's action.
     */
    override fun saveChapter() = onSaveClick()

    override fun onSaveClick(result: SaveResult?) = publishDialog.onSaveClick(result)

    override fun onDiscardClick(result: SaveResult?) = publishDialog.onDiscardClick(result)

    override fun onMessageSpeakerSelected(item: BrabeRioItemViewModel) {
        // Tapping a message's speaker selects that character for the next messages.
        val entry = messages.firstOrNull { it.model.id == item.id } ?: return
        speakerId = entry.model.character.id
        render()
    }

    override fun onCharacterChangeImage(item: BrabeRioItemViewModel) {
        val entry = messages.firstOrNull { it.model.id == item.id } ?: return
        // The speaker is set first because onCharacterImageCropped gives the new picture to
        // whichever character is the speaker.
        speakerId = entry.model.character.id
        view?.pickCharacterImage()
    }

    /**
     * The message goes into the message box to be written again; sending rewrites it in its place,
     * and sending an emptied box removes it.
     */
    override fun onMessageEdit(item: CreateBrabeRioMessageViewModel) {
        val entry = messages.firstOrNull { it.model.id == item.id } ?: return
        // The message keeps its character when rewritten; setting the speaker only affects
        // messages sent afterwards.
        editingId = entry.model.id
        speakerId = entry.model.character.id
        viewModel.setUnit(entry.model.message)
        render()
    }

    /** Rewrites the message [id] with [text] in its place; empty [text] removes it. */
    private fun rewriteMessage(id: Int, text: String) {
        // Cleared first, so the next send adds a new message even if this one has since gone from
        // the list.
        editingId = null
        val index = messages.indexOfFirst { it.model.id == id }
        if (index >= 0) {
            val entry = messages[index]
            if (text.isEmpty()) {
                messages.removeAt(index)
            } else {
                // A picture path that matched the message text follows the new text, for example a
                // GIF whose message and path were both its URL; any other path, or none, stays as
                // it was.
                val imagePath = entry.imagePath?.let { if (it == entry.model.message) text else it }
                messages[index] = Entry(entry.model.copy(message = text), entry.type, imagePath)
            }
            isChanged = true
        }
        viewModel.setUnit(null)
        render()
    }

    override fun onMessageRename(item: CreateBrabeRioMessageViewModel) = onMessageEdit(item)

    /** A new picture for the message: the next cropped picture replaces the message's own. */
    override fun onMessageChangeImage(item: CreateBrabeRioMessageViewModel) {
        // The message is found by this id once the picture is cropped and uploaded.
        changingImageId = item.id
        view?.pickMessageImage()
    }

    /** The message is written once more after itself. */
    override fun onMessageDuplicate(item: CreateBrabeRioMessageViewModel) {
        val index = messages.indexOfFirst { it.model.id == item.id }
        if (index < 0) return
        val entry = messages[index]
        // The copy gets a fresh id one above the highest and goes right after the original.
        messages.add(index + 1, Entry(entry.model.copy(id = nextMessageId()), entry.type, entry.imagePath))
        isChanged = true
        render()
    }

    override fun onScheduleDateSelected(year: Int, month: Int, day: Int) {
        scheduleDate = Triple(year, month, day)
    }

    /** A picture message: the picture goes to the server first, and the message shows it from there. */
    override fun onMessageImageCropped(uri: Uri, drawable: Drawable) {
        // Taken and cleared before the upload starts, so a later pick cannot change which message
        // the upload lands on.
        val changing = changingImageId
        changingImageId = null
        uploadPicture(uri, MESSAGE_IMAGE) { path ->
            val index = messages.indexOfFirst { it.model.id == changing }
            // If there was no target, or the target was removed during the upload, the picture is
            // added as a new message.
            if (index < 0) {
                addMessage(path, "image", path)
            } else {
                val entry = messages[index]
                // The message becomes an image message whatever its kind was before, with the path
                // as both its text and its picture.
                messages[index] = Entry(entry.model.copy(message = path), "image", path)
                isChanged = true
                render()
            }
        }
    }

    /** A new picture of the speaking character, uploaded like a message picture. */
    override fun onCharacterImageCropped(uri: Uri, drawable: Drawable) {
        // The character is fixed at crop time; with no speaker nothing is uploaded.
        val id = speakerId ?: return
        uploadPicture(uri, CHARACTER_IMAGE) { path ->
            val index = allCharacters.indexOfFirst { it.id == id }
            if (index >= 0) {
                // The path replaces both the thumbnail and the full picture of the character.
                allCharacters[index] = allCharacters[index].copy(thumbnail = path, imageUrl = path)
                isChanged = true
                render()
            }
        }
    }

    /** Uploads the picture at [uri] as a chat picture of [type]; [done] gets its server path. */
    private fun uploadPicture(uri: Uri, type: Int, done: (String) -> Unit) {
        view?.onLoadingChanged(true)
        // The current time in milliseconds is passed as the upload's name.
        ServiceLocator.getArticleService().uploadImage(uri, type, System.currentTimeMillis().toString(), arg.obriZa,
            object : IUploadImageCallback {
                override fun onResponseReceived(imagePath1x: String?, imagePath2x: String?, unpromotedCoverType: UnPromotedCoverType?) {
                    view?.onLoadingChanged(false)
                    // Only the 1x path is used; without it the loading ends and nothing else
                    // happens.
                    if (imagePath1x != null) done(imagePath1x)
                }

                override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
                    view?.onLoadingChanged(false)
                    view?.showMessageDialog(message ?: getResString(R.string.chat_editor_save_failed))
                }
            })
    }

    override fun onGifSelected(gif: SearchGifImage) {
        // A GIF message holds its URL both as text and as its picture path.
        addMessage(gif.gifImageUrl, "gif", gif.gifImageUrl)
    }

    override fun onPermissionDenied() {
        view?.showMessageDialog(getResString(R.string.chat_editor_permission_denied))
    }

    override fun onMockVoice(model: MockVoiceModel) {
        // Voice messages are blocked while text to speech reports an error.
        if (isTtsError) {
            view?.showErrorTSSDialog()
            return
        }
        addMessage(model.text, "voice")
    }

    override fun onLocation(location: LocationModel) {
        addMessage(location.name, "location")
    }

    /** A social post written in the social screen becomes a message of the speaking character. */
    override fun onMessage(message: String) {
        addMessage(message, "social")
    }

    /**
     * Only the messages are cleared; the characters stay, and readMessages adds any new speakers
     * from the file.
     */
    override fun onRefresh() {
        messages.clear()
        loadChapter()
    }

    override fun onYoutubeSearch(model: YoutubeSearchModel) {
        addMessage(model.url, "youtube")
    }

    override fun onStickerSelected(sticker: Sticker) {
        // The sticker panel closes only when the sticker was added.
        if (addMessage(sticker.url, "sticker", sticker.url)) {
            viewModel.isStickerVisible().set(false)
        }
    }

    override fun onBackPressed() {
        // Leaving always reports true, whether or not the chapter has unsaved changes.
        view?.closeWithResult(true)
    }

    override fun saveChapter(isClosing: Boolean, onSuccess: () -> Unit, onFailure: (String) -> Unit) {
        val chapterGuid = arg.chapterGuid
        val token = ServiceLocator.getToken()
        // Without a chapter guid or a token the save fails at once with the default message.
        if (chapterGuid == null || token == null) {
            onFailure(getResString(R.string.chat_editor_save_failed))
            return
        }
        if (isSaving) return
        isSaving = true
        view?.onLoadingChanged(true)
        // Every known character is sent, with the main flag 1 only for the chapter's first
        // character.
        val characters = allCharacters.map {
            CreateCharacterData(
                it.id.toString(), it.name, it.thumbnail,
                if (it.id == chapterCharacterIds.firstOrNull()) 1 else 0, null,
            )
        }
        // The hash is computed over the encoded content, the same string that goes in the request.
        val content = TextCodec.encode(GsonHelper.toJson(chapterData()))
        // Besides the token, guid, encoded characters and content, the request carries the highest
        // character id (0 when none) and the number of messages.
        val request = PublisherEditArticleContentAsDraftRequest(
            token, chapterGuid, TextCodec.encode(GsonHelper.toJson(characters)), content,
            allCharacters.maxOfOrNull { it.id } ?: 0, messages.size, 0, AppStartupHelper.computeHash(content),
        )
        ServiceLocator.getWebServiceManager().getArticleApi().publisherEditArticleContentAsDraft(request)
            .enqueue(object : Callback<ResponseBody<Any>> {
                override fun onResponse(call: Call<ResponseBody<Any>>, response: Response<ResponseBody<Any>>) {
                    isSaving = false
                    view?.onLoadingChanged(false)
                    val status = response.body()?.status
                    // Success needs both a successful HTTP reply and status code 0 in the body;
                    // otherwise the body's description, or the default message, goes to onFailure.
                    if (response.isSuccessful && status != null && status.code == 0) {
                        isChanged = false
                        onSuccess()
                    } else {
                        onFailure(status?.description ?: getResString(R.string.chat_editor_save_failed))
                    }
                }

                override fun onFailure(call: Call<ResponseBody<Any>>, t: Throwable) {
                    isSaving = false
                    view?.onLoadingChanged(false)
                    onFailure(getResString(R.string.chat_editor_save_failed))
                }
            })
    }

    /** Adds a message of the selected character; false when no character is selected. */
    private fun addMessage(text: String, type: String, imagePath: String? = null): Boolean {
        // Fails when no speaker is set or the speaker id matches no known character.
        val speaker = allCharacters.firstOrNull { it.id == speakerId }
        if (speaker == null) {
            view?.showMessageDialog(getResString(R.string.chat_editor_no_character))
            return false
        }
        // Alignment is fixed here and stored in the message; later changes of the main character
        // do not move it.
        val align = if (speaker.id == chapterCharacterIds.firstOrNull()) BrabeRioMessageAlign.RIGHT else BrabeRioMessageAlign.LEFT
        messages.add(Entry(BrabeRioTextMessageModel(nextMessageId(), speaker, align, text), type, imagePath))
        isChanged = true
        render()
        view?.scrollToLastMessage(true)
        return true
    }

    /**
     * One above the highest message id, so ids stay unique after moves and removals: ids 1, 4 and
     * 3 give 5.
     */
    private fun nextMessageId(): Int = (messages.maxOfOrNull { it.model.id } ?: 0) + 1

    /**
     * The order numbers start at 1 and follow list position, and character ids are sent as
     * strings.
     */
    private fun chapterData(): BrabeRioChapterData = BrabeRioChapterData(
        arg.chapterGuid,
        messages.mapIndexed { index, entry ->
            BrabeRioMessageData(index + 1, entry.model.character.id.toString(), entry.type, entry.model.message, entry.imagePath)
        },
    )

    /**
     * Restoring rebuilds characters, speaker and messages from the saved state without any network
     * call.
     */
    private fun restore(state: CreateBrabeRioSavedInstanceState) {
        allCharacters.addAll(state.characters)
        chapterCharacterIds.addAll(state.chapterCharacterIds)
        speakerId = state.selectedCharacterId
        isChanged = state.isChanged
        readMessages(state.content)
    }

    /** Reads the chapter's content JSON into the message list; text that is not one is skipped. */
    private fun readMessages(json: String) {
        // Content that fails to decode or parse leaves the message list as it was.
        val data = try {
            GsonHelper.fromJson(ArticleContentDecoder.innerContent(json), BrabeRioChapterData::class.java)
        } catch (e: Exception) {
            null
        } ?: return
        // Messages whose character id is missing or not a number are skipped.
        data.message_list.orEmpty().forEach { message ->
            val characterId = message.character_id?.toIntOrNull() ?: return@forEach
            // A speaker the editor was not given takes its name and picture from the file.
            val listed = data.character_list.orEmpty().firstOrNull { it.character_id?.toIntOrNull() == characterId }
            // An unknown speaker is added both to the known characters and to the chapter; without
            // a listed name its id is used as the name.
            val character = allCharacters.firstOrNull { it.id == characterId }
                ?: BrabeRioCharacterModel(
                    characterId, listed?.character_name ?: characterId.toString(),
                    thumbnail = listed?.image_path.orEmpty(), imageUrl = listed?.image_path.orEmpty(),
                ).also {
                    allCharacters.add(it)
                    chapterCharacterIds.add(it.id)
                }
            val align = if (character.id == chapterCharacterIds.firstOrNull()) BrabeRioMessageAlign.RIGHT else BrabeRioMessageAlign.LEFT
            // Messages get new ids counting on from the list, so ids from the file are not kept:
            // an empty list reads back as 1, 2, 3 and so on.
            val model = BrabeRioTextMessageModel(nextMessageId(), character, align, message.message ?: "")
            // A message without a kind is read as text.
            messages.add(Entry(model, message.message_type ?: "text", message.image_path))
        }
        // A restored or earlier speaker is kept; otherwise the chapter's first character speaks.
        if (speakerId == null) speakerId = chapterCharacterIds.firstOrNull()
    }

    /** Loads the chapter's saved messages: where its content file is, then the file itself. */
    private fun loadChapter() {
        // Without a chapter guid nothing is loaded and the loading flag is not touched.
        val chapterGuid = arg.chapterGuid ?: return
        val api = ServiceLocator.getWebServiceManager().getContentApi()
        val request = DownloadChapterContentRequest(chapterGuid, ServiceLocator.getToken(), AppContextHolder.getInstance().deviceId)
        viewModel.isLoading.set(true)
        api.downloadChapter(request).enqueue(object : Callback<ResponseBody<DownloadChapterContentData>> {
            override fun onResponse(
                call: Call<ResponseBody<DownloadChapterContentData>>,
                response: Response<ResponseBody<DownloadChapterContentData>>,
            ) {
                // The first reply gives only where the content file is; no path ends the loading
                // without a message.
                val data = response.body()?.data
                val path = data?.chapter_path
                if (path == null) {
                    viewModel.isLoading.set(false)
                    return
                }
                // The order is padded to seven digits: 12 becomes "0000012", and longer numbers
                // keep their last seven digits.
                val order = ("0000000" + (data.chapter_order ?: 0)).takeLast(7)
                // The file name is the path, the padded order, ".raw?app" and the edition: order
                // 12 and edition 3 end in "0000012.raw?app3".
                api.getContent(path + order + ".raw?app" + (data.chapter_edition ?: 0)).enqueue(object : Callback<okhttp3.ResponseBody> {
                    override fun onResponse(call: Call<okhttp3.ResponseBody>, response: Response<okhttp3.ResponseBody>) {
                        viewModel.isLoading.set(false)
                        // A missing body or a failed reply ends quietly, since the loading flag is
                        // already off.
                        val body = response.body() ?: return
                        if (!response.isSuccessful) return
                        readMessages(body.string())
                        render()
                    }

                    override fun onFailure(call: Call<okhttp3.ResponseBody>, t: Throwable) {
                        viewModel.isLoading.set(false)
                        view?.showMessageDialog(getResString(R.string.chat_editor_load_failed))
                    }
                })
            }

            override fun onFailure(call: Call<ResponseBody<DownloadChapterContentData>>, t: Throwable) {
                viewModel.isLoading.set(false)
                view?.showMessageDialog(getResString(R.string.chat_editor_load_failed))
            }
        })
    }

    /** The "@" mention being typed at the end of the message box offers the matching characters. */
    private fun updateMentions() {
        val text = viewModel.inputText.get().orEmpty()
        // Only the text after the last "@" is looked at; without an "@" nothing is offered.
        val at = text.lastIndexOf('@')
        val query = if (at >= 0) text.substring(at + 1) else null
        // A space after the "@" ends the mention: "hi @jo" offers characters whose names start
        // with "jo" in any case, "hi @jo n" offers none, and a bare "@" offers every chapter
        // character.
        val offered = if (query == null || query.contains(' ')) {
            emptyList()
        } else {
            chapterCharacters().filter { it.name.startsWith(query, ignoreCase = true) }
                .map { CreateBrabeRioCharacterAtSelectViewModel(at, query, it.name) }
        }
        // The suggestions are kept in the view model's right field.
        viewModel.right.set(offered)
    }

    /**
     * Chapter ids with no matching known character are left out, and the chapter's order is kept.
     */
    private fun chapterCharacters(): List<BrabeRioCharacterModel> =
        chapterCharacterIds.mapNotNull { id -> allCharacters.firstOrNull { it.id == id } }

    /**
     * Every change ends here, so the speaker row, the message list and the suggestions always
     * follow the current state.
     */
    private fun render() {
        viewModel.items.set(chapterCharacters().map { CreateBrabeRioSpeakerItem(it, it.id == speakerId) })
        viewModel.chatList.set(messages.map { CreateBrabeRioMessageItem(it.model, it.type) })
        updateMentions()
    }

    private companion object {
        /** Upload kinds of ArticleService.uploadImage: a character's picture, a message's picture. */
        const val CHARACTER_IMAGE = 1
        /**
         * Both are passed as the type argument of uploadImage.
         */
        const val MESSAGE_IMAGE = 2
    }
}
