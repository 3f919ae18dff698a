/*
 * Pairs a URL with an optional UrlLoader callback, which may be null.
 */
package app.items2

import app.loader.UrlLoader.Callback

class UrlRequest(
    val url: String,
    val callback: Callback?
)
