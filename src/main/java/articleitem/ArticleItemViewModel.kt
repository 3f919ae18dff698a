package articleitem

import app.list.ListItem

/**
 * A row of an article search list: an article, or the header, divider and footers around them.
 */
interface ArticleItemViewModel : ListItem
