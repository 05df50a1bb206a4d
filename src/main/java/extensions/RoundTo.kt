package extensions

import kotlin.math.pow
import kotlin.math.roundToLong

/** This number rounded half up to [decimals] decimal places (1234 / 1000.0 rounded to 1 gives 1.2). */
fun Double.roundTo(decimals: Int): Double {
    val factor = 10.0.pow(decimals)
    return (this * factor).roundToLong() / factor
}
