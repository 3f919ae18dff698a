package callback

import tagresult.TagLoadListener

/**
 * Receives the suggestions loaded for the text typed in a search field: the same answers as
 * TagLoadListener, under the name search views implement.
 */
interface TagSearchCallback : TagLoadListener
