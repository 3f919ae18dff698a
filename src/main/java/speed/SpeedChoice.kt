package speed

/**
 * A speaking speed of the chapter's text-to-speech: rate is the speech rate handed to the engine
 * (1 is normal).
 */
data class SpeedChoice(val rate: Float) {

    /** The text shown for this speed, e.g. "1.5x". */
    fun getTitle(): String {
        val text = if (rate % 1f == 0f) rate.toInt().toString() else rate.toString()
        return "${text}x"
    }
}
