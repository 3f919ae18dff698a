package extensions

import android.os.Bundle
import android.os.Parcelable

/** Stores a list of parcelables under key; a null list stores null. */
fun Bundle.putList(key: String, list: List<Parcelable>?) {
    putParcelableArrayList(key, list?.let { ArrayList(it) })
}
