package app.story.domain

import android.content.Context
import app.debug.ConfigRepository
import app.view.isDarkTheme
import fr.quanevia.story.presentation.model.StoryParams
import fr.quanevia.utils.CurrentUser
import kotlinx.coroutines.runBlocking

/**
 * The stories' web pages: like the articles (`articles.ArticleUrlBuilder`), a story is a page of the
 * web front end, opened with the reader's credentials and theme.
 */
class StoryUseCase(private val configRepository: ConfigRepository) {

    fun getShareLink(context: Context, storyId: String): String {
        val isProduction = runBlocking { configRepository.loadProfile() } == true
        val base = if (isProduction) "https://prod-webview.example/#/stories/" else "https://preprod-webview.example/#/stories/"
        return network.BackendHost.url(base) + storyId +
            "?user_id=${CurrentUser.userId()}&auth_token=${CurrentUser.authToken()}&darkmode=${context.isDarkTheme()}"
    }

    /** The pages of the stories the params name, in their order. */
    fun getStoryItems(context: Context, params: StoryParams): List<StoryItem> =
        params.stories.map { StoryItem.StoryPage(it.storyId, it.trackableData, getShareLink(context, it.storyId)) }
}
