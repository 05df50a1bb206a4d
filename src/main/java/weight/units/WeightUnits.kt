/*
 * Returns the tracker's weight, converted from pounds when kilograms are requested.
 */
package weight.units

import format.poundsToKilograms
import weight.WeightUnit
import fr.quanevia.tools.weighttracker.data.entity.WeightTracker

fun WeightTracker.weightInUnit(unit: WeightUnit): Double {
    return if (unit == WeightUnit.KG) weight.poundsToKilograms() else weight
}
