/*
 * Maps a stored timelapse row to the TimelapseStamp model, parsing the row's images JSON into
 * frames with Gson and carrying outputPath over as videoPath.
 */
@file:JvmName("ExtensionKt")

package fr.quanevia.tools.timelapse.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import timelapsemodel.Timelapse as TimelapseStamp
import fr.quanevia.tools.timelapse.data.entity.Timelapse

fun Timelapse.toModel(gson: Gson): TimelapseStamp {
  return TimelapseStamp(
    id = id,
    position = position,
    name = name,
    frames =
      gson.fromJson(images, object : TypeToken<List<TimelapseStamp.TimelapseFrame>>() {}.type),
    videoPath = outputPath,
  )
}
