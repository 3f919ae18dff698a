package readeritems

import app.list.ListItem

/** What a share-messages picture shows: its header and the messages picked. */
data class ShareContentItem(val header: ShareHeader, val messages: List<ListItem>)
