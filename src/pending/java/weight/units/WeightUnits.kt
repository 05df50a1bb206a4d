package weight.units

import app.format.WeightConverter
import app.units.WeightUnit
import fr.quanevia.tools.weighttracker.data.entity.WeightTracker

fun WeightTracker.weightInUnit(unit: WeightUnit): Double {
    // Only KG goes through the converter; any other unit returns the stored weight unchanged.
    return if (unit == WeightUnit.KG) WeightConverter.toKilograms(weight) else weight
}
