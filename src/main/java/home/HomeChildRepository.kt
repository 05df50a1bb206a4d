/*
 * Handles a home child action by wrapping args in a HomeChildRequestBody and sending it to
 * HomeChildService. It records the response's version name as an analytics user property, then
 * maps the response to a content list for the given collection id.
 */
package home

import app.content2.ContentListMapper
import app.request.ActionHandler
import fr.quanevia.analytics.Analytics
import api.HomeChildService
import fr.quanevia.home.child.data.model.body.HomeChildRequestBody

class HomeChildRepository(

    private val service: HomeChildService,
    private val contentItemMapper: ContentListMapper,
    private val analytics: Analytics,

    ) : ActionHandler {

    override suspend fun handle(args: String?, collectionId: String): Any {
        val homeContentResponse = service.renderHomeChild(HomeChildRequestBody(args))
        analytics.addUserProperty("home_version_name", homeContentResponse.versionName)
        return contentItemMapper.toContentList(homeContentResponse, collectionId)
    }


}
