package home.pregnant

import app.feed.item.ContentListEntity

/** The home of a pregnant user: the layout the backend renders for a week of the pregnancy. */
interface HomePregnantRepository {
    /**
     * Loads the home for [week]; [lastFetchedWeek] is the week the layout is asked for (no stage
     * is sent when it is the current [week]), [token] ties the items to this load.
     */
    suspend fun loadHomeContent(lastFetchedWeek: Int?, week: Int, token: String): ContentListEntity
}
