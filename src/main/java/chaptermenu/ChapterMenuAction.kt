package chaptermenu

import com.dorvoza.readawrite.R

/** The entries of a chapter's share menu; [title] is the text each entry shows. */
enum class ChapterMenuAction(val title: Int) {
    SHARE(R.string.reader_share_share),
}
