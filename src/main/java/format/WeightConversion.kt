package format

import extensions.roundTo

/** Pounds in one kilogram. */
private const val POUNDS_PER_KILOGRAM = 2.20462262

/**
 * Kilograms to pounds, rounded to one decimal: the weight pickers show one decimal digit, and they split the value's
 * text at the dot, so a longer fraction would not fit them.
 */
fun Double.kilogramsToPounds(): Double = (this * POUNDS_PER_KILOGRAM).roundTo(1)

/** Pounds to kilograms, rounded to one decimal like [kilogramsToPounds]. */
fun Double.poundsToKilograms(): Double = (this / POUNDS_PER_KILOGRAM).roundTo(1)
