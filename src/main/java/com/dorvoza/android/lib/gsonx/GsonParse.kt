package com.dorvoza.android.lib.gsonx

/**
 * Reads this JSON text as a [T]; null when the text is not valid JSON of that type.
 */
inline fun <reified T> String.parse(): T? =
    try {
        GsonHelper.fromJson(this, T::class.java)
    } catch (e: JsonParseException) {
        null
    }
