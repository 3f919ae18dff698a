package app.event

import android.content.Context

/**
 * Switches for features that are turned on per install, kept in the "feature_flags" preferences.
 */
object FeatureFlags {

    /**
     * Whether the writer's hub shows the report tabs instead of the novel tabs; off unless set.
     */
    @JvmStatic
    fun useReportTabs(): Boolean {
        val context = AppContextHolder.getInstance().getContext() ?: return false
        return context.getSharedPreferences("feature_flags", Context.MODE_PRIVATE)
            .getBoolean("use_report_tabs", false)
    }
}
