package discover

/**
 * Groups the discover screen sections; each list is rendered as given, without reordering.
 */
data class Discover(
    val myClubs: List<DiscoverClubs>,
    val suggestedClubs: List<DiscoverClubs>,
    val suggestedTopics: List<DiscoverTopics>,
    val tools: List<DiscoverTools>,
)
