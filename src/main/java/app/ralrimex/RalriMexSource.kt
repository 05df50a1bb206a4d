package app.ralrimex

import fr.quanevia.tools.ralrimex.domain.model.RalriMexConfig
import genders.BabyNameGender
import names.NameRepository

/**
 * The baby-name filters before the user saves any: every gender, no last name, names up to 16
 * letters (the filter screen's start values) and every origin.
 */
object RalriMexSource {
    fun buildConfig(): RalriMexConfig = RalriMexConfig(
        genders = setOf(BabyNameGender.GIRL, BabyNameGender.BOY, BabyNameGender.BOTH),
        lastName = "",
        maxNameLength = 16,
        origins = NameRepository.getOrigins().toSet()
    )
}
