package commentlist

import adapter.AdapterUtils

/**
 * The list adapter of a comment page; the presenter is each row's listener, so row taps reach it.
 */
class CommentAdapter(presenter: Any?) : AdapterUtils(presenter = presenter)
