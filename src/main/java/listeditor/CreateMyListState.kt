package listeditor

import android.content.Context
import android.net.Uri
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.list.ListItem
import com.dorvoza.readawrite.R

/**
 * The list form's values, one row each: thumbnail, name, description, privacy and the save
 * button. A change to any of them after the form is filled raises [hasChanges].
 */
class CreateMyListState {

    private val newList = ObservableBoolean(true)
    private val changes = ObservableBoolean(false)

    private val thumbnail = ThumbnailItem()
    private val name = TextInputItem(R.string.create_my_list_name_title, R.string.create_my_list_name_hint, NAME_MAX_LENGTH)
    private val description = TextInputItem(
        R.string.create_my_list_description_title,
        R.string.create_my_list_description_hint,
        DESCRIPTION_MAX_LENGTH,
    )
    private val privacy = PrivacyItem()
    private val footer = FooterItem(this)

    init {
        val markChanged = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                changes.set(true)
            }
        }
        thumbnail.image().addOnPropertyChangedCallback(markChanged)
        name.text().addOnPropertyChangedCallback(markChanged)
        description.text().addOnPropertyChangedCallback(markChanged)
        privacy.isPublic().addOnPropertyChangedCallback(markChanged)
    }

    /** True until the form is filled from a list to edit. */
    fun isNewList(): ObservableBoolean = newList

    fun hasChanges(): ObservableBoolean = changes

    fun thumbnailItem(): ThumbnailItem = thumbnail

    fun nameItem(): TextInputItem = name

    fun descriptionItem(): TextInputItem = description

    fun privacyItem(): PrivacyItem = privacy

    fun footerItem(): FooterItem = footer

    /** The list's picture: one picked on the device, else the one the list already has. */
    class ThumbnailItem : ListItem {
        private val rawOriginal = ObservableField<String>()
        private val image = ObservableField<Uri>()

        /** The address of the picture the list has on the server. */
        fun rawOriginal(): ObservableField<String> = rawOriginal

        /** The picture picked and cropped on the device, if any. */
        fun image(): ObservableField<Uri> = image

        fun setImage(context: Context?, uri: Uri?) {
            if (context == null || uri == null) return
            image.set(uri)
        }

        override fun getLayoutResource(): Int = R.layout.recyclerview_item_create_item_choose_image
    }

    /** A text field with its title, hint and longest length. */
    class TextInputItem(val titleRes: Int, val hintRes: Int, val maxLength: Int) : ListItem {
        private val text = ObservableField<String>()

        fun text(): ObservableField<String> = text

        override fun getLayoutResource(): Int = R.layout.recyclerview_item_create_item_description
    }

    /** Whether everyone may see the list. */
    class PrivacyItem : ListItem {
        private val isPublic = ObservableBoolean(false)

        fun isPublic(): ObservableBoolean = isPublic

        override fun getLayoutResource(): Int = R.layout.recyclerview_item_create_item_privacy
    }

    /** The save button; it reads "create" for a new list and "save" for one being edited. */
    class FooterItem(private val owner: CreateMyListState) : ListItem {
        /** The form the button saves. */
        fun state(): CreateMyListState = owner

        fun isNewList(): ObservableBoolean = owner.isNewList()

        override fun getLayoutResource(): Int = R.layout.recyclerview_item_create_my_list_save_button
    }

    companion object {
        const val NAME_MAX_LENGTH = 60
        const val DESCRIPTION_MAX_LENGTH = 300
    }
}
