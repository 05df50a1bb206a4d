package app.auth2

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import authentication.AuthRepository
import paywall2.BillingClientUseCase
import com.facebook.login.v_2
import com.facebook.z_2
import crashreporting.CrashReporter
import extensions.asyncRemoteCall
import extensions.logException
import extensions.withErrorHandling
import fr.quanevia.ads.presentation.interstitial.InterstitialAdManager
import fr.quanevia.ads.presentation.rewarded.RewardedManager
import fr.quanevia.analytics.Analytics
import fr.quanevia.analytics.trackers.DeclareChild0m12mTracker
import fr.quanevia.analytics.trackers.DeclareChild0m3mTracker
import fr.quanevia.analytics.trackers.DeclareChild0m6mTracker
import fr.quanevia.analytics.trackers.DeclareChild1yMoreTracker
import fr.quanevia.analytics.trackers.DeclareChild3yMoreTracker
import fr.quanevia.analytics.trackers.DeclareChildTracker
import fr.quanevia.analytics.trackers.DeclarePrgTracker
import fr.quanevia.analytics.trackers.SignupPregnantT1Tracker
import fr.quanevia.analytics.trackers.SignupPregnantT2Tracker
import fr.quanevia.analytics.trackers.SignupPregnantT3Tracker
import fr.quanevia.common.data.model.response.MaternityStageDataResponse
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.common.model.Resource
import fr.quanevia.models.Relative
import fr.quanevia.post.domain.model.PostType
import fr.quanevia.utils.AppInfo
import fr.quanevia.widget.AppPregnancyWidget
import fr.quanevia.ws.backend.exceptions.BackendException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import login.FacebookSignIn
import login.GoogleSignInHelper
import pm.e0_2
import postcreation.CreatePostRepository
import app.debug.DeviceRepository
import app.debug.NewsletterRepository
import app.debug.RemoteConfigRepository
import app.session.UserSession
import topics.TopicsRepository
import topics.UserTopicRepository

/**
 * Every flow here emits untyped Resource values, so collectors must check the state (loading,
 * success, error) before reading data.
 */
private typealias AuthFlowResource = Resource<*>

private typealias AuthResourceFlow = Flow<AuthFlowResource>

class AuthFlow(
    private val repository: AuthRepository,
    private val facebookManager: FacebookSignIn,
    private val googleManager: GoogleSignInHelper,
    private val createPostRepository: CreatePostRepository,
    private val topicsRepository: TopicsRepository,
    private val userTopicRepository: UserTopicRepository,
    private val onboardingUseCase: OnboardingUseCase,
    private val userLocaleInfo: UserSession,
    private val billingClientUseCase: BillingClientUseCase,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val analytics: Analytics,
    private val application: Application,
    private val deviceRepository: DeviceRepository,
    private val interstitialManager: InterstitialAdManager,
    private val rewardedManager: RewardedManager,
    private val newsletterRepository: NewsletterRepository,
) {
    private suspend fun syncOnboardingTopics() {
        if (!onboardingUseCase.shouldSaveTopics()) return

        val topics = topicsRepository.getTopics()

        if (topics.isNotEmpty()) {
            // Caps the saved topics at the first five returned, e.g. 8 topics become topics 0 to 4
            // and 3 topics are all saved.
            val topicsMax = if (topics.size < 5) topics.size else 5
            userTopicRepository.saveUserTopics(topics.subList(0, topicsMax))
        }
    }

    private suspend fun onLoginSuccess(activity: Activity) {
        remoteConfigRepository.fetch()

        // Init Billing Manager
        billingClientUseCase.initialize()
        analytics.initUserProperties()

        // The interstitial load blocks the calling coroutine until it finishes, whereas the
        // rewarded load below is fired off asynchronously; login success is therefore only emitted
        // after the interstitial is loaded.
        runBlocking(e0_2.c()) { interstitialManager.load(activity) }
        asyncRemoteCall(e0_2.c()) { rewardedManager.load(activity) }

        // Persistent device identity is resolved in the background so that a slow lookup never
        // delays the success emission; a missing persistent user passes nulls to analytics.
        asyncRemoteCall(e0_2.b()) {
            val deviceInfo = AppInfo.getPersistentDeviceId(application)
            val updatedDevice = deviceRepository.getPersistentUser(deviceInfo)
            val persistentUser = updatedDevice.persistentUser
            analytics.setPersistentUserId(persistentUser?.uuid, persistentUser?.userIds)
        }

        AppPregnancyWidget.update(application)
    }

    // Error handling is delegated to withErrorHandling rather than a local catch, and no loading
    // state is emitted first.
    fun verifyCode(completeCode: String): AuthResourceFlow =
        flow<AuthFlowResource> {
            emit(Resource.success(repository.verifyCode(completeCode)))
        }.withErrorHandling()

    fun resetPassword(email: String): AuthResourceFlow =
        flow<AuthFlowResource> {
            repository.resetPassword(email)
            emit(Resource.success(Unit))
        }.catch {
            emit(Resource.error(it))
        }

    fun logout(): Job =
        asyncRemoteCall(e0_2.b()) { repository.logout() }

    fun signInWithEmail(activity: Activity, email: String, password: String): AuthResourceFlow =
        flow<AuthFlowResource> {
            emit(Resource.loading())
            val session = repository.signIn(email, password)
            val response = Resource.success(session)
            // Post-login setup runs before success is emitted, so a failure there turns an
            // otherwise valid sign-in into an error for the collector.
            onLoginSuccess(activity)
            emit(response)
        }.catch {
            if (it is BackendException) {
                logException(it, "sign in with email :")
            }
            emit(Resource.error(it))
        }

    fun signInWithFacebook(activity: Activity): AuthResourceFlow =
        flow<AuthFlowResource> {
            emit(Resource.loading())
            val accessToken = facebookManager.signIn(activity)
            val session = repository.signInWithFacebook(accessToken)
            onLoginSuccess(activity)
            emit(Resource.success(session))
        }.catch {
            // Only backend failures are logged here, but every failure still clears the Facebook
            // session below so the next attempt starts from a fresh login.
            if (it is BackendException) {
                logException(it, "sign in with fb :")
            }

            // Logout Facebook
            if (z_2.G()) {
                v_2.j.c().m()
            }
            emit(Resource.error(it))
        }

    fun signInWithGoogle(activity: Activity): AuthResourceFlow =
        flow<AuthFlowResource> {
            emit(Resource.loading())
            // The cast requires callers to pass an AppCompatActivity; any other Activity throws
            // and is reported as an error through the catch block.
            val idToken = googleManager.signIn(activity as AppCompatActivity)
            val session = repository.signInWithGoogle(idToken)
            onLoginSuccess(activity)
            emit(Resource.success(session))
        }.catch {
            if (it is BackendException){
                logException(it, "sign in with google :")
            }
            // Sign out from Google
            googleManager.signOut()
            emit(Resource.error(it))
        }

    fun signUpWithEmail(
        activity: Activity,
        email: String,
        password: String,
        firstname: String,
        lastname: String?,
        optIn: Boolean?,
        relative: Relative?,
        postText: String?,
        subscribeNewsletter: Boolean,
    ): AuthResourceFlow =
        flow<AuthFlowResource> {
            emit(Resource.loading())
            val session = repository.signUp(
                email,
                password,
                firstname,
                relative,
                lastname,
                optIn
            )
            val response = Resource.success(session)

            // Subscribe to newsletter
            if (subscribeNewsletter) {
                // Newsletter subscription happens before post-login setup, so a subscription
                // failure stops the sign-up flow even though the account was already created.
                newsletterRepository.subscribe()
            }

            onLoginSuccess(activity)
            // Topic sync and signup tracking rely on the session established by sign-up, so they
            // must stay after the repository call.
            syncOnboardingTopics()
            trackSignupStage()

            // Create a post with the first post text
            if (postText != null) {
                // The first post is created asynchronously and its failure cannot reach this
                // flow's catch, so success is emitted regardless of the post outcome.
                asyncRemoteCall(e0_2.b()) {
                    createPostRepository.createPost(
                        postText,
                        null,
                        null,
                        null,
                        null,
                        PostType.COMMUNITY,
                        null,
                        false,
                        null,
                        null,
                        null,
                        true,
                        null,
                        null,
                        null,
                    )
                }
            }
            // The success resource was built right after sign-up, so it carries the session even
            // if later steps succeeded silently.
            emit(response)
        }.catch {
            // Unlike the sign-in flows, sign-up logs every failure, not only backend exceptions.
            logException(it, "sign up with email:")
            emit(Resource.error(it))
        }

    fun signUpWithFacebook(
        activity: Activity,
        firstname: String,
        relative: Relative?,
        lastname: String?,
        optIn: Boolean?,
        subscribeNewsletter: Boolean,
    ): AuthResourceFlow =
        flow<AuthFlowResource> {
            emit(Resource.loading())
            val token = facebookManager.signIn(activity)
            val session = repository.signUpWithFacebook(
                token,
                firstname,
                relative,
                lastname,
                optIn
            )

            // Subscribe to newsletter
            if (subscribeNewsletter) {
                newsletterRepository.subscribe()
            }

            onLoginSuccess(activity)
            syncOnboardingTopics()
            trackSignupStage()
            emit(Resource.success(session))
        }.catch {
            logException(it, "sign up with fb:")
            // Logout Facebook
            if (z_2.G()) {
                v_2.j.c().m()
            }
            emit(Resource.error(it))
        }

    fun signUpWithGoogle(
        activity: Activity,
        firstname: String,
        relative: Relative?,
        lastname: String?,
        optIn: Boolean?,
        subscribeNewsletter: Boolean,
    ): AuthResourceFlow =
        flow<AuthFlowResource> {
            emit(Resource.loading())

            val googleSignInAccount = googleManager.signIn(activity as AppCompatActivity)

            val session = repository.signUpWithGoogle(googleSignInAccount, firstname, relative, lastname, optIn)

            // Subscribe to newsletter
            if (subscribeNewsletter) {
                newsletterRepository.subscribe()
            }

            onLoginSuccess(activity)
            syncOnboardingTopics()
            trackSignupStage()
            emit(Resource.success(session))
        }.catch {
            logException(it, "sign up with google:")
            // Sign out from Google
            googleManager.signOut()
            emit(Resource.error(it))
        }


    // The tracker objects are only referenced here; no event is sent
    private fun trackSignupStage() {
        userLocaleInfo
            .relatives
            ?.relatives
            ?.firstOrNull(Relative::isUnborn)
            ?.let { relative ->
                val trimester = relative
                    .stages
                    ?.let { MaternityStageDataResponse.toEntity(it) }
                    ?.let { entities ->
                        val period = MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.TRIMESTERS
                        // Only the first pregnancy stage whose period is TRIMESTERS counts; a
                        // stage expressed in another period is ignored, and then value stays null.
                        val value = entities.firstOrNull {
                            it is MaternityStageEntity.MaternityStagePregnancyEntity && it.period == period
                        }?.value
                        if (value == null) {
                            CrashReporter.recordException(Exception("maternity stage period not found : " + period.name))
                        }
                        // The value is cast rather than converted, so this assumes the stage value
                        // is an Int when present; a value of another type throws a
                        // ClassCastException and aborts the whole sign-up flow through its catch
                        // block.
                        value as Int?
                    }
                // A trimester outside 1 to 3, or a null one, matches no branch and is silently
                // skipped, while DeclarePrgTracker below is still referenced for every unborn
                // relative.
                when (trimester) {
                    1 -> SignupPregnantT1Tracker
                    2 -> SignupPregnantT2Tracker
                    3 -> SignupPregnantT3Tracker
                }
                DeclarePrgTracker
            }


        userLocaleInfo
            .relatives
            ?.relatives
            ?.firstOrNull(Relative::isChild)
            ?.let { relative ->
                val ageInMonths = relative
                    .stages
                    ?.let { MaternityStageDataResponse.toEntity(it) }
                    ?.let { entities ->
                        val period = MaternityStageEntity.MaternityStageChildEntity.ChildPeriod.MONTHS
                        val value = entities.firstOrNull {
                            it is MaternityStageEntity.MaternityStageChildEntity && it.period == period
                        }?.value
                        if (value == null) {
                            CrashReporter.recordException(Exception("maternity stage period not found : " + period.name))
                        }
                        value as Int?
                    }
                // Ranges are checked in ascending order and each bound is exclusive, so 2 months
                // falls in 0m3m, 5 in 0m6m, 11 in 0m12m, 35 in 1yMore and 36 or more in 3yMore.
                ageInMonths?.let { months ->
                    when {
                        months < 3 -> DeclareChild0m3mTracker
                        months < 6 -> DeclareChild0m6mTracker
                        months < 12 -> DeclareChild0m12mTracker
                        months < 36 -> DeclareChild1yMoreTracker
                        else -> DeclareChild3yMoreTracker
                    }
                }
                DeclareChildTracker
            }
    }

    // Must be forwarded from the hosting activity so the Facebook login started in signIn can
    // complete.
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        facebookManager.onActivityResult(requestCode, resultCode, data)
    }

    fun checkEmail(email: String): Flow<Resource<*>> {
        return flow<AuthFlowResource> {
            emit(Resource.loading())
            val response = repository.checkEmail(email)
            val exists = Resource.success(response)
            emit(exists)
        }.catch {
            emit(Resource.error(it))
        }
    }
}
