package chatreader

import app.braberio.reader.BrabeRioReaderUtils
import app.list.ListItem
import app.stats.StatsItem
import braberio.BrabeRioMessage
import com.dorvoza.readawrite.business.users.ChatSound
import com.dorvoza.readawrite.ui.YourNameWithVersion
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import com.dorvoza.readawrite.ui.braberio.BrabeRioSocialMessageModel
import speed.SpeedChoice

/**
 * The chat-novel side of the reader screen: message sounds, characters, social posts, sharing of
 * messages and the text-to-speech speed.
 */
interface ChatReaderView {
    fun showBrabeRioList(menuList: List<StatsItem<ChatSound>>)

    fun showChatCharacter(character: BrabeRioCharacterModel, isEditable: Boolean, isPreview: Boolean, version: YourNameWithVersion?)

    fun openShareImageScreen(messageCount: Int, messagePosition: Int)

    fun onReaderAction(eventAction: BrabeRioReaderUtils)

    fun playSound(soundFile: Int)

    fun stopSound()

    fun showSpeedChoice(model: SpeedChoice)

    /** Text-to-speech is not available on the device. */
    fun showErrorTSSDialog()

    fun showShareMessageDialog(messageAutoSelectedList: List<ListItem>, messageList: List<BrabeRioMessage>, selectedPosition: Int)

    fun showBrabeRioSocial(brabeRio: BrabeRioSocialMessageModel, createNew: Boolean)
}
