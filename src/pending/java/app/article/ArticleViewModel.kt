/*
 * Keeps the state of one article screen and reports its events. It starts from the id, type and
 * source in params and calls onContentOpened once when it is created. trackHeaderTap retargets it
 * to another article and source, and the later vote, dark mode and share calls read those updated
 * fields. Each tracking call sends an impression and a matching validation impression for the same
 * entity.
 */
package app.article

import android.content.Context
import androidx.lifecycle.ViewModel
import app.extensions.Reaction
import app.settings2.DarkModeManager2
import app.settings2.SettingsUseCase
import articles.ArticleUseCase
import com.google.gson.Gson
import fr.quanevia.analytics.trackers.ArticleFontSizeTapTracker
import fr.quanevia.analytics.trackers.ArticleVoteTracker
import fr.quanevia.analytics.trackers.DarkModeTracker
import fr.quanevia.analytics.trackers.OpenArticleTracker
import fr.quanevia.article.presentation.model.ArticleHeaderTapTracker
import fr.quanevia.common.data.dao.Impression
import fr.quanevia.common.data.dao.ValidationImpression
import fr.quanevia.common.domain.usecase.TrueUserUseCase
import fr.quanevia.content.domain.entity.TrackableDataEntity
import tracking.ImpressionsManager
import tracking.ValidationImpressionsManager

class ArticleViewModel(
    private val articleUseCase: ArticleUseCase,
    trueUserUseCase: TrueUserUseCase,
    private val settingsUseCase: SettingsUseCase,
    private val darkModeManager: DarkModeManager2,
    private val impressionsManager: ImpressionsManager,
    private val validationImpressionsManager: ValidationImpressionsManager,
    private val params: ArticleParams
) : ViewModel() {

    /**
     * These start from params and only this class can change them, which trackHeaderTap does.
     */
    var articleId: String = params.articleId
        private set
    var analyticsSource: String = params.from
        private set
    /**
     * This is the source attached to dark mode and vote events, and it stays "article" until a
     * header tap replaces it.
     */
    var sourceType: String = "article"
        private set

    init {
        trueUserUseCase.onContentOpened()
    }

    /**
     * A new Gson instance is created on each call, and malformed JSON makes Gson throw rather than
     * return null.
     */
    fun parseTracker(json: String): ArticleHeaderTapTracker? {
        return Gson().fromJson(json, ArticleHeaderTapTracker::class.java)
    }

    fun trackHeaderTap(tracker: ArticleHeaderTapTracker) {
        // All three fields change together, so later votes and dark mode events carry the tapped
        // article and the header tap source.
        analyticsSource = "article_tab_header"
        sourceType = analyticsSource
        articleId = tracker.articleId
        // Track open & read
        OpenArticleTracker(tracker.articleId, analyticsSource, articleType = params.articleType)

        // For the same entity, the opening impressions are sent before the read impressions, and
        // each goes to both managers.
        TrackableDataEntity(tracker.articleId, source = analyticsSource, metadata = tracker.metadata).run {
            impressionsManager.trackImpression(Impression.forOpening(this))
            validationImpressionsManager.trackImpression(ValidationImpression.fromOpening(this))

            impressionsManager.trackImpression(Impression.forRead(this))
            validationImpressionsManager.trackImpression(ValidationImpression.fromRead(this))
        }
    }

    fun setDarkMode(isDark: Boolean) {
        // The same mode string is both the tracked value and the stored setting, so the two always
        // agree.
        val mode = if (isDark) "DARK" else "LIGHT"
        DarkModeTracker(mode, sourceType)
        settingsUseCase.setDarkMode(mode)
    }

    /**
     * This delegates to the dark mode manager, and setDarkMode does not call it, so the caller
     * decides when the stored mode is applied.
     */
    fun applyDarkModeSetting() {
        darkModeManager.applySetting()
    }

    fun setArticleFontSize(size: Int) {
        // Accessing the tracker object is enough to initialize it
        ArticleFontSizeTapTracker
        settingsUseCase.setStoredIndex(size)
    }

    fun trackVote(reaction: Reaction) {
        ArticleVoteTracker(articleId, reaction.name)

        // This uses the current articleId and sourceType, so a vote made after a header tap is
        // credited to the tapped article.
        TrackableDataEntity(articleId, entityName = "Vote", source = this.sourceType).run {
            // The manager is resolved through a new provider on each vote.
            ImpressionsManagerProvider().impressionsManager.trackImpression(
                Impression.forEvent(
                    this,
                    when (reaction) {
                        Reaction.LIKE -> Impression.EventKind.LIKE
                        Reaction.DISLIKE -> Impression.EventKind.DISLIKE
                        Reaction.CANCEL_LIKE -> Impression.EventKind.CANCEL_LIKE
                        Reaction.CANCEL_DISLIKE -> Impression.EventKind.CANCEL_DISLIKE
                    }
                )
            )

            ValidationImpressionsManagerProvider().validationImpressionsManager.trackImpression(
                ValidationImpression.fromEntityWithTime(
                    this,
                    when (reaction) {
                        Reaction.LIKE -> ValidationImpression.EventKind.LIKE
                        Reaction.DISLIKE -> ValidationImpression.EventKind.DISLIKE
                        Reaction.CANCEL_LIKE -> ValidationImpression.EventKind.CANCEL_LIKE
                        Reaction.CANCEL_DISLIKE -> ValidationImpression.EventKind.CANCEL_DISLIKE
                    }
                )
            )
        }
    }

    fun buildArticleShareUrl(context: Context): String {
        // The link uses the current articleId, which may differ from params after a header tap,
        // together with the type taken from params.
        return articleUseCase.buildArticleUrl(context, articleId, params.articleType)
    }

    /**
     * fromTap is private, so outside code sees it only through equality, hashing and toString.
     */
    class ArticleParams(
        val articleId: String,
        val articleType: String?,
        val from: String,
        private val fromTap: String?
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ArticleParams) return false

            if (articleId != other.articleId) return false
            if (articleType != other.articleType) return false
            if (from != other.from) return false
            if (fromTap != other.fromTap) return false

            return true
        }

        override fun hashCode(): Int {
            var result = articleId.hashCode()
            result = 31 * result + (articleType?.hashCode() ?: 0)
            result = 31 * result + from.hashCode()
            result = 31 * result + (fromTap?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Param(articleId=$articleId, articleType=$articleType, from=$from, fromTap=$fromTap)"
        }
    }
}
