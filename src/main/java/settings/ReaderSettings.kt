package settings

import app.access.ServiceLocator

/**
 * The reading choices a reader screen applies to its rows: the selected display value (0 for the
 * plain scrolling list, 1 for the light one) read from the user's settings.
 */
class ReaderSettings {

    /** The display value picked in the settings: 1 when lite mode is on, else 0. */
    val selectedValue: Int
        get() = if (ServiceLocator.getSettings().isLiteModeEnabled) 1 else 0
}
