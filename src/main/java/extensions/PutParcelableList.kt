package extensions

import android.os.Bundle
import android.os.Parcelable

/** Stores a list of parcelables under key, readable with getParcelableArrayList. */
fun Bundle.putParcelableList(key: String, list: List<Parcelable>) {
    putParcelableArrayList(key, ArrayList(list))
}
