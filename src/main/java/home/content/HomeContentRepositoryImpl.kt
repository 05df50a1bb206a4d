/*
 * Fetches the home layout for a pregnancy week and turns it into a content list. The maternity
 * stage sent in the request depends on whether the last fetched week matches the requested week.
 * The layout's version name is recorded as an analytics user property. After mapping, every baby
 * navigation item gets neighbouring week links.
 */
package home.content

import app.content2.ContentListMapper
import app.feed.item.ContentListEntity
import app.feed.item.FeedItem2
import content.api.HomeLayoutApi
import fr.quanevia.analytics.Analytics
import fr.quanevia.content.data.model.body.ContentRequestBody
import fr.quanevia.content.data.model.body.ContentRequestBody.MaternityStageDataModel
import home.pregnant.HomePregnantRepository

class HomeContentRepositoryImpl(
    private val homeService: HomeLayoutApi,
    private val contentItemMapper: ContentListMapper,
    private val analytics: Analytics
) : HomePregnantRepository {

    override suspend fun loadHomeContent(
        lastFetchedWeek: Int?,
        week: Int,
        token: String
    ): ContentListEntity {
        // If both weeks match, no stage is sent. Otherwise a single stage carries lastFetchedWeek,
        // which must be non-null here or !! throws.
        val maternityStageRequest =
            if (lastFetchedWeek?.equals(week) == true) emptyList()
            else listOf(MaternityStageDataModel(value = lastFetchedWeek!!))

        val body = ContentRequestBody(
            stages = maternityStageRequest
        )

        val layoutResult = homeService.fetchLayout(body)
        analytics.addUserProperty("home_version_name", layoutResult.versionName)

        // For lastFetchedWeek 41, nextWeek is null and previousWeek is 40. For 0, nextWeek is 1
        // and previousWeek is null.
        val nextWeek = if (lastFetchedWeek!! < 41) lastFetchedWeek + 1 else null
        val previousWeek = if (lastFetchedWeek > 0) lastFetchedWeek - 1 else null

        return contentItemMapper
            .toContentList(layoutResult, token)
            .apply {
                items
                    .filterIsInstance<FeedItem2.BabyNavigationItem>()
                    .forEach {
                        it.nextWeek = nextWeek
                        it.previousWeek = previousWeek
                    }
            }
    }
}
