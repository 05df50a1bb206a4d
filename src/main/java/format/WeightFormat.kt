package format

import java.util.Locale

/**
 * A number with [decimals] fraction digits in the user's locale; the weight statistics format the
 * change in pounds with it.
 */
fun formatDecimal(value: Double, decimals: Int): String = String.format(Locale.getDefault(), "%.${decimals}f", value)

/**
 * A stored weight in kilograms, one decimal. The tracker keeps
 * weights in pounds (weightInUnit converts them to kilograms for the KG unit), so the statistics
 * show their KG texts through this.
 */
fun formatWeight(value: Double): String = formatDecimal(value.poundsToKilograms(), 1)
