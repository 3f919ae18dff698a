package helper

import java.net.URLEncoder

/**
 * The text URL-encoded for handing to the web editor's JavaScript inside a javascript: address,
 * with spaces kept as %20 so the page decodes it with decodeURIComponent.
 */
fun String.urlEncodeHtml(): String = URLEncoder.encode(this, "UTF-8").replace("+", "%20")
