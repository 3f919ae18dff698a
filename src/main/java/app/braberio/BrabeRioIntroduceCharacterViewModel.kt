/*
 * Character row whose cover config, name and description are built once into observable fields,
 * with the text formatted using the optional name. Content equality adds a name check, and the
 * drawables follow the current theme and the model's visibility.
 */
package app.braberio

import listitem.CardConfig
import app.list.ListItem
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.databinding.ObservableField
import app.access.ServiceLocator
import app.event.AppContextHolder
import app.event.NumberFormatter
import app.event.ResourceUtils
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverStrictMode
import com.dorvoza.readawrite.ui.YourNameWithVersion
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import common.ResourceHelper

data class BrabeRioIntroduceCharacterViewModel(
    override val model: BrabeRioCharacterModel,
    val forceCensorContent: Boolean,
    private val strictMode: UnPromotedCoverStrictMode,
    private val yourName: YourNameWithVersion? = null,
    private val articleContentThumbnailEdition: Int,
    private val useImage2x: Boolean = true,
) : BrabeRioCharacterItem(model) {

    override val layoutId: Int
        get() = R.layout.social_memory_introduce_character_list_item

    /**
     * A row of another subclass is never the same content here, even when the base check passes.
     */
    override fun isSameContent(item: ListItem): Boolean {
        return super.isSameContent(item) && item is BrabeRioIntroduceCharacterViewModel && item.yourName == this.yourName
    }

    /**
     * Picks the 2x or plain URL, then appends the edition as a query unless it is 0; edition 5
     * turns ".../a.png" into ".../a.png?app_time=5".
     */
    private fun buildImageUrl(): String {
        return if (useImage2x) {
            model.imageUrl2x
        } else {
            model.imageUrl
        } + if (articleContentThumbnailEdition == 0) {
            ""
        } else {
            "?app_time=${articleContentThumbnailEdition}"
        }
    }

    /**
     * The URL and the cover setting are read once here, so a later change to that setting doesn't
     * update this field.
     */
    val imageState = ObservableField(
        CardConfig.Factory.create(
            buildImageUrl(),
            model.cover.type,
            ServiceLocator.appSettings.isShowAllCoverEnabled,
            strictMode
        )
    )
    val nameState = ObservableField(NumberFormatter.format(model.title, yourName))
    private val titleState = ObservableField(NumberFormatter.format(model.description, yourName))

    val isVisible: Boolean = model.isVisible

    /**
     * This is a getter, so each read checks the theme in effect at that moment.
     */
    val placeholderDrawable: Drawable
        get() = if (ResourceUtils.isDarkTheme(AppContextHolder.instance.context)) {
            ResourceHelper.getDrawableOfAttribute(2130969283)
        } else {
            ResourceHelper.getDrawable(AppContextHolder.instance.context, 2131230820)
        }

    /**
     * Rows whose model isn't visible get no teaser icon.
     */
    fun getTeaserDrawable(context: Context): Drawable? {
        return if (isVisible) {
            ResourceHelper.getDrawableWithTheme(context, R.attr.ic_share_teaser)
        } else {
            null
        }
    }
}
