package app.event

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Applies the app's language to a context before its resources are first read.
 */
object LocaleHelper {

    /**
     * The app's default language, Thai.
     */
    @JvmField
    val defaultLocale: Locale = Locale("th", "TH")

    /**
     * A context whose configuration uses the given language code, e.g. "th"; the default locale
     * of the process is set to match.
     */
    @JvmStatic
    fun wrapContext(base: Context, language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val config = Configuration(base.resources.configuration)
        config.setLocale(locale)
        return base.createConfigurationContext(config)
    }
}
