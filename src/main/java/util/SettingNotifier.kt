package util

import eventbus.EventBus

/**
 * Tells the app that a reader setting changed, by posting [SettingChangedEvent] on the bus, so
 * every open screen can redraw with the new setting.
 */
class SettingNotifier private constructor() {

    /** Posted when a reader setting changed. */
    class SettingChangedEvent

    fun notifyChanged() {
        EventBus.post(SettingChangedEvent())
    }

    companion object {
        private val instance = SettingNotifier()

        @JvmStatic
        fun getInstance(): SettingNotifier = instance
    }
}
