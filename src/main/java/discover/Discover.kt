/*
 * Immutable holder that bundles four lists (clubs, suggested clubs, suggested topics and carousel
 * tools) into one value.
 */
package discover

import carousel.CarouselTool
import fr.quanevia.models.Club
import fr.quanevia.models.SimpleClub
import fr.quanevia.models.items.Topic

data class Discover(
    val myClubs: List<Club>,
    val suggestedClubs: List<SimpleClub>,
    val suggestedTopics: List<Topic>,
    val tools: List<CarouselTool>,
)
