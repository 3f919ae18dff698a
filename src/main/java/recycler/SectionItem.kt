package recycler

import app.list.ListItem

/**
 * A button row heading a section of the comment box's picker (image or sticker).
 */
interface SectionItem : ListItem
