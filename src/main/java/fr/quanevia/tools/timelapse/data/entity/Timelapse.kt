package fr.quanevia.tools.timelapse.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A timelapse, a row of the `Timelapse` table: its frames as a JSON list in [images], the rendered video at [outputPath],
 * and [reEncodeVideo] set while the video must be rendered again.
 */
@Entity(tableName = "Timelapse")
data class Timelapse(
    @PrimaryKey @ColumnInfo(name = "uuid") val id: String,
    val position: Int,
    val name: String,
    val images: String,
    val outputPath: String,
    val reEncodeVideo: Boolean
)
