package adapter

import app.list.ListItem

/** A row of the reader's chat-novel list. */
interface ChatNovelReaderItem : ListItem
