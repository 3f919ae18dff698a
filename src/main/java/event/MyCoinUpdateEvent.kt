package event

/**
 * Posted when the user's coin balance changed; coin is the new balance as shown, or null when
 * the balance has to be fetched again.
 */
class MyCoinUpdateEvent(val coin: String?)
