/*
 * Keeps an EditText and a SearchEditItem's currentText in step both ways, and passes typing,
 * focus, the done key and delete-on-empty to the listener that is set. Setting the view model
 * moves the property callbacks from the old item to the new one and then calls show, which copies
 * the item's text, hint and line count into the field. Edits flow back through the text watcher.
 * Each direction compares text before writing, so neither write bounces back.
 */
package app.databinding

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.databinding.DataBindingComponent
import androidx.databinding.Observable
import app.tag.TagSearchCallback
import app.tag.TagSearchListener
import com.dorvoza.readawrite.BR
import ui.store.search2.SearchEditItem

/**
 * Binding of recyclerview_edit_text_tag_item, the search field of a tag search (SearchEditItem):
 * its text kept in step with the item's current text both ways, its hint and lines. A listener
 * hears the text and focus (TagSearchListener), the done key sends the text as a tag, and the
 * delete key in an empty field removes the last tag (TagSearchCallback).
 */
class RecyclerviewEditTextTagItemBinding(c: DataBindingComponent?, v: View) : PlainBinding(c, v) {
    /**
     * The root itself must be an EditText, and any other view fails this cast at construction.
     */
    val editText: EditText = v as EditText
    private var item: SearchEditItem? = null
    private var listener: Any? = null

    private val changed = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) = show()
    }

    init {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString().orEmpty()
                // The text is written only when it differs. That write fires changed, and show
                // then finds the field already equal and skips setText, so the loop ends here.
                item?.currentText?.takeIf { it.get() != text }?.set(text)
                (listener as? TagSearchListener)?.onSearchTextChanged(text)
            }
        })
        editText.setOnEditorActionListener { view, actionId, event ->
            val done = actionId == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER
            val target = listener as? TagSearchListener
            if (done && target != null) target.onTagSubmitted(view.text.toString())
            done && target != null
        }
        // A tag is removed only on the key-down of Delete in an empty field with a
        // TagSearchCallback listener, so one press removes one tag. Otherwise the key is not
        // consumed and the field handles it.
        editText.setOnKeyListener { _, keyCode, event ->
            val removeLast = keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN &&
                editText.text.isEmpty() && listener is TagSearchCallback
            if (removeLast) (listener as TagSearchCallback).removeLastTag()
            removeLast
        }
        editText.setOnFocusChangeListener { _, hasFocus ->
            (listener as? TagSearchListener)?.onSearchFocusChanged(hasFocus, editText.text.toString())
        }
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when (variableId) {
            BR.listener -> listener = value
            BR.viewModel -> {
                // The callbacks leave the old item first, so its later changes no longer rewrite
                // this field.
                item?.currentText?.removeOnPropertyChangedCallback(changed)
                item?.searchEditTextHint?.removeOnPropertyChangedCallback(changed)
                item = value as? SearchEditItem
                item?.currentText?.addOnPropertyChangedCallback(changed)
                item?.searchEditTextHint?.addOnPropertyChangedCallback(changed)
                show()
            }
            else -> return false
        }
        return true
    }

    private fun show() {
        val item = item ?: return
        val text = item.currentText.get().orEmpty()
        // Comparing first avoids resetting the cursor and firing the watcher again when nothing
        // changed.
        if (editText.text.toString() != text) editText.setText(text)
        editText.hint = item.searchEditTextHint.get()
        editText.maxLines = item.lines.get()
    }
}
