/*
 * Stored form of the settings, with an optional surname and filters whose genders are kept as
 * integer ids.
 */
package fr.quanevia.tools.ralrimex.domain.model

import genders.BabyNameGender
import androidx.annotation.Keep

@Keep
data class RalriMexConfigLocalModel(
        val lastname: String? = null,
        val filters : BabyNameFiltersLocalModel
) {

    data class  BabyNameFiltersLocalModel(
            val genderIds: Set<Int>,
            val maxNameLength: Int,
            val origins: Set<String>
    )
}
