package app.event

import com.dorvoza.android.lib.gsonx.GsonHelper
import kotlin.math.roundToInt

/**
 * Null-safe defaults, small conversions, and reports of branches the code does not expect to
 * reach.
 */
object NullSafeUtils {

    private var unexpectedCount = 0

    @JvmStatic
    fun getInstance(): NullSafeUtils = this

    @JvmStatic
    fun safeString(value: String?): String = value ?: ""

    @JvmStatic
    fun safeInt(value: Int?): Int = value ?: 0

    @JvmStatic
    fun floatOrZero(value: Float?): Float = value ?: 0f

    @JvmStatic
    fun orDefault(value: String?): String = value ?: ""

    @JvmStatic
    fun orDefaultInt(value: Int?): Int = value ?: 0

    /**
     * The value rounded half up to a whole number, e.g. 1.5 gives 2.
     */
    @JvmStatic
    fun round(value: Double): Int = value.roundToInt()

    /**
     * Runs block only when condition holds.
     */
    @JvmStatic
    inline fun runIf(condition: Boolean, block: () -> Unit) {
        if (condition) block()
    }

    /**
     * The ids as a JSON array, e.g. [1,2,3].
     */
    @JvmStatic
    fun joinIds(ids: List<Int>): String = GsonHelper.toJson(ids)

    @JvmStatic
    fun toJson(value: Any): String = GsonHelper.toJson(value)

    /**
     * Reports an action that has no handler for the current state.
     */
    fun notifyAction() = report("action without handler")

    /**
     * Reports an error result that no branch handles.
     */
    fun reportUnhandledError() = report("unhandled error")

    /**
     * Reports a state the caller's branches do not cover.
     */
    fun logUnexpectedState() = report("unexpected state")

    /**
     * Clears the count of reports made so far.
     */
    @Synchronized
    fun reset() {
        unexpectedCount = 0
    }

    @Synchronized
    private fun report(what: String) {
        unexpectedCount++
        CrashReporter.logError("$what (#$unexpectedCount)", IllegalStateException(what))
    }
}
