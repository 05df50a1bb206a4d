package app.tools

import carousel.CarouselTool

/** Receives the tool a carousel card was tapped on (ToolListAdapter forwards each card's click). */
interface CarouselToolsListener {
    fun onToolClicked(tool: CarouselTool)
}
