package adapter

import app.list.ListItem

/** A row of the reader's content list. */
interface AdapterItem : ListItem
