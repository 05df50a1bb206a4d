/*
 * Domain form of a baby name, holding a typed gender, a nullable liked state and a custom-entry
 * flag.
 */
package fr.quanevia.tools.ralrimex.domain.model

import genders.BabyNameGender
import androidx.annotation.Keep

@Keep
data class BabyNameEntity(

    val id: String,

    val originKey: String,

    val gender: BabyNameGender,

    val name: String,

    val liked: Boolean?,

    val isCustom: Boolean,

    var meaningFr: String?,

    var meaningEn: String?
)
