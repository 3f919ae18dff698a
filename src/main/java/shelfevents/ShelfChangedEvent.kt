package shelfevents

/** Posted on the bus when an article left or joined the user's shelf, so shelf screens reload. */
class ShelfChangedEvent
