/*
 * Looks for a name in a tag list, matching either exactly or ignoring case under the default
 * locale; a tag whose name is null never matches.
 */
package ui.store.search2

import java.util.Locale

fun List<SearchTagItemViewModel>.containsTagName(name: String): Boolean =
    any { tagItem -> tagItem.tagName.get() == name || tagItem.tagName.get()?.lowercase(Locale.getDefault()) == name.lowercase(Locale.getDefault()) }
