package reader

import androidx.recyclerview.widget.PagerSnapHelper

/** Snaps the cartoon reader's list to one page at a time, as manga pages are turned. */
class MangaSnapHelper : PagerSnapHelper()
