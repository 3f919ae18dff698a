/*
 * A view model for an image message picked by URI. As with the GIF variant, changes of alignment
 * and character produce data-class copies, and content equality rests on the URL alone. On
 * construction it tries to load a preview drawable from that URI through the app's
 * ContentResolver.
 */
package app.braberio

import android.graphics.drawable.Drawable
import android.net.Uri
import app.braberio.reader.BrabeRioImageModel
import app.event.AppContextHolder
import app.list.ListItem
import app.util.isNotNullOrEmpty
import com.dorvoza.readawrite.business.users.UserFontSetting
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import java.io.FileNotFoundException

data class CreateBrabeRioImageViewModel(
    override val model: BrabeRioImageModel,
    private val initialSelected: Boolean = false,
    private val initialMultipleSelectingStatus: Int = 1,
    private val initialFontSize: UserFontSetting,
    private val initialFontType: Int
) : CreateBrabeRioMessageViewModel(
    model = model,
    initialSelected = initialSelected,
    initialMultipleSelectingStatus = initialMultipleSelectingStatus,
    initialFontSize = initialFontSize,
    initialFontType = initialFontType,
) {
    /**
     * This runs in the initializer, so every copy made by asLeftAligned, asRightAligned,
     * withCharacter or toDescriptor opens and decodes the image again. Only FileNotFoundException
     * turns into a null preview; any other exception escapes the constructor.
     */
    private val preview: Drawable? = try {
        val inputStream = AppContextHolder.getInstance().context.contentResolver.openInputStream(
            Uri.parse(model.imageUrl)
        )
        // use closes the stream after decoding, even if decoding throws.
        inputStream.use { Drawable.createFromStream(it, "ss") }
    } catch (e: FileNotFoundException) {
        null
    }
    val imageUrl: String
        get() = model.imageUrl
    /**
     * Both checks read the model on each call, so they follow the model this copy was built with.
     */
    fun hasDescription() = isNotNullOrEmpty(model.description)
    fun hasTitle() = isNotNullOrEmpty(model.title)

    override fun asLeftAligned( multipleSelectingStatus: Int): CreateBrabeRioMessageViewModel = copy(
        model = model.copyForLeft(),
        initialMultipleSelectingStatus = multipleSelectingStatus
    )

    override fun asRightAligned( multipleSelectingStatus: Int): CreateBrabeRioMessageViewModel = copy(
        model = model.copyForRight(),
        initialMultipleSelectingStatus = multipleSelectingStatus
    )

    override fun toDescriptor(): ListItem = copy()

    override fun isContentSame(item: CreateBrabeRioMessageViewModel): Boolean {
        return if (item is CreateBrabeRioImageViewModel) {
            imageUrl == item.imageUrl
        } else {
            false
        }
    }

    override fun withCharacter(
        multipleSelectingStatus: Int,
        newCharacter: BrabeRioCharacterModel,
    ) = copy(
        model = model.withCharacter(newCharacter),
        initialMultipleSelectingStatus = multipleSelectingStatus
    )
}
