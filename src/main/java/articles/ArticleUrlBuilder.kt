/*
 * Builds the article web-view address string for one article. buildArticleUrl picks a base address
 * from the production flag that ServiceLocator reads through the Koin-provided ConfigRepository.
 * It passes that base through network.BackendHost.url, then appends the article id and query
 * parameters taken from CurrentUser, the remote config, the current theme and the settings
 * repository.
 */
package articles

import android.content.Context
import app.debug.ConfigRepository
import app.debug.RemoteConfigRepository
import app.settings.data.SettingsContract
import app.view.isDarkTheme
import fr.quanevia.utils.CurrentUser
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ArticleUrlBuilder(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val settingsRepository: SettingsContract
) {

    fun buildArticleUrl(context: Context, articleId: String, categoryId: String?): String {
        // runBlocking holds the calling thread until loadProfile returns, and any result other
        // than true selects the second base.
        val isProduction = runBlocking { ServiceLocator().resolveService().loadProfile() } == true
        var url = if (isProduction) {
            "https://prod-webview.example/#/articles/"
        } else {
            "https://preprod-webview.example/#/articles/"
        }

        // The article id is appended after BackendHost.url has processed the base, so the id
        // itself never goes through it.
        url = network.BackendHost.url(url) + articleId
        url += "?user_id=${CurrentUser.userId()}"
        url += "&auth_token=${CurrentUser.authToken()}"
        url += "&version=" + remoteConfigRepository.getAppVersion()
        url += "&darkmode=" + context.isDarkTheme()
        url += "&font_size=" + settingsRepository.getArticleFontSize()

        // A null or empty categoryId adds nothing, so "abc" gives "&collection=abc" while "" gives
        // no collection parameter.
        url += if (categoryId.isNullOrEmpty()) {
            ""
        } else {
            "&collection=$categoryId"
        }

        return url
    }

    // Resolves the config repository lazily through Koin.
    private class ServiceLocator : KoinComponent {

        val service: ConfigRepository by inject()
        fun resolveService(): ConfigRepository {
            return this.service
        }
    }
}
