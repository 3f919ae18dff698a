package textlimit

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Caps the text of an editor: once typing pauses for [debounceTime] ms and the text is longer
 * than [limitChars], the text is cut back to the limit and [onLimitExceeded] runs.
 */
object TextLimitHelper {

    fun attach(
        editText: EditText,
        scope: LifecycleOwner,
        limitChars: Int,
        textColor: Int,
        debounceTime: Long,
        onLimitExceeded: () -> Unit
    ) {
        editText.setTextColor(textColor)
        editText.addTextChangedListener(object : TextWatcher {
            private var check: Job? = null

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                check?.cancel()
                check = scope.lifecycleScope.launch {
                    delay(debounceTime)
                    val text = editText.text ?: return@launch
                    if (text.length > limitChars) {
                        text.delete(limitChars, text.length)
                        onLimitExceeded()
                    }
                }
            }
        })
    }
}
