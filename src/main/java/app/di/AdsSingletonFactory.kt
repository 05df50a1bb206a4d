/*
 * Builds an AuthFlow for Koin from sixteen collaborators. Fifteen are resolved from the scope by
 * class, each with no qualifier and no parameters. The sixteenth is the Android Application taken
 * from the same scope, so this definition only works where Koin was started with an Android
 * application registered. The ParametersHolder given to invoke is ignored, so nothing supplied at
 * injection time can change what AuthFlow receives. Because the object keeps no state, each call
 * asks the scope again, and what comes back depends on how those definitions are scoped.
 */
package app.di

import app.auth2.AuthFlow
import app.auth2.OnboardingUseCase
import api2.DeviceApi
import app.debug.NewsletterRepository
import app.debug.RemoteConfigRepository
import app.session.UserSession
import auth.repository.AuthRepository
import org.koin.android.ext.koin.androidApplication
import fr.quanevia.ads.presentation.interstitial.InterstitialAdManager
import fr.quanevia.ads.presentation.rewarded.RewardedManager
import fr.quanevia.analytics.Analytics
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import login.FacebookSignIn
import login.GoogleSignInHelper
import org.koin.core.parameter.ParametersHolder
import paywall2.BillingClientUseCase
import post.repositories.CreatePostRepository
import topics.TopicsRepository
import topics.UserTopicRepository

/**
 * Koin definition of shape (Scope, ParametersHolder) -> AuthFlow. The sign-in helpers, topic and
 * post repositories, session, billing, remote config, analytics, device access, the two ad
 * managers and the newsletter repository all arrive through the constructor rather than from
 * inside AuthFlow.
 */
internal object AdsSingletonFactory : Lambda<AuthFlow>(2), Function2<Scope, ParametersHolder, AuthFlow> {
    /**
     * Arguments are evaluated top to bottom, so AuthRepository is resolved first and
     * NewsletterRepository last. If any lookup throws, the later ones are never made and no
     * AuthFlow is built. contextHolder is the one argument not taken through scope.get; it comes
     * from the androidApplication extension on the scope.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): AuthFlow =
        AuthFlow(
            repository = scope.get(
                AuthRepository::class, null, null
            ),
            facebookManager = scope.get(
                FacebookSignIn::class, null, null
            ),
            googleManager = scope.get(
                GoogleSignInHelper::class, null, null
            ),
            createPostRepository = scope.get(
                CreatePostRepository::class, null, null
            ),
            topicsRepository = scope.get(
                TopicsRepository::class, null, null
            ),
            userTopicRepository = scope.get(
                UserTopicRepository::class, null, null
            ),
            onboardingUseCase = scope.get(
                OnboardingUseCase::class, null, null
            ),
            userSession = scope.get(
                UserSession::class, null, null
            ),
            billingClientUseCase = scope.get(
                BillingClientUseCase::class, null, null
            ),
            remoteConfigRepository = scope.get(
                RemoteConfigRepository::class, null, null
            ),
            analytics = scope.get(
                Analytics::class, null, null
            ),
            application = scope.androidApplication(),
            deviceRepository = scope.get(
                DeviceApi::class, null, null
            ),
            interstitialManager = scope.get(
                InterstitialAdManager::class, null, null
            ),
            rewardedManager = scope.get(
                RewardedManager::class, null, null
            ),
            newsletterRepository = scope.get(
                NewsletterRepository::class, null, null
            )
        )
}
