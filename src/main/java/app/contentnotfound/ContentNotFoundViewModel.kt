/*
 * Bindable state for a not-found screen: visibility and loading flags that both start true, a
 * snackbar state built from false and an empty string, and an icon color taken from the theme.
 */
package app.contentnotfound

import adapter.CommentStateViewModel
import android.content.Context
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.common.ContentNotFoundData
import app.common.getColorByTheme

class ContentNotFoundViewModel(val contentNotFoundViewModel: ContentNotFoundData = ContentNotFoundData(),
                               private val iconRes: Int = 2130968644) :
    BaseObservable() {

    val visible = ObservableBoolean(true)
    val loadingVisible = ObservableBoolean(true)
    private val retryVisible = ObservableBoolean(true)
    private val message = ObservableField<String>("")
    val snackbar = CommentStateViewModel(false, "")


    /**
     * Passes iconRes to getColorByTheme on the given context, so the color depends on that
     * context's theme.
     */
    fun getIconColor(context: Context): Int {
        return context.getColorByTheme(iconRes)
    }
}
