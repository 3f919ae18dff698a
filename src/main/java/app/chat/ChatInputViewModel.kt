/*
 * Holds the observable state of a chat input bar for data binding. Most fields are public flags
 * that the view and host toggle directly. Background and text colour are private, exposed through
 * getters, and change only via updateTheme, which the showAttachment callback registered in init
 * also calls.
 */
package app.chat

import android.graphics.drawable.Drawable
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.dorvoza.readawrite.R
import common.ResourceHelper.getColorOfAttribute
import common.ResourceHelper.getDrawableOfAttribute
import adapter.CommentStateViewModel

class ChatInputViewModel {
    @JvmField val loading = ObservableBoolean(false)
    @JvmField val sendEnabled = ObservableBoolean(true)
    @JvmField val pickerState = CommentStateViewModel(false, null)
    @JvmField val text = ObservableField("")
    @JvmField val showStickers = ObservableBoolean(false)
    @JvmField val showEmoji = ObservableBoolean(false)
    @JvmField val focused = ObservableBoolean(false)
    @JvmField val hint = ObservableField("")
    @JvmField val expanded = ObservableBoolean(false)
    @JvmField val showAttachment = ObservableBoolean(false)
    private val background = ObservableField<Drawable>(getDrawableOfAttribute(R.attr.inputBg))
    private val textColor = ObservableInt(getColorOfAttribute(R.attr.textEPrimary))

    private var selectedIndex: Int? = null

    /**
     * Registered only on showAttachment, so the cast holds and the new flag drives updateTheme:
     * true picks the _D drawable with textHPrimary, false the defaults.
     */
    init {
        // Restyle the input whenever showAttachment toggles
        showAttachment.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                updateTheme((sender as ObservableBoolean).get())
            }
        })
    }

    fun clearText() {
        text.set("")
    }

    fun getText(): String? = text.get()

    fun getBackground(): ObservableField<Drawable> = background

    fun getTextColor(): ObservableInt = textColor

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    /**
     * Both observables are set together, so bound views see background and text colour change as a
     * pair.
     */
    fun updateTheme(dark: Boolean) {
        background.set(
            if(dark) getDrawableOfAttribute(R.attr.inputBg_D)
            else getDrawableOfAttribute(R.attr.inputBg)
        )
        textColor.set(
            if(dark) getColorOfAttribute(R.attr.textHPrimary)
            else getColorOfAttribute(R.attr.textEPrimary)
        )
    }
}
