package common

import androidx.annotation.StringRes
import app.event.ResourceUtils
import app.event.ToastUtils

/** The text of this string resource. */
fun @receiver:StringRes Int.resToString(): String = ResourceUtils.getString(this)

/** The text of this string resource. */
fun @receiver:StringRes Int.text(): String = ResourceUtils.getString(this)

/** This format string resource filled with args. */
fun @receiver:StringRes Int.resToFormattedString(vararg args: Any?): String =
    ResourceUtils.getFormattedString(this, *args)

/** Shows this text in a short toast. */
fun String.toast() = ToastUtils.showToast(this)

/**
 * The address of an image the reader's web view shows: a scheme-relative address ("//host/x")
 * gets https, any other is kept.
 */
fun String.toImageUrl(): String {
    val url = trim()
    return if (url.startsWith("//")) "https:$url" else url
}
