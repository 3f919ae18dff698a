package app.event

import kotlin.math.roundToInt

/** The nearest whole number, halves rounded up: 7.5 gives 8. */
fun Double.toRoundedInt(): Int = roundToInt()
