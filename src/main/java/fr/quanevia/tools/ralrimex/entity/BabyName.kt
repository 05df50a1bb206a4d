package fr.quanevia.tools.ralrimex.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A name of the baby-name catalogue, a row of the `BabyName` table. [liked] is null until the user answers, then true or
 * false. [originKey] holds comma-separated origin string keys.
 */
@Entity(tableName = "BabyName")
data class BabyName(
    @PrimaryKey @ColumnInfo(name = "uuid") val id: String,
    @ColumnInfo(name = "origin_key") val originKey: String,
    @ColumnInfo(name = "gender") val gender: Int,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "name_length") val nameLength: Int,
    @ColumnInfo(name = "liked") var liked: Boolean?,
    @ColumnInfo(name = "significationFr") val meaningFr: String?,
    @ColumnInfo(name = "significationEn") val meaningEn: String?,
    @ColumnInfo(name = "popularityFr") val popularityFr: Double,
    @ColumnInfo(name = "popularityEn") val popularityEn: Double
)
