/*
 * Builds the UI state for a rewarded-ad description screen from its launch params and the
 * deeplink's type. At construction, buildState parses the deeplink once and sets the initial
 * State, which the MutableStateFlow then holds. getContentType parses the deeplink again to get a
 * category label. The original image lives in both params and state, and clearOriginalImage nulls
 * both. Ad state and no-ads availability come straight from the injected manager and repository.
 */
package fr.quanevia.ads.presentation.rewarded

import android.app.Application
import android.graphics.Bitmap
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.lifecycle.AndroidViewModel
import fr.quanevia.common.domain.usecase.RemoteConfigUseCase
import fr.quanevia.utils.UrlScheme
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.parcelize.Parcelize
import paywall.PaywallFeature
import paywall2.PaywallRepository
import resources.R

class RewardedDescriptionViewModel(
    private val params: Params,
    application: Application,
    private val paywallUseCase: PaywallRepository,
    private val rewardedManager: RewardedManager,
    private val remoteConfigUseCase: RemoteConfigUseCase,
) : AndroidViewModel(application) {

    /**
     * UI state of the rewarded description screen.
     */
    data class State(
        @DrawableRes val defaultImageRes: Int,
        val defaultImageTitle: String,
        val originalImage: OriginalImage?,
        val description: String,
        val finalScale: Float,
        val loaderDurationSec: Int,
    )

    /**
     * Initialised during construction, so buildState runs here and reads params, the application
     * and remote config.
     */
    val state = MutableStateFlow(buildState())
    val from: String get() = params.from
    val fromTap: String? get() = params.fromTap
    /**
     * Converts the current state's seconds to milliseconds, e.g. 5 seconds gives 5000f.
     */
    val loaderDurationMillis: Float get() = state.value.loaderDurationSec.toFloat() * 1000f


    fun getContentType(): String {
        return UrlScheme(params.deeplink).let {
            // the cases are UrlScheme deeplink types
            when (it.type) {
                41, 43, 44, 45, 46, 50, 51, 59, 60, 62 -> "tool"

                // Types 42 and 53 split on fromTap: "calendar cell" gives "milestone", and any
                // other value, null included, gives "article". Unlisted types give an empty
                // string.
                42, 53 -> if (params.fromTap == "calendar cell") "milestone" else "article"
                56 -> "story"
                55 -> "baby 3d"
                else -> ""
            }
        }
    }

    private fun buildState(): State {
        // These defaults stay when a branch doesn't set them: an original image is present, or the
        // type is 56, whose branch never sets the placeholder fields.
        var defaultImageRes = 0
        var defaultImageTitle = ""
        var description = ""

        val application = getApplication<Application>()
        return UrlScheme(params.deeplink).let {
            when (it.type) {
                42, 53 -> {
                    // Uses the same fromTap check as getContentType, so a change to one should be
                    // matched in the other.
                    description = if (params.fromTap == "calendar cell")
                        application.getString(R.string.loader_rewarded_text_article_ready)
                    else
                        application.getString(R.string.loader_rewarded_text_diapo_ready)
                    // A placeholder is only chosen when there is no original image to show.
                    if (params.originalImage == null) {
                        defaultImageRes = R.drawable.placeholder_calendar
                        defaultImageTitle = application.getString(R.string.no_milestone_title)
                    }
                }

                55 -> {
                    if (params.originalImage == null) {
                        defaultImageRes = R.drawable.placeholder_image
                        defaultImageTitle = application.getString(R.string.placeholder_title_original)
                    }
                    description = application.getString(R.string.loader_rewarded_text_all_done)
                }

                56 -> {
                    description = application.getString(R.string.loader_rewarded_text_your_story_ready)
                }

                else -> {
                    if (params.originalImage == null) {
                        defaultImageRes = R.drawable.placeholder_image
                        defaultImageTitle = application.getString(R.string.placeholder_title_original)
                    }
                    description = application.getString(R.string.loader_rewarded_text_all_set)
                }
            }

            State(
                defaultImageRes = defaultImageRes,
                defaultImageTitle = defaultImageTitle,
                originalImage = params.originalImage,
                description = description,
                finalScale = params.finalScale,
                loaderDurationSec = remoteConfigUseCase.getAdsConfig().rewardedAdsLoaderDurationSec,
            )
        }
    }


    fun getAdState(): RewardedAdState = rewardedManager.getState()

    fun hasNoAds(): Boolean {
        // Passes the NO_ADS feature to the repository and returns its answer unchanged.
        return paywallUseCase.isPaywallAvailable(PaywallFeature.NO_ADS)
    }

    @Parcelize
    data class OriginalImage(
        val bitmap: Bitmap,
        val width: Int,
        val height: Int,
        val viewOriginalX: Float,
        val viewOriginalY: Float,
    ) : Parcelable

    @Parcelize
    data class Params(
        var originalImage: OriginalImage?,
        val finalScale: Float,
        val from: String,
        val fromTap: String?,
        val deeplink: String,
    ) : Parcelable


    fun clearOriginalImage() {
        state.value = state.value.copy(
            originalImage = null
        )
        // Also nulled here so params agree with state for anything that reads params later.
        params.originalImage = null
    }

    /**
     * Returns the current snapshot, the same value as state.value.
     */
    fun getState(): State {
        return state.value
    }

}
