package tags

import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel

/** A tag of a work shown as a row of its summary; [tag] is what it opens. */
class TagItem(val tag: TagViewModel)
