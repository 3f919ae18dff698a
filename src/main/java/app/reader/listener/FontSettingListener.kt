package app.reader.listener

/** Hears the reader's font settings; the settings screen it is given to tells it of changes. */
interface FontSettingListener
