package braberio

import app.braberio.reader.BrabeRioItemModel

/** A chat-novel row that is a message said by a character. */
abstract class BrabeRioMessage(override val model: BrabeRioItemModel) : BrabeRioItem(model)
