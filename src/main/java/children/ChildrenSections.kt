package children

import carousel.CarouselTool
import resources.R

/**
 * The tools shown to a parent whose child is born or on the way, in the order they appear (each opens through its
 * deep link).
 */
fun childrenSections(): List<CarouselTool> = listOf(
    CarouselTool(R.string.calendar_title, R.string.calendar_info, "", "quanevia://tools/calendar"),
    CarouselTool(R.string.new_timelapse, R.string.share_timelapse_description, "", "quanevia://tools/timelapse_gallery"),
)
