/*
 * Models maternity stage facts as parcelable entries. Each subclass pairs a child, trying or
 * pregnancy period with an untyped value whose real type depends on that period. The enums'
 * companion functions turn text into periods.
 */
package fr.quanevia.common.domain.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Keep
sealed class MaternityStageEntity(open val value: Any = Any()) : Parcelable {

    /**
     * MaternityStageChildEntity
     * - period: child period
     * - value: generic value of the period
     */
    @Keep
    @Parcelize
    data class MaternityStageChildEntity(
        val period: ChildPeriod,
        override val value: @RawValue Any
    ) : MaternityStageEntity(value) {

        @Keep
        enum class ChildPeriod {
            YEARS,
            MONTHS,
            WEEKS,
            DAYS,
            BIRTH_DATE,
            EXISTS,
            ;

            companion object {
                /**
                 * Matches only text that is already lowercase: "weeks" gives WEEKS, but "Weeks" or
                 * null gives null.
                 */
                @Suppress("unused")
                fun find(period: String?) = values().find { it.name.lowercase() == period }
            }
        }
    }

    /**
     * MaternityStageTryingEntity
     * - period: trying period
     * - value: generic value of the period
     */
    @Keep
    @Parcelize
    data class MaternityStageTryingEntity(
        val period: TryingPeriod,
        override val value: @RawValue Any
    ) : MaternityStageEntity(value) {

        @Keep
        enum class TryingPeriod {
            YEARS,
            MONTHS,
            TRIMESTERS,
            TRYING_DATE,
            EXISTS,
            ;

            companion object {
                /**
                 * Uses the same lowercase-only match as ChildPeriod.find, so "trying_date" gives
                 * TRYING_DATE.
                 */
                @Suppress("unused")
                fun find(period: String?) = values().find { it.name.lowercase() == period }
            }
        }
    }

    /**
     * MaternityStagePregnancyEntity
     * - period: pregnancy period
     * - value: generic value of the period
     */
    @Keep
    @Parcelize
    data class MaternityStagePregnancyEntity(
        val period: PregnancyPeriod,
        override val value: @RawValue Any
    ) : MaternityStageEntity(value) {

        @Keep
        enum class PregnancyPeriod {
            TRIMESTERS,
            CURRENT_MONTHS,
            COMPLETED_MONTHS,
            CURRENT_WEEKS,
            COMPLETED_WEEKS,
            CURRENT_DAYS_OF_WEEK,
            COMPLETED_DAYS_OF_WEEK,
            COMPLETED_DAYS,
            CURRENT_DAYS,
            REMAINING_DAYS,
            BIRTH_DATE,
            CONCEPTION_DATE,
            LAST_PERIOD_DATE,
            CURRENT_WEEK_START_DATE,
            EXISTS,
            ;

            companion object {
                /**
                 * Unlike find, this lowercases the input first, so "Current_Weeks" and
                 * "current_weeks" both give CURRENT_WEEKS; null or unknown text gives null.
                 */
                fun map(period: String?) = values().find { it.name.lowercase() == period?.lowercase() }
            }
        }
    }
}
