package app.event

import androidx.lifecycle.Observer

/**
 * An Observer of Events that hands an event's content to onEventUnhandledContent only the first
 * time the event is seen; an event already handled is skipped.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>?) {
        event?.getContentIfNotHandled()?.let { onEventUnhandledContent(it) }
    }
}
