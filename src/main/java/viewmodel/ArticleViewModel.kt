package viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import app.settings2.SettingsUseCase
import app.settings2.ThemeController
import articles.ArticleUrlBuilder
import bridge.ArticleReaction
import com.google.gson.Gson
import com.google.gson.JsonParseException
import fr.quanevia.analytics.trackers.ArticleVoteTracker
import fr.quanevia.analytics.trackers.DarkModeTracker
import fr.quanevia.analytics.trackers.OpenArticleTracker
import fr.quanevia.article.presentation.model.ArticleHeaderTapTracker
import fr.quanevia.common.data.dao.Impression
import fr.quanevia.common.data.dao.ValidationImpression
import fr.quanevia.common.domain.usecase.TrueUserTrackingUseCase
import fr.quanevia.content.domain.entity.TrackableDataEntity
import tracking.ImpressionTracker
import tracking.ImpressionTracker2

/**
 * The article screen's state: which article is shown (a header tap in the page switches it), where it
 * was opened from, the page's URL, and the page's settings (dark mode, font size) and votes. Built by
 * `app.di.DetailUseCaseFactory` with the screen's [Params]; counts the opening as true-user content.
 */
class ArticleViewModel(
    trueUserTrackingUseCase: TrueUserTrackingUseCase,
    private val articleUrlBuilder: ArticleUrlBuilder,
    private val params: Params,
    private val settingsUseCase: SettingsUseCase,
    private val themeController: ThemeController,
    private val impressionTracker: ImpressionTracker,
    private val impressionTracker2: ImpressionTracker2,
) : ViewModel() {

    data class Params(val articleId: String, val articleType: String?, val from: String, val fromTap: String?)

    private var articleId = params.articleId
    private var source = params.from

    init {
        trueUserTrackingUseCase.onContentOpened()
    }

    fun articleId(): String = articleId

    fun source(): String = source

    fun articleUrl(context: Context): String = articleUrlBuilder.buildArticleUrl(context, articleId, params.articleType)

    /** Null when the page sent JSON that does not parse. */
    fun parseHeaderTap(json: String): ArticleHeaderTapTracker? =
        try {
            Gson().fromJson(json, ArticleHeaderTapTracker::class.java)
        } catch (e: JsonParseException) {
            null
        }

    /** A header tap opens another article of the page: it becomes the current one, opened and read from the header. */
    fun trackHeaderTap(tap: ArticleHeaderTapTracker) {
        source = "article_tab_header"
        articleId = tap.articleId
        OpenArticleTracker(tap.articleId, source, collection = params.articleType)
        TrackableDataEntity(tap.articleId, trackingType = "Article", trackingFrom = source, metadata = tap.metadata).run {
            impressionTracker.trackImpression(Impression.forOpening(this))
            impressionTracker2.trackImpression(ValidationImpression.fromOpening(this))
            impressionTracker.trackImpression(Impression.forRead(this))
            impressionTracker2.trackImpression(ValidationImpression.fromRead(this))
        }
    }

    /** Stores the page's theme; it is applied to the app when the screen closes ([onActivityDestroyed]). */
    fun updateDarkMode(isDarkMode: Boolean) {
        val mode = if (isDarkMode) "DARK" else "LIGHT"
        DarkModeTracker(mode, source)
        settingsUseCase.setDarkMode(mode)
    }

    /** The page's font size, stored for the next article URL. */
    fun updatePoints(points: Int) {
        settingsUseCase.setStoredIndex(points)
    }

    fun sendReaction(reaction: ArticleReaction) {
        ArticleVoteTracker(articleId, reaction.name)
        val entity = TrackableDataEntity(articleId, trackingType = "Vote", trackingFrom = source)
        impressionTracker.trackImpression(Impression.forKind(entity, Impression.Kind.valueOf(reaction.name)))
        impressionTracker2.trackImpression(
            ValidationImpression.fromEntityWithTime(entity, ValidationImpression.EventKind.valueOf(reaction.name)),
        )
    }

    fun onActivityDestroyed() {
        themeController.applyTheme()
    }
}
