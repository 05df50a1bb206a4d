package fr.quanevia.tools.ralrimex.domain.model

import genders.BabyNameGender

/** A name the user adds to the liked names (written from RalriMexLikedViewModel and RalriMexRepositoryImpl). */
data class CreateBabyNameEntity(
    val name: String,
    val originKey: String,
    val gender: BabyNameGender,
    val liked: Boolean
)
