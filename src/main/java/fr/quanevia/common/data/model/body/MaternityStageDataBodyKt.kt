/*
 * Maps the three domain maternity stage entities to their request bodies. Each function turns the
 * entity's period into the data constant of the same name, copies value across unchanged and
 * leaves the stage name to the body's default. The @file:JvmName fixes the class name that Java
 * callers use to reach these extension functions, which they call as static methods taking the
 * entity as first argument.
 */
@file:JvmName("MaternityStageDataBodyKt")

package fr.quanevia.common.data.model.body

import fr.quanevia.common.data.model.ChildPeriodData
import fr.quanevia.common.data.model.PregnancyPeriodData
import fr.quanevia.common.data.model.TryingPeriodData
import fr.quanevia.common.data.model.body.MaternityStageDataBody.MaternityStageChildDataBody
import fr.quanevia.common.data.model.body.MaternityStageDataBody.MaternityStagePregnancyDataBody
import fr.quanevia.common.data.model.body.MaternityStageDataBody.MaternityStageTryingDataBody
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStageChildEntity
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStageChildEntity.ChildPeriod
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStagePregnancyEntity
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStageTryingEntity
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStageTryingEntity.TryingPeriod

fun MaternityStageChildEntity.toDataModel(): MaternityStageChildDataBody {
    // The when has no else, so a new ChildPeriod value breaks compilation until it is mapped here.
    // Each branch pairs constants by name; for example, MONTHS becomes ChildPeriodData.MONTHS.
    val data = when(this.period) {
        ChildPeriod.YEARS -> ChildPeriodData.YEARS
        ChildPeriod.MONTHS -> ChildPeriodData.MONTHS
        ChildPeriod.WEEKS -> ChildPeriodData.WEEKS
        ChildPeriod.DAYS -> ChildPeriodData.DAYS
        ChildPeriod.BIRTH_DATE -> ChildPeriodData.BIRTH_DATE
        ChildPeriod.EXISTS -> ChildPeriodData.EXISTS
    }
    // type is left out, so the body carries its default "child". value is passed through as is,
    // with no conversion, so it must already be something Parcel.writeValue accepts.
    return MaternityStageChildDataBody(
        period = data,
        value = this.value
    )
}

fun MaternityStagePregnancyEntity.toDataModel(): MaternityStagePregnancyDataBody {
    // All fifteen PregnancyPeriod values are mapped one to one, and branch order has no effect.
    // Each pairs a constant with its namesake; for example, CURRENT_DAYS_OF_WEEK becomes
    // PregnancyPeriodData.CURRENT_DAYS_OF_WEEK.
    val data = when(this.period) {
        PregnancyPeriod.TRIMESTERS -> PregnancyPeriodData.TRIMESTERS
        PregnancyPeriod.CURRENT_MONTHS -> PregnancyPeriodData.CURRENT_MONTHS
        PregnancyPeriod.COMPLETED_MONTHS -> PregnancyPeriodData.COMPLETED_MONTHS
        PregnancyPeriod.CURRENT_WEEKS -> PregnancyPeriodData.CURRENT_WEEKS
        PregnancyPeriod.COMPLETED_WEEKS -> PregnancyPeriodData.COMPLETED_WEEKS
        PregnancyPeriod.CURRENT_DAYS_OF_WEEK -> PregnancyPeriodData.CURRENT_DAYS_OF_WEEK
        PregnancyPeriod.COMPLETED_DAYS_OF_WEEK -> PregnancyPeriodData.COMPLETED_DAYS_OF_WEEK
        PregnancyPeriod.COMPLETED_DAYS -> PregnancyPeriodData.COMPLETED_DAYS
        PregnancyPeriod.CURRENT_DAYS -> PregnancyPeriodData.CURRENT_DAYS
        PregnancyPeriod.REMAINING_DAYS -> PregnancyPeriodData.REMAINING_DAYS
        PregnancyPeriod.BIRTH_DATE -> PregnancyPeriodData.BIRTH_DATE
        PregnancyPeriod.CONCEPTION_DATE -> PregnancyPeriodData.CONCEPTION_DATE
        PregnancyPeriod.LAST_PERIOD_DATE -> PregnancyPeriodData.LAST_PERIOD_DATE
        PregnancyPeriod.CURRENT_WEEK_START_DATE -> PregnancyPeriodData.CURRENT_WEEK_START_DATE
        PregnancyPeriod.EXISTS -> PregnancyPeriodData.EXISTS
    }
    // The stage name defaults to "pregnancy", the same string the response adapter matches on.
    return MaternityStagePregnancyDataBody(
        period = data,
        value = this.value
    )
}

fun MaternityStageTryingEntity.toDataModel(): MaternityStageTryingDataBody {
    // This is the same exhaustive name-for-name mapping over the five TryingPeriod values, so a
    // new one must be added here before the file compiles.
    val data = when(this.period) {
        TryingPeriod.YEARS -> TryingPeriodData.YEARS
        TryingPeriod.MONTHS -> TryingPeriodData.MONTHS
        TryingPeriod.TRIMESTERS -> TryingPeriodData.TRIMESTERS
        TryingPeriod.TRYING_DATE -> TryingPeriodData.TRYING_DATE
        TryingPeriod.EXISTS -> TryingPeriodData.EXISTS
    }
    // The stage name comes from the default "trying", and value is forwarded without any checks.
    return MaternityStageTryingDataBody(
        period = data,
        value = this.value
    )
}
