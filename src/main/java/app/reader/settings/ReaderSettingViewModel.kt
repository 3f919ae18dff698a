/*
 * Holds a reader's display settings and saves them to the user record: font, font size, line
 * spacing, theme, cartoon layout, background image, chat sound and in-paragraph comment
 * visibility. The page type and dialog type come from the SavedStateHandle, and the dialog type
 * picks the mode. Chat mode uses the chat font and the stepped chat size state, manga mode sets up
 * the cartoon layout, and any other mode uses a numeric font size. Each public action updates the
 * user, the matching LiveData, and posts a settingChanged event; the show*Menu methods build a
 * choice list and emit menuEvent, and the picked item comes back through onChoiceSelected. Every
 * update uses LiveData.setValue, so these methods must be called on the main thread.
 */
package app.reader.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import choicelist.map
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.setting.ReaderFont
import com.dorvoza.readawrite.business.setting.getReaderFontFromIndex
import com.dorvoza.readawrite.business.users.ChatSound
import com.dorvoza.readawrite.business.users.ChatSoundMapper
import com.dorvoza.readawrite.business.users.FontSizeState
import com.dorvoza.readawrite.business.users.UserService
import com.dorvoza.readawrite.ui.reader.chapter.ReaderSettingType
import com.dorvoza.readawrite.ui.reader.chapter.SettingBackgroundMenuListPopup
import com.dorvoza.readawrite.ui.reader.chapter.SoundMenuListPopup
import com.dorvoza.readawrite.ui.reader.detail.view.ReaderSettingDialogType
import com.dorvoza.readawrite.ui.reader.detail.view.ReaderSettingPageType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.commentinparagraph.CommentInParagraphSettingType
import com.dorvoza.readawrite.ui.view.dialog.fragmentdialog.ListDialogFragment
import common.ResourceHelper
import app.event.AppStartupHelper
import app.event.Event
import app.event.NullSafeUtils
import util.UIUtils
import util.toBitmap
import com.dorvoza.readawrite.business.users.FontSizeChat

/**
 * userManager.user is read once into user at construction, and every method except
 * applyBackgroundSetting works on that object.
 */
class ReaderSettingViewModel(
        application: Application,
        savedStateHandle: SavedStateHandle,
        val userManager: UserService
) : AndroidViewModel(application) {

    var isBusy = false
        private set

    /**
     * This is null when the key is absent, and then applyFont only logs an unexpected state and
     * changes no font.
     */
    val pageType: ReaderSettingPageType? = savedStateHandle.get("ReaderSettingPageType")
    private val user = userManager.user
    /**
     * When this is null, isChatMode, isMangaMode and isNovelMode are all false, so fonts and sizes
     * take the non-chat path and no cartoon type is set.
     */
    private val dialogType: ReaderSettingDialogType? = savedStateHandle.get("ReaderSettingDialogType")
    val isTrial: Boolean? = savedStateHandle.get("ReaderSettingIsTrial")
    val showCommentInParagraph = savedStateHandle.get<Boolean?>("ReaderSettingShowCommentInParagraph")
    /**
     * Read once when the ViewModel is created. The no-sound event uses this snapshot.
     */
    private val soundSetting = user?.chatSound
    /**
     * This is null when there is no user or the user has no chat sound.
     */
    val soundPopup = soundSetting?.let { ChatSoundMapper.toSoundPopup(it) }

    // stays -1 (unset) in chat mode, which uses the user's chat font size state instead
    private var fontSize = -1

    private val themeColor = ResourceHelper.getColorOfAttribute(R.attr.colorAccent)

    private val themeLiveData = MutableLiveData<Int?>(user?.theme)
    val theme: LiveData<Int?> = themeLiveData
    private fun setTheme(theme: Int) {
        themeLiveData.setValue(theme)
    }

    private val themeChangedEventSource = MutableLiveData<Event<Int>>()
    val themeChangedEvent: LiveData<Event<Int>> = themeChangedEventSource
    private fun postThemeChanged(theme: Int) {
        themeChangedEventSource.setValue(Event(theme))
    }

    private val fontIncreaseEnabled = MutableLiveData<Boolean>()
    val fontIncreaseEnabledState: LiveData<Boolean> = fontIncreaseEnabled
    private fun setFontIncreaseEnabled(isEnabled: Boolean) {
        fontIncreaseEnabled.setValue(isEnabled)
    }

    private val fontDecreaseEnabled = MutableLiveData<Boolean>()
    val fontDecreaseEnabledState: LiveData<Boolean> = fontDecreaseEnabled
    private fun setFontDecreaseEnabled(isEnabled: Boolean) {
        fontDecreaseEnabled.setValue(isEnabled)
    }

    private val menuRefreshEvent = MutableLiveData<Event<Unit>>()
    val menuRefreshEventState: LiveData<Event<Unit>> = menuRefreshEvent
    private fun postMenuRefresh() {
        menuRefreshEvent.setValue(Event(Unit))
    }

    private val closeEventSource = MutableLiveData<Event<Unit>>()
    val closeEvent: LiveData<Event<Unit>> = closeEventSource
    fun postDismiss() {
        closeEventSource.setValue(Event(Unit))
    }

    private val cartoonTypeLiveData = MutableLiveData<CartoonReaderType>()
    val cartoonType: LiveData<CartoonReaderType> = cartoonTypeLiveData
    private fun setCartoonType(propertyValue: CartoonReaderType) {
        cartoonTypeLiveData.setValue(propertyValue)
    }

    private val lineSpaceLiveData = MutableLiveData<Int>(user?.lineSpace)
    val lineSpace: LiveData<Int> = lineSpaceLiveData
    private fun setLineSpace(value: Int) {
        lineSpaceLiveData.setValue(value)
    }

    private val refreshEventSource = MutableLiveData<Event<Unit>>()
    val refreshEvent: LiveData<Event<Unit>> = refreshEventSource
    fun postRefreshEvent() {
        refreshEventSource.setValue(Event(Unit))
    }

    /**
     * This is false both for a missing user and for a user without a background image;
     * showBackgroundMenu takes its preselected row from this value.
     */
    private val backgroundEnabledLiveData = MutableLiveData(user?.isUseBackgroundImage == true)
    val backgroundEnabled: LiveData<Boolean> = backgroundEnabledLiveData

    private val noSoundEventSource = MutableLiveData<Event<Unit>>()
    val noSoundEvent: LiveData<Event<Unit>> = noSoundEventSource
    private fun postNoSoundEvent() {
        noSoundEventSource.setValue(Event(Unit))
    }

    private val choiceEventSource = MutableLiveData<Event<ListDialogFragment.Choice>>()
    val choiceEvent: LiveData<Event<ListDialogFragment.Choice>> = choiceEventSource

    private val menuEventSource = MutableLiveData<Event<ReaderSettingMenu>>()
    val menuEvent: LiveData<Event<ReaderSettingMenu>> = menuEventSource

    /**
     * One selection is shared by all menus: each show*Menu overwrites it before emitting its menu,
     * and onChoiceSelected replaces it with the tapped choice.
     */
    private val selectedChoiceSource = MutableLiveData<ListDialogFragment.Choice>()
    private val selectedChoice: LiveData<ListDialogFragment.Choice> = selectedChoiceSource
    private fun setSelectedChoice(choice: ListDialogFragment.Choice) {
        selectedChoiceSource.setValue(choice)
    }

    private val settingChangedSource = MutableLiveData<Event<ReaderSettingType>>()
    val settingChanged: LiveData<Event<ReaderSettingType>> = settingChangedSource
    private fun postSettingChanged(type: ReaderSettingType) {
        settingChangedSource.setValue(Event(type))
    }

    /**
     * The initial label comes from the process-wide AppStartupHelper.commentInParagraph, which
     * onChoiceSelected also writes, so the setting outlives this ViewModel.
     */
    private val commentSettingLiveData = MutableLiveData(AppStartupHelper.commentInParagraph.title)

    val commentSetting: LiveData<String> = commentSettingLiveData
    private fun setCommentInParagraph(commentInParagraphSettingType: CommentInParagraphSettingType) {
        commentSettingLiveData.setValue(commentInParagraphSettingType.title)
    }

    private val fontIndexLiveData = MutableLiveData<Int?>()
    val selectedFontIndex: LiveData<Int?> = fontIndexLiveData
    private fun setFontIndex(fontIndex: Int?) {
        fontIndexLiveData.setValue(fontIndex)
    }

    /**
     * Order matters here. initFontSize must run before initFontSizeFromUser, because the latter
     * only updates the buttons when fontSize is already positive. Because the no-sound event is
     * posted during construction, an observer attached later still gets it as the LiveData's
     * current value.
     */
    init {
        setFontIndex(currentFontIndex())
        initFontSize(UIUtils.isTablet(application.applicationContext))
        initFontSizeFromUser()
        initCartoonType()
        initSound()
    }

    /**
     * Which user field gets the font is chosen by pageType: article detail always writes the novel
     * font, and the chapter reader writes the chat font only in chat mode. Afterwards the index is
     * re-read through currentFontIndex, which follows dialogType, so the UI shows what is stored.
     */
    private fun applyFont(font: ReaderFont) {
        when (pageType) {
            ReaderSettingPageType.ARTICLE_DETAIL -> {
                setNovelFont(font)
            }
            ReaderSettingPageType.CHAPTER_READER -> {
                when {
                    isChatMode() -> setChatFont(font)
                    else -> setNovelFont(font)
                }
            }
            else -> NullSafeUtils.getInstance().logUnexpectedState()
        }
        setFontIndex(currentFontIndex())
    }

    /**
     * This does nothing without a user, and it saves only when the index actually changes, so
     * picking the current font again writes nothing.
     */
    private fun setChatFont(font: ReaderFont) {
        val user = this.user ?: return
        if (user.fontTypeChat != font.index) {
            user.fontTypeChat = font.index
            user.saveRecord()
        }
    }

    private fun setNovelFont(font: ReaderFont) {
        val user = this.user ?: return
        if (user.fontType != font.index) {
            user.fontType = font.index
            user.saveRecord()
        }
    }

    /**
     * This runs only for the manga dialog; the stored WebToon flag picks WEBTOON, and anything
     * else, including a missing user, picks MANGA.
     */
    private fun initCartoonType() {
        if (isMangaMode()) {
            setCartoonType(
                    when {
                        user?.isForceShowWebToonMode == true -> CartoonReaderType.WEBTOON
                        else -> CartoonReaderType.MANGA
                    }
            )
        }
    }

    private fun initSound() {
        if (soundSetting == ChatSound.NO_SOUND) postNoSoundEvent()
    }

    /**
     * The chat dialog reads fontTypeChat and every other dialog reads fontType; the result is null
     * when there is no user.
     */
    private fun currentFontIndex(): Int? {
        return if (dialogType == ReaderSettingDialogType.CHAT) user?.fontTypeChat
        else user?.fontType
    }

    /**
     * With no user, fontSize stays -1, and the non-chat increase and decrease actions then return
     * early.
     */
    private fun initFontSize(isTablet: Boolean) {
        if (isChatMode()) return
        user?.let {
            if (it.fontSize > 0) fontSize = it.fontSize
            else {
                // A stored size of zero or less is replaced with a default and saved at once, for
                // example 140 on a tablet and 100 on a phone.
                fontSize = if (isTablet) 140 else 100
                it.fontSize = fontSize
                it.saveRecord()
            }
        }
    }

    /**
     * In chat mode the buttons come from the stored chat size state; if that state is null,
     * neither button LiveData gets a value.
     */
    private fun initFontSizeFromUser() {
        when {
            isChatMode() -> user?.fontSizeChat?.let { state ->
                applyFontSizeState(state)
            }
            fontSize > 0 -> updateFontSizeUi(fontSize)
        }
    }

    /**
     * The increase button is off at the largest chat size and the decrease button is off at the
     * smallest.
     */
    private fun applyFontSizeState(size: FontSizeChat) {
        val state = FontSizeState.of(size)
        setFontIncreaseEnabled(!state.isMaxSize)
        setFontDecreaseEnabled(!state.isMinSize)
    }

    /**
     * Unlike setThemeValue, this also runs when the user or their stored line space is null: the
     * LiveData is then updated and the event posted even though nothing is saved.
     */
    fun setLineSpaceValue(lineSpace: Int) {
        val lineSpaceUser = user?.lineSpace
        if (lineSpaceUser == null || lineSpaceUser != lineSpace) {
            user?.lineSpace = lineSpace
            user?.saveRecord()
            setLineSpace(lineSpace)
            // The event carries the line space converted with FontSizeChat.fromValue, not the raw
            // integer.
            val lineSpaceType = FontSizeChat.fromValue(lineSpace)
            postSettingChanged(ReaderSettingType.LineSpace(lineSpaceType))
        }
    }

    /**
     * Nothing happens unless a stored theme exists and differs, so a user whose theme is null
     * never has it set here. On a change, the refresh, theme-changed and setting-changed events
     * are posted in that order.
     */
    fun setThemeValue(theme: Int) {
        val userTheme = user?.theme
        if (userTheme != null && userTheme != theme) {
            user?.theme = theme
            user?.saveRecord()
            setTheme(theme)
            postRefreshEvent()
            postThemeChanged(theme)
            postSettingChanged(ReaderSettingType.Theme(theme))
        }
    }

    /**
     * FontSize is posted after either branch, even when the branch changed nothing, for example
     * when there is no user.
     */
    fun increaseFontSizeAction() {
        when {
            isChatMode() -> applyNextFontSize()
            else -> increaseFontSize()
        }
        postSettingChanged(ReaderSettingType.FontSize)
    }

    /**
     * When the user is null or increaseFontSizeChat returns null, the button states stay as they
     * were.
     */
    private fun applyNextFontSize() {
        user?.increaseFontSizeChat()?.let(::applyFontSizeState)
    }

    /**
     * There is no upper bound: 100 becomes 110, then 120, and each step is saved before the
     * buttons are refreshed.
     */
    private fun increaseFontSize() {
        if (fontSize < 0) return
        fontSize += DEFAULT_INCREASE_FONT_SIZE
        user?.let {
            it.fontSize = fontSize
            it.saveRecord()
        }
        updateFontSizeUi(fontSize)
    }

    private fun updateFontSizeUi(fontSize: Int) {
        setFontIncreaseEnabled(true)
        // Increase is always enabled: novel size has no upper limit here. Decrease turns off once
        // the size drops below 51. Stepping down by 10 from 100 gives 90, 80, 70, 60, 50, and at
        // 50 decrease is disabled.
        setFontDecreaseEnabled(fontSize >= MIN_DECREASABLE_FONT_SIZE)
    }

    fun decreaseFontSizeAction() {
        when {
            isChatMode() -> applyPrevFontSize()
            else -> decreaseFontSize()
        }
        postSettingChanged(ReaderSettingType.FontSize)
    }

    private fun applyPrevFontSize() {
        user?.decreaseFontSizeChat()?.let(::applyFontSizeState)
    }

    /**
     * The size only drops while it is above 50, so a size of 55 becomes 45. A size of 50 stays 50,
     * but the buttons are still refreshed, which turns the decrease button off.
     */
    private fun decreaseFontSize() {
        if (fontSize < 0) return
        if (fontSize > DEFAULT_FINISH_DECREASE_FONT_SIZE) {
            fontSize -= DEFAULT_DECREASE_FONT_SIZE
            user?.let {
                it.fontSize = fontSize
                it.saveRecord()
            }
        }
        updateFontSizeUi(fontSize)
    }

    /**
     * The choice is stored as selected before its item is applied, so the menu's highlight follows
     * the tap even for items that are not handled.
     */
    fun onChoiceSelected(choice: ListDialogFragment.Choice) {
        setSelectedChoice(choice)
        when (val item = choice.item) {
            is ReaderSettingType -> {
                // Font, Sound and Background are applied here; any other ReaderSettingType is
                // logged as unexpected but is still posted below as changed.
                when (item) {
                    is ReaderSettingType.Font -> applyFont(item.value)
                    is ReaderSettingType.Sound -> applySoundSetting(item.value)
                    is ReaderSettingType.Background -> {
                        applyBackgroundSetting(item.value)
                    }
                    else -> NullSafeUtils.getInstance().logUnexpectedState()
                }
                postSettingChanged(item)
            }
            is CommentInParagraphSettingType -> {
                // The process-wide setting is written first, then this ViewModel's label, then the
                // event, which wraps the type in ReaderSettingType.CommentInParagraph.
                AppStartupHelper.commentInParagraph = item
                setCommentInParagraph(item)
                postSettingChanged(ReaderSettingType.CommentInParagraph(item))
            }
        }
    }

    /**
     * This returns without a user or when the mapped sound equals the current one, so
     * setChatMessageSound is called only for a real change.
     */
    private fun applySoundSetting(item: SoundMenuListPopup) {
        val user = user ?: return
        if (user.chatSound == ChatSoundMapper.toChatSound(item)) return
        user.setChatMessageSound(ChatSoundMapper.toChatSound(item))
    }

    private fun applyBackgroundSetting(item: SettingBackgroundMenuListPopup) {
        // This reads userManager.user at call time rather than the snapshot in user. DEFAULT maps
        // to false and THUMBNAIL to true, and that value goes both to the user flag and to
        // backgroundEnabled.
        val user = userManager.user ?: return
        when (item) {
            SettingBackgroundMenuListPopup.DEFAULT_BACKGROUND -> false
            SettingBackgroundMenuListPopup.THUMBNAIL_BACKGROUND -> true
        }.also { useBackgroundImage ->
            user.isUseBackgroundImage = useBackgroundImage
            backgroundEnabledLiveData.setValue(useBackgroundImage)
        }
    }

    fun showFontMenu() {
        val fontNames = getApplication<Application>().resources.getStringArray(R.array.font_type_menu)

        // The ids start at 1 and follow list order, so the hard-coded selectedId values below must
        // match the positions in these lists.
        var index = 1
        val fonts = listOf(
                ReaderFont.MebFont,
                ReaderFont.DroidSanFont,
                ReaderFont.PridiFont,
                ReaderFont.TavirajFont,
                ReaderFont.TrirongFont,
                ReaderFont.SystemFont,
                ReaderFont.GarudaFont,
                ReaderFont.JindaraFont,
        )
        // Titles are taken by list position from the font_type_menu string array, so that array's
        // order must match this list.
        val choiceList = fonts.mapIndexed { iter, font ->
            ListDialogFragment.Choice(id = index++, item = ReaderSettingType.Font(font), title = fontNames[iter], layoutId = R.layout.item_font_choice)
        }
        // A missing font index falls back to index 0.
        val selected = getReaderFontFromIndex(currentFontIndex() ?: 0)
        val selectedId = when (selected) {
            ReaderFont.MebFont -> 1
            ReaderFont.DroidSanFont -> 2
            ReaderFont.PridiFont -> 3
            ReaderFont.TavirajFont -> 4
            ReaderFont.TrirongFont -> 5
            ReaderFont.SystemFont -> 6
            ReaderFont.GarudaFont -> 7
            ReaderFont.JindaraFont -> 8
            ReaderFont.NunitoSansFont -> 9
            ReaderFont.MerriweatherFont -> 10
        }
        // The title here is looked up by selected.index rather than by list position.
        val selectedChoice = ListDialogFragment.Choice(id = selectedId, item = ReaderSettingType.Font(selected), title = fontNames[selected.index])

        setSelectedChoice(selectedChoice)
        val title = UIUtils.getString(R.string.dialog_reader_setting_font_family_label)
        // The list is combined by the imported map extension with the shared selection and
        // choiceEventSource, and the menu refresh event follows the menu event.
        val choiceMenu = choiceList.map(this.selectedChoice, choiceEventSource)
        menuEventSource.setValue(Event(ReaderSettingMenu(title, choiceMenu)))
        postMenuRefresh()
    }


    /**
     * The user flag is true only for WEBTOON. It is saved and both events are posted on every
     * call, even when the type is unchanged.
     */
    fun setCartoonReaderType(cartoonReaderType: CartoonReaderType) {
        user?.isForceShowWebToonMode = cartoonReaderType == CartoonReaderType.WEBTOON
        user?.saveRecord()
        postSettingChanged(ReaderSettingType.CartoonType(cartoonReaderType))
        postRefreshEvent()
    }

    fun showBackgroundMenu() {

        var index = 1
        val choiceList = mutableListOf<ListDialogFragment.Choice>()
        SettingBackgroundMenuListPopup.DEFAULT_BACKGROUND.also { background ->
            val choice = ListDialogFragment.Choice(id = index++, item = ReaderSettingType.Background(background), title = background.title, layoutId = R.layout.item_setting_choice)
            choiceList.add(choice)
        }
        SettingBackgroundMenuListPopup.THUMBNAIL_BACKGROUND.also { background ->
            val choice = ListDialogFragment.Choice(id = index++, item = ReaderSettingType.Background(background), title = background.title, layoutId = R.layout.item_setting_choice)
            choiceList.add(choice)
        }

        // The preselected background comes from the backgroundEnabled LiveData rather than from
        // the user record.
        val selected = when {
            backgroundEnabled.value == true -> {
                SettingBackgroundMenuListPopup.THUMBNAIL_BACKGROUND
            }
            else -> SettingBackgroundMenuListPopup.DEFAULT_BACKGROUND
        }
        // DEFAULT is added first and THUMBNAIL second, which gives ids 1 and 2.
        val selectedId = when (selected) {
            SettingBackgroundMenuListPopup.DEFAULT_BACKGROUND -> 1
            SettingBackgroundMenuListPopup.THUMBNAIL_BACKGROUND -> 2
        }
        val selectedBackground = ReaderSettingType.Background(selected)
        val selectedChoice = ListDialogFragment.Choice(id = selectedId, item = selectedBackground, title = selected.title)

        setSelectedChoice(selectedChoice)
        val title = UIUtils.getString(R.string.dialog_reader_setting_chat_background_label)
        val choiceMenu = choiceList.map(this.selectedChoice, choiceEventSource)
        menuEventSource.setValue(Event(ReaderSettingMenu(title, choiceMenu)))
        postMenuRefresh()
    }

    fun showCommentMenu() {
        val selectedCommentSetting = AppStartupHelper.commentInParagraph

        var index = 1
        val choiceList = listOf(
                ListDialogFragment.Choice(id = index++, item = CommentInParagraphSettingType.SHOW_ALL, title = CommentInParagraphSettingType.SHOW_ALL.title, layoutId = R.layout.item_comment_setting_choice),
                ListDialogFragment.Choice(id = index++, item = CommentInParagraphSettingType.ONLY_REACTION, title = CommentInParagraphSettingType.ONLY_REACTION.title, layoutId = R.layout.item_comment_setting_choice),
                ListDialogFragment.Choice(id = index++, item = CommentInParagraphSettingType.HIDE_ALL, title = CommentInParagraphSettingType.HIDE_ALL.title, layoutId = R.layout.item_comment_setting_choice),
        )

        // The ids follow the list order above: SHOW_ALL, ONLY_REACTION, HIDE_ALL.
        val selectedId = when (selectedCommentSetting) {
            CommentInParagraphSettingType.SHOW_ALL -> 1
            CommentInParagraphSettingType.ONLY_REACTION -> 2
            CommentInParagraphSettingType.HIDE_ALL -> 3
        }
        val selectedChoice = ListDialogFragment.Choice(id = selectedId, item = selectedCommentSetting, title = selectedCommentSetting.title)

        setSelectedChoice(selectedChoice)
        val title = UIUtils.getString(R.string.reaction_setting_dialog_title)
        val choiceMenu = choiceList.map(this.selectedChoice, choiceEventSource)
        menuEventSource.setValue(Event(ReaderSettingMenu(title, choiceMenu, false)))
        postMenuRefresh()
    }

    /**
     * Only MUTE carries icons for the normal and selected states; the six sound types show a title
     * alone.
     */
    fun showSoundMenu() {
        var index = 1
        val choiceList = listOf(
                ListDialogFragment.Choice(id = index++, item = ReaderSettingType.Sound(SoundMenuListPopup.MUTE), title = SoundMenuListPopup.MUTE.title, icon = ResourceHelper.getDrawableOfAttribute(R.attr.theme_drawable_icon_mute).toBitmap(), iconSelect = ResourceHelper.getDrawableOfAttribute(R.attr.theme_drawable_icon_mute_enable).toBitmap(), layoutId = R.layout.item_setting_choice),
                ListDialogFragment.Choice(id = index++, item = ReaderSettingType.Sound(SoundMenuListPopup.SOUND_TYPE_1), title = SoundMenuListPopup.SOUND_TYPE_1.title, layoutId = R.layout.item_setting_choice),
                ListDialogFragment.Choice(id = index++, item = ReaderSettingType.Sound(SoundMenuListPopup.SOUND_TYPE_2), title = SoundMenuListPopup.SOUND_TYPE_2.title, layoutId = R.layout.item_setting_choice),
                ListDialogFragment.Choice(id = index++, item = ReaderSettingType.Sound(SoundMenuListPopup.SOUND_TYPE_3), title = SoundMenuListPopup.SOUND_TYPE_3.title, layoutId = R.layout.item_setting_choice),
                ListDialogFragment.Choice(id = index++, item = ReaderSettingType.Sound(SoundMenuListPopup.SOUND_TYPE_4), title = SoundMenuListPopup.SOUND_TYPE_4.title, layoutId = R.layout.item_setting_choice),
                ListDialogFragment.Choice(id = index++, item = ReaderSettingType.Sound(SoundMenuListPopup.SOUND_TYPE_5), title = SoundMenuListPopup.SOUND_TYPE_5.title, layoutId = R.layout.item_setting_choice),
                ListDialogFragment.Choice(id = index++, item = ReaderSettingType.Sound(SoundMenuListPopup.SOUND_TYPE_6), title = SoundMenuListPopup.SOUND_TYPE_6.title, layoutId = R.layout.item_setting_choice),
        )
        // The current sound is read live from user, not from the soundSetting snapshot. For
        // example, SOUND_TYPE_3 is the fourth row, so its id is 4.
        val selectedChoice = when (val selectedSound = user?.chatSound?.let { ChatSoundMapper.toSoundPopup(it) }) {
            SoundMenuListPopup.MUTE -> {
                ListDialogFragment.Choice(id = 1, item = ReaderSettingType.Sound(SoundMenuListPopup.MUTE), title = SoundMenuListPopup.MUTE.title)
            }
            SoundMenuListPopup.SOUND_TYPE_1 -> {
                ListDialogFragment.Choice(id = 2, item = ReaderSettingType.Sound(SoundMenuListPopup.SOUND_TYPE_1), title = SoundMenuListPopup.SOUND_TYPE_1.title)
            }
            SoundMenuListPopup.SOUND_TYPE_2 -> {
                ListDialogFragment.Choice(id = 3, item = ReaderSettingType.Sound(SoundMenuListPopup.SOUND_TYPE_2), title = SoundMenuListPopup.SOUND_TYPE_2.title)
            }
            SoundMenuListPopup.SOUND_TYPE_3 -> {
                ListDialogFragment.Choice(id = 4, item = ReaderSettingType.Sound(SoundMenuListPopup.SOUND_TYPE_3), title = SoundMenuListPopup.SOUND_TYPE_3.title)
            }
            SoundMenuListPopup.SOUND_TYPE_4 -> {
                ListDialogFragment.Choice(id = 5, item = ReaderSettingType.Sound(SoundMenuListPopup.SOUND_TYPE_4), title = SoundMenuListPopup.SOUND_TYPE_4.title)
            }
            SoundMenuListPopup.SOUND_TYPE_5 -> {
                ListDialogFragment.Choice(id = 6, item = ReaderSettingType.Sound(SoundMenuListPopup.SOUND_TYPE_5), title = SoundMenuListPopup.SOUND_TYPE_5.title)
            }
            SoundMenuListPopup.SOUND_TYPE_6 -> {
                ListDialogFragment.Choice(id = 7, item = ReaderSettingType.Sound(SoundMenuListPopup.SOUND_TYPE_6), title = SoundMenuListPopup.SOUND_TYPE_6.title)
            }
            else -> null
        } ?: return


        setSelectedChoice(selectedChoice)
        val title = UIUtils.getString(R.string.dialog_reader_setting_chat_voice_label)
        val choiceMenu = choiceList.map(this.selectedChoice, choiceEventSource)
        menuEventSource.setValue(Event(ReaderSettingMenu(title, choiceMenu)))
        postMenuRefresh()
    }

    /**
     * Each mode check is a direct comparison with dialogType, so at most one of them is true.
     */
    fun isChatMode(): Boolean = dialogType == ReaderSettingDialogType.CHAT
    fun isMangaMode(): Boolean = dialogType == ReaderSettingDialogType.MANGA
    fun isNovelMode(): Boolean = dialogType == ReaderSettingDialogType.NOVEL

    companion object {
        private const val DEFAULT_DECREASE_FONT_SIZE = 10
        private const val DEFAULT_INCREASE_FONT_SIZE = 10
        /**
         * Decrease steps only while the size is above this value.
         */
        private const val DEFAULT_FINISH_DECREASE_FONT_SIZE = 50
        /**
         * The decrease button stays on while the size is at least this value, which matches the
         * bound above for sizes that step by 10.
         */
        private const val MIN_DECREASABLE_FONT_SIZE = 51
    }
}
