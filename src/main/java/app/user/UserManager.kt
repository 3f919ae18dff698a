package app.user

/**
 * Marks the user role of a view contract (see app.reader.settings.ReaderSettingView); the
 * contracts that extend it name the calls.
 */
interface UserManager
