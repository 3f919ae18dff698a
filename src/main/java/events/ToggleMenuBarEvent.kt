package events

/** Posted to show the reader's menu bars when hidden, or hide them when shown. */
class ToggleMenuBarEvent
