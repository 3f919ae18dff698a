package app.event

import android.os.Build
import java.util.Locale

/**
 * Device facts that change how text inputs are set up.
 */
object KeyboardQuirks {

    private val quirkyManufacturers = setOf("samsung", "huawei", "xiaomi", "oppo", "vivo")

    /**
     * True on makers whose keyboards mangle Thai text through suggestions, so inputs turn
     * suggestions off there.
     */
    @JvmStatic
    val isKnownQuirkyDevice: Boolean
        get() = Build.MANUFACTURER?.lowercase(Locale.US) in quirkyManufacturers
}
