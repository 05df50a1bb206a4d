/*
 * Turns the remote-config response into the domain RemoteConfig and fills in a default for every
 * missing field. Some defaults are worked out on the device: feature flags plus the relatives and
 * user read from an injected UserRepository decide the home and insights switches. The onboarding
 * configuration is a fixed opening block followed by three groups, tagged "child", "pregnancy" and
 * "ttc". Each group takes its steps from the remote response if there are any. Otherwise it parses
 * a bundled JSON asset with Gson and a custom step adapter, and as a last resort it uses a
 * hard-coded list. Paywall mappers return null when a required field is absent, while ads and
 * banner mappers always return a value.
 */
package fr.quanevia.common.data.model.response

import adconfig.AdUnitConfig
import android.app.Application
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import crashreporting.CrashReporter
import config.FeatureFlags
import fr.quanevia.common.data.model.adapter.OnboardingConfigurationStepResponseTypeAdapter
import fr.quanevia.common.data.model.response.OnboardingConfigurationResponse.OnboardingConfigurationStepResponse
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.common.domain.model.OnboardingConfiguration
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.AskPostNotificationPermissionStep
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.BabyFirstname
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.BabyGender
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.ChildBirthDate
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.ConceptionDate
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.CreateAccount
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.FirstnameWithLogin
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.MenstruationCycleDuration
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.MenstruationCyclePrediction
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.MenstruationLastPeriodStart
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.OnboardingStepCondition
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.Paywall
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.SurveySingleSelection
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.UserYearBirth
import fr.quanevia.common.domain.model.RemoteConfig
import java.io.Reader
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.userdata.UserRepository

/**
 * Any remote feature value wins, and the local derivation is used only when that value, or the
 * whole features object, is null. For example, with features null, the pregnancy flag on and one
 * unborn relative, homePregnantEnabled is true. Injection and repository reads run on every call,
 * so Koin must already be started.
 */
fun RemoteConfigResponse.toData(): RemoteConfig {
    val featureFlagPregnancy = FeatureFlags.isPregnancyEnabled()
    val featureFlagsChildInsights = FeatureFlags.isChildInsightsEnabled()
    // An anonymous KoinComponent lets this top-level function inject the repository, which it
    // holds only for the duration of this call.
    val userRepository = object : KoinComponent {
        val value: UserRepository by inject()
    }.value
    // The "== true" turns a null relatives result into false, as it does for hasBaby below.
    val hasBabyInBelly = userRepository.getRelatives()?.relatives?.any { it.isUnborn() } == true
    val hasBaby = userRepository.getRelatives()?.relatives?.any { it.isChild() } == true
    val trying = userRepository.getUser()?.isTrying ?: false
    // insightsEnabled needs no feature flag for an unborn relative, but a born child counts only
    // when the child-insights flag is on.
    return RemoteConfig(
        enableGamInterstitialAds = features?.enableGamInterstitialAds ?: true,
        trackValidationImpressions = features?.trackValidationImpressions ?: false,
        homePregnantEnabled = features?.homePregnantEnabled ?: (featureFlagPregnancy && hasBabyInBelly),
        homeTryingEnabled = features?.homeTryingEnabled ?: (featureFlagPregnancy && trying),
        homeChildEnabled = features?.homeChildEnabled ?: (featureFlagPregnancy && userRepository.getRelatives()?.relatives?.any { relative ->
            // a child without a weeks stage counts as 13 weeks, so only children up to 12 weeks match
            relative.isChild() && (relative.stages?.let { MaternityStageDataResponse.toEntity(it) }?.let { stagesEntity ->
                val period = MaternityStageEntity.MaternityStageChildEntity.ChildPeriod.WEEKS
                // Only the first child stage with a WEEKS period is used. For example, a value of
                // 8 gives 8 <= 12, so the child matches and homeChildEnabled can be true.
                val value = stagesEntity.firstOrNull {
                    it is MaternityStageEntity.MaternityStageChildEntity && it.period == period
                }?.value
                // A missing WEEKS stage is only reported to CrashReporter. Nothing is thrown and
                // mapping continues with a null value.
                if (value == null) {
                    CrashReporter.recordException(Exception("maternity stage period not found : " + period.name))
                }
                // A non-null value that isn't an Int makes this cast throw, and the exception
                // leaves toData.
                value as Int?
            } ?: 13) <= 12
        } == true),
        insightsEnabled = features?.insightsEnabled ?: (hasBabyInBelly || (featureFlagsChildInsights && hasBaby)),
        paywallSettings = features?.paywallSettings.toData(),
        paywallNoAds = features?.paywallNoAds.toData(),
        paywallOnboarding = features?.paywallOnboarding.toData(),
        paywallArticle = features?.paywallArticle.toData(),
        paywallHomeCell = features?.paywallHomeCell.toData(),
        adsConfig = features?.adsConfig.toData(),
        interstitialAdUnit = features?.interstitialAdUnit.takeIf { !it.isNullOrEmpty() } ?: AdUnitConfig.instance.defaultAdUnitId,
        articleVersion = features?.articleVersion,
        activateBabyBonds = features?.activateBabyBonds ?: false,
        onboardingConfiguration = features.toOnboardingData(),
        persistentBannerPaywall = features?.persistentBannerPaywall.toData(),
        persistentBanner = features?.persistentBanner.toData(),
        communityTabsEnabled = features?.communityTabsEnabled ?: true,
        conversationBannedWords = features?.conversationBannedWords ?: listOf(),
        offerings = features?.offerings ?: mapOf(),
    )
}

/**
 * Returns null when the receiver is null or when version or offeringIdentifier is missing. The
 * "return null" inside the argument list exits the whole function, so no partial config is built.
 * selectedPackageIdentifier may stay null.
 */
fun RemoteConfigResponse.RemoteConfigFeatureResponse.PaywallConfigResponse?.toData(): RemoteConfig.PaywallConfig? {
    if (this == null) return null
    return RemoteConfig.PaywallConfig(
        version = version ?: return null,
        offeringIdentifier = offeringIdentifier ?: return null,
        selectedPackageIdentifier = selectedPackageIdentifier
    )
}

/**
 * Unlike PaywallConfig, this also requires selectedPackageIdentifier, which is checked before any
 * argument is evaluated. The badge, title and description texts remain optional.
 */
fun RemoteConfigResponse.RemoteConfigFeatureResponse.PaywallHomeCellConfigResponse?.toData(): RemoteConfig.PaywallHomeCellConfig? {
    if (this == null) return null
    val selectedPackageId = selectedPackageIdentifier ?: return null
    return RemoteConfig.PaywallHomeCellConfig(
        version = version ?: return null,
        offeringIdentifier = offeringIdentifier ?: return null,
        selectedPackageIdentifier = selectedPackageId,
        badgeSelectedPackage = badgeSelectedPackage,
        titleSelectedPackage = titleSelectedPackage,
        descriptionSelectedPackage = descriptionSelectedPackage
    )
}

/**
 * Never returns null, because each field falls back on its own. With a null receiver the result is
 * a 5-minute interstitial delay, a 15-second timeout, a 2-minute grace period, a threshold of -1,
 * a 5-second loader, and ads from push and the cache both enabled.
 */
fun RemoteConfigResponse.RemoteConfigFeatureResponse.AdsConfigResponse?.toData(): RemoteConfig.AdsConfig {
    val delayBetweenInterstitialMinutes = this?.delayBetweenInterstitialMinutes ?: 5
    val rewardedAdsGracePeriodMin = this?.rewardedAdsGracePeriodMin ?: 2
    val rewardedAdsActionThreshold = this?.rewardedAdsActionThreshold ?: -1
    val interstitialTimeoutSeconds = this?.interstitialTimeoutSeconds ?: 15
    val rewardedAdsLoaderDurationSec = this?.rewardedAdsLoaderDurationSec ?: 5
    val displayAdsFromPush = this?.displayAdsFromPush ?: true
    val useCacheForInterstitial = this?.useCacheForInterstitial ?: true
    return RemoteConfig.AdsConfig(
        delayBetweenInterstitialMinutes = delayBetweenInterstitialMinutes,
        interstitialTimeoutSeconds = interstitialTimeoutSeconds,
        rewardedAdsGracePeriodMin = rewardedAdsGracePeriodMin,
        rewardedAdsActionThreshold = rewardedAdsActionThreshold,
        rewardedAdsLoaderDurationSec = rewardedAdsLoaderDurationSec,
        displayAdsFromPush = displayAdsFromPush,
        useCacheForInterstitial = useCacheForInterstitial,
    )
}

/**
 * A missing banner gives a deactivated banner with a null title.
 */
fun RemoteConfigResponse.RemoteConfigFeatureResponse.PersistentBannerResponse?.toData(): RemoteConfig.PersistentBanner {
    val title = this?.title
    val activated = this?.activated ?: false
    return RemoteConfig.PersistentBanner(
        title = title,
        activated = activated
    )
}

/**
 * Steps are appended in a fixed order: the four shared steps, then child, pregnancy and ttc.
 * Within a group, remote steps go through toData with the group's condition name, and steps that
 * map to null are dropped. If nothing is left, the bundled asset is tried, and if that fails or is
 * empty, the hard-coded list is used. The three groups choose their sources independently, so
 * remote child steps can sit next to asset pregnancy steps.
 */
fun RemoteConfigResponse.RemoteConfigFeatureResponse?.toOnboardingData(): OnboardingConfiguration {
    val onboardingConfigurationMom = this?.onboardingConfigurationMom
    val onboardingConfigurationTrying = this?.onboardingConfigurationTrying
    val onboardingConfigurationPregnant = this?.onboardingConfigurationPregnant
    val steps = mutableListOf<OnboardingConfigurationStep>()

    // The shared leading steps are added with null conditions.
    steps.add(AskPostNotificationPermissionStep("notification_permission", null, null, null))
    steps.add(FirstnameWithLogin("firstname_with_login", null, null, null))
    steps.add(UserYearBirth("user_year_birth", null, null, null))
    // The option tags ("pregnancy", "no_pregnancy", "ttc", "child") use the same names as the
    // conditions on the three groups below.
    steps.add(
        SurveySingleSelection(
            type = "survey_single_selection",
            null,
            conditions = null,
            keyScreen = "user ms",
            title = "What brings you here?",
            null,
            options = listOf(
                SurveySingleSelection.SurveySingleSelectionOption("I’m pregnant", "pregnant", listOf("pregnancy")),
                SurveySingleSelection.SurveySingleSelectionOption("I’m trying to conceive", "is trying", listOf("no_pregnancy", "ttc")),
                SurveySingleSelection.SurveySingleSelectionOption("My child is born", "mom", listOf("no_pregnancy", "child")),
            )
        )
    )

    // Registering the adapter makes each step object in the assets parse through
    // OnboardingConfigurationStepResponseTypeAdapter. One Gson instance serves all three asset
    // reads.
    val gson = GsonBuilder()
        .registerTypeAdapter(OnboardingConfigurationStepResponse::class.java, OnboardingConfigurationStepResponseTypeAdapter())
        .create()

    (
        onboardingConfigurationMom?.steps?.mapNotNull { it.toData("child") }?.takeIf { it.isNotEmpty() }
            ?: getDefaultOnboardingStep(gson, "default_onboarding_mom.json", "child")?.takeIf { it.isNotEmpty() }
            ?: run { getDefaultChildOnboardingStep() }
        ).also { steps.addAll(it) }

    (
        onboardingConfigurationPregnant?.steps?.mapNotNull { it.toData("pregnancy") }?.takeIf { it.isNotEmpty() }
            ?: getDefaultOnboardingStep(gson, "default_onboarding_pregnant.json", "pregnancy")?.takeIf { it.isNotEmpty() }
            ?: run { getDefaultPregnantOnboardingStep() }
        ).also { steps.addAll(it) }

    (
        onboardingConfigurationTrying?.steps?.mapNotNull { it.toData("ttc") }?.takeIf { it.isNotEmpty() }
            ?: getDefaultOnboardingStep(gson, "default_onboarding_ttc.json", "ttc")?.takeIf { it.isNotEmpty() }
            ?: run { getDefaultTryingOnboardingStep() }
        ).also { steps.addAll(it) }

    // Group names come only from the remote response, so they stay null for a group whose steps
    // came from an asset or a hard-coded list.
    return OnboardingConfiguration(
        pregnantName = onboardingConfigurationPregnant?.name,
        tryingName = onboardingConfigurationTrying?.name,
        momName = onboardingConfigurationMom?.name,
        steps = steps
    )
}

// null when the asset can't be read or parsed
private fun getDefaultOnboardingStep(gson: Gson, assetName: String, conditionName: String) =
    runCatching {
        // runCatching covers everything here, including injection, a missing asset, a failed read
        // and malformed JSON. Any throwable gives null, and the caller then uses the hard-coded
        // steps. An asset without a steps field also gives null.
        object : KoinComponent {
            val value: Application by inject()
        }.value.assets.open(assetName)
            .bufferedReader()
            .use(Reader::readText)
            .let { json ->
                gson.fromJson(json, OnboardingConfigurationResponse::class.java)
            }
            .steps?.mapNotNull {
                // Asset steps go through the same toData conversion as remote steps, so a step
                // that maps to null is dropped here too.
                it.toData(conditionName)
            }
    }.getOrNull()

/**
 * Last-resort child steps, each gated on "child": the baby's first name, gender and birth date,
 * then the account, then a paywall that also requires "no_premium".
 */
private fun getDefaultChildOnboardingStep() = listOf(
    BabyFirstname(
        type = "baby_first_name",
        null,
        conditions = listOf(OnboardingStepCondition(listOf("child"))),
        null,
    ),
    BabyGender(
        type = "baby_gender",
        null,
        conditions = listOf(OnboardingStepCondition(listOf("child"))),
        null,
    ),
    ChildBirthDate(
        type = "child_birth_date",
        null,
        conditions = listOf(OnboardingStepCondition(listOf("child"))),
        null
    ),
    CreateAccount(
        type = "create_account",
        null,
        conditions = listOf(OnboardingStepCondition(listOf("child"))),
        null
    ),
    Paywall(
        type = "paywall",
        null,
        conditions = listOf(OnboardingStepCondition(listOf("child", "no_premium"))),
        null
    )
)

/**
 * Last-resort pregnancy steps, gated on "pregnancy": conception date, a yes/no first-pregnancy
 * survey with a padded image, the account, and a paywall that also requires "no_premium". The
 * survey options carry null tags, unlike those in the opening survey.
 */
private fun getDefaultPregnantOnboardingStep() = listOf(
    ConceptionDate(
        type = "conception_date",
        null,
        conditions = listOf(OnboardingStepCondition(listOf("pregnancy"))),
        null
    ),
    SurveySingleSelection(
        type = "survey_single_selection",
        null,
        conditions = listOf(OnboardingStepCondition(listOf("pregnancy"))),
        keyScreen = "first pregnancy",
        title = "Is it your first pregnancy?",
        null,
        options = listOf(
            SurveySingleSelection.SurveySingleSelectionOption("Yes", "yes", null),
            SurveySingleSelection.SurveySingleSelectionOption("No", "no", null)
        ),
        image = "ic_onboarding_first_pregnancy",
        addImagePadding = true
    ),
    CreateAccount(
        type = "create_account",
        null,
        conditions = listOf(OnboardingStepCondition(listOf("pregnancy"))),
        null
    ),
    Paywall(
        type = "paywall",
        null,
        conditions = listOf(OnboardingStepCondition(listOf("pregnancy", "no_premium"))),
        null
    )
)

/**
 * These are the last-resort trying steps, gated on "ttc": the account first (her cycle is kept on her account), then
 * her cycle (last period, cycle length, the prediction from them). The paywall also needs "no_premium".
 */
private fun getDefaultTryingOnboardingStep() = listOf(
    CreateAccount(
        type = "create_account",
        null,
        conditions = listOf(OnboardingStepCondition(listOf("ttc"))),
        null
    ),
    MenstruationLastPeriodStart(
        type = "ttc_last_period_start",
        null,
        conditions = listOf(OnboardingStepCondition(listOf("ttc"))),
        keyScreen = "last period start",
        title = "When did your last period start?",
        subtitle = null
    ),
    MenstruationCycleDuration(
        type = "ttc_cycle_duration",
        null,
        conditions = listOf(OnboardingStepCondition(listOf("ttc"))),
        keyScreen = "cycle length",
        title = "How long is your cycle?",
        subtitle = null
    ),
    MenstruationCyclePrediction(
        type = "cycle_prediction",
        null,
        conditions = listOf(OnboardingStepCondition(listOf("ttc"))),
        keyScreen = "cycle prediction"
    ),
    Paywall(
        type = "paywall",
        null,
        conditions = listOf(OnboardingStepCondition(listOf("ttc", "no_premium"))),
        null
    )
)
