package html

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** The HTML of [text], paragraphs laid out as [option] (a HtmlCompat.TO_HTML_* flag) says. */
fun toHtml(text: Spanned, option: Int): String = HtmlCompat.toHtml(text, option)
