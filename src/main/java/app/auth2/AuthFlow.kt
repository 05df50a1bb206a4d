/*
 * Wraps the app's sign-in, sign-up, email verification, password reset and logout calls into flows
 * of Resource values or background jobs, and decides whether the app may start. Each sign-in or
 * sign-up flow emits progress, gets a provider token when needed, calls AuthRepository, runs the
 * shared post-login setup, and only then emits success. Any exception in that chain is turned into
 * a failure Resource by the flow's catch, and social flows also clear the provider's own login.
 * Sign-ups additionally handle the newsletter, onboarding topics, signup trackers and an optional
 * first post. The update gate reads the remote config and the realtime database's maintenance
 * flag.
 */
package app.auth2

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import auth.repository.AuthRepository
import paywall2.BillingClientUseCase
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import crashreporting.CrashReporter
import app.extensions.asyncRemoteCall
import app.extensions.logException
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
import fr.quanevia.models.AccountExits
import fr.quanevia.models.Relative
import fr.quanevia.post.domain.model.PostType
import fr.quanevia.utils.AppInfo
import fr.quanevia.widget.AppPregnancyWidget
import fr.quanevia.ws.backend.exceptions.BackendException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import login.FacebookSignIn
import login.GoogleSignInHelper
import kotlinx.coroutines.Dispatchers
import post.repositories.CreatePostRepository
import api2.DeviceApi
import app.debug.NewsletterRepository
import app.debug.RemoteConfigRepository
import app.session.UserSession
import topics.TopicsRepository
import topics.UserTopicRepository
import view.UpdateFlow
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import fr.quanevia.listeners.FirebaseEventListener
import fr.quanevia.utils.FirebaseDatabases
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The star projection lets one flow carry progress typed as Any and success typed as whatever
 * session object the repository returns.
 */
private typealias AuthFlowResource = Resource<*>

private typealias AuthResourceFlow = Flow<AuthFlowResource>

/**
 * Each public flow is cold, so the repository call and every side effect run again on each
 * collection.
 */
class AuthFlow(
    private val repository: AuthRepository,
    private val facebookManager: FacebookSignIn,
    private val googleManager: GoogleSignInHelper,
    private val createPostRepository: CreatePostRepository,
    private val topicsRepository: TopicsRepository,
    private val userTopicRepository: UserTopicRepository,
    private val onboardingUseCase: OnboardingUseCase,
    private val userSession: UserSession,
    private val billingClientUseCase: BillingClientUseCase,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val analytics: Analytics,
    private val application: Application,
    private val deviceRepository: DeviceApi,
    private val interstitialManager: InterstitialAdManager,
    private val rewardedManager: RewardedManager,
    private val newsletterRepository: NewsletterRepository,
) {
    private suspend fun syncOnboardingTopics() {
        // When the onboarding use case says topics are not to be saved, no topics are fetched or
        // written.
        if (!onboardingUseCase.shouldSaveTopics()) return

        val topics = topicsRepository.getTopics()

        if (topics.isNotEmpty()) {
            // At most the first five topics are kept, e.g. 8 topics give subList(0, 5) and 3
            // topics give all 3; an empty list writes nothing.
            val topicsMax = if (topics.size < 5) topics.size else 5
            userTopicRepository.updateTopics(topics.subList(0, topicsMax))
        }
    }

    /**
     * The update gate after a fresh read of the remote config (the cached values when it cannot be fetched). Only
     * maintenance closes it: the remote config's `isUpdateRequired` is the community-tabs flag, and nothing else the
     * app holds says an update is required, so it never asks for one.
     */
    suspend fun checkForUpdate(): UpdateFlow.State {
        try {
            remoteConfigRepository.fetchConfig()
        } catch (e: Exception) {
            // Cancellation is rethrown so the caller's coroutine still stops; any other fetch
            // error is only logged and the check goes on.
            if (e is CancellationException) throw e
            e.logException("remote config fetch before the update check failed")
        }
        return when {
            isInMaintenance() -> UpdateFlow.State.Maintenance
            else -> UpdateFlow.State.UpToDate
        }
    }

    /**
     * The maintenance flag of the realtime database's `/config` node, the one MaintenanceActivity watches to let the
     * user back in (the remote config's `isMaintenanceMode` is the insights flag).
     */
    private suspend fun isInMaintenance(): Boolean = suspendCancellableCoroutine { continuation ->
        FirebaseDatabases.addSingleValueListener("/config", object : FirebaseEventListener() {
            // Resumes with true only when the `maintenance` child holds Boolean true; a missing,
            // null or non-boolean value reads as false. The isActive check keeps a cancelled or
            // already resumed continuation from being resumed again.
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (continuation.isActive) continuation.resume(dataSnapshot.child("maintenance").getValue(Boolean::class.java) == true)
            }

            // A database error reads as not in maintenance, so the gate falls back to UpToDate.
            override fun onCancelled(databaseError: DatabaseError) {
                if (continuation.isActive) continuation.resume(false)
            }
        })
    }

    // Every step before the asyncRemoteCall launches runs in order in the caller's flow, so an
    // exception from the config fetch, billing sync, analytics setup or interstitial load reaches
    // that flow's catch and is emitted as a failure even though the repository call already
    // returned a session.
    private suspend fun onLoginSuccess(activity: Activity) {
        remoteConfigRepository.fetchConfig()

        // Init Billing Manager
        billingClientUseCase.syncBilling()
        analytics.initUserProperties()

        // runBlocking holds the calling thread until the interstitial load returns on the main
        // dispatcher.
        runBlocking(Dispatchers.Main) { interstitialManager.load(activity) }
        // The returned job is discarded, so onLoginSuccess does not wait for the rewarded ad or
        // the device lookup below.
        asyncRemoteCall(Dispatchers.Main) { rewardedManager.ensureLoaded(activity) }

        asyncRemoteCall(Dispatchers.IO) {
            // The persistent device id is sent to the device API, and its persistent user's uuid
            // and userIds go to analytics; both are passed as null when the response has no
            // persistent user.
            val deviceInfo = AppInfo.getPersistentDeviceId(application)
            val updatedDevice = deviceRepository.fetchPersistentUser(deviceInfo)
            val persistentUser = updatedDevice.persistentUser
            analytics.setPersistentUserId(persistentUser?.uuid, persistentUser?.userIds)
        }

        AppPregnancyWidget.sendUpdateBroadcast(application)
    }

    // No loading state is emitted first.
    fun verifyCode(completeCode: String): AuthResourceFlow =
        flow<AuthFlowResource> {
            // The success payload is whatever verifyEmail returns; any exception becomes a failure
            // Resource.
            emit(Resource.createSuccess(repository.verifyEmail(completeCode)))
        }.catch {
            emit(Resource.createFailure<Any>(it))
        }

    fun resetPassword(email: String): AuthResourceFlow =
        flow<AuthFlowResource> {
            repository.sendPasswordRecoveryEmail(email)
            // Success carries only Unit, since sending the recovery email returns nothing used
            // here.
            emit(Resource.createSuccess(Unit))
        }.catch {
            emit(Resource.createFailure<Any>(it))
        }

    fun logout(): Job =
        asyncRemoteCall(Dispatchers.IO) { repository.logout() }

    fun resendEmailVerification(): Job =
        asyncRemoteCall(Dispatchers.IO) { repository.resendEmailVerification() }

    fun signInWithEmail(activity: Activity, email: String, password: String): AuthResourceFlow =
        flow<AuthFlowResource> {
            emit(Resource.createProgress<Any>())
            val session = repository.signInWithEmail(email, password)
            // Success is built right after sign-in but emitted only after onLoginSuccess, so
            // collectors see it once the post-login setup has finished.
            val response = Resource.createSuccess(session)
            onLoginSuccess(activity)
            emit(response)
        }.catch {
            // Only BackendException is logged; every other error is still emitted as a failure
            // without logging.
            if (it is BackendException) {
                it.logException("sign in with email :")
            }
            emit(Resource.createFailure<Any>(it))
        }

    fun signInWithFacebook(activity: Activity): AuthResourceFlow =
        flow<AuthFlowResource> {
            emit(Resource.createProgress<Any>())
            val accessToken = facebookManager.signIn(activity)
            // A null token makes `!!` throw, which the catch below turns into a failure and a
            // Facebook logout.
            val session = repository.signInWithFacebook(accessToken!!)
            onLoginSuccess(activity)
            emit(Resource.createSuccess(session))
        }.catch {
            if (it is BackendException) {
                it.logException("sign in with fb :")
            }

            // Logout Facebook
            if (FacebookSdk.isInitialized()) {
                // Runs on every failure, including those after a token was obtained, and only when
                // the Facebook SDK reports it is initialized.
                LoginManager.getInstance().logOut()
            }
            emit(Resource.createFailure<Any>(it))
        }

    fun signInWithGoogle(activity: Activity): AuthResourceFlow =
        flow<AuthFlowResource> {
            emit(Resource.createProgress<Any>())
            // The activity must be an AppCompatActivity; any other type throws a
            // ClassCastException that the catch emits as a failure.
            val idToken = googleManager.signIn(activity as AppCompatActivity)
            val session = repository.signInWithGoogle(idToken!!)
            onLoginSuccess(activity)
            emit(Resource.createSuccess(session))
        }.catch {
            if (it is BackendException){
                it.logException("sign in with google :")
            }
            // Sign out from Google
            googleManager.signOut()
            emit(Resource.createFailure<Any>(it))
        }

    fun signUpWithEmail(
        activity: Activity,
        email: String,
        password: String,
        firstName: String,
        tryingDate: String?,
        isTrying: Boolean?,
        relative: Relative?,
        isFirstPost: String?,
        newsletterAccepted: Boolean,
    ): AuthResourceFlow =
        flow<AuthFlowResource> {
            emit(Resource.createProgress<Any>())
            // The repository takes relative, isTrying and tryingDate in a different order from
            // this method's parameters.
            val session = repository.signUpWithEmail(
                email,
                password,
                firstName,
                relative,
                isTrying,
                tryingDate
            )
            val response = Resource.createSuccess(session)

            // Subscribe to newsletter
            if (newsletterAccepted) {
                // The newsletter subscription runs before the post-login setup, so if it throws
                // the flow emits a failure although the account already exists.
                newsletterRepository.subscribe()
            }

            onLoginSuccess(activity)
            // Topics are synced and signup trackers chosen after the post-login setup, using the
            // relatives already held by UserSession.
            syncOnboardingTopics()
            trackSignupStage()

            // Create a post with the first post text
            if (isFirstPost != null) {
                // The post is sent in a background job whose result is not awaited, so its success
                // or failure does not change the emitted response.
                asyncRemoteCall(Dispatchers.IO) {
                    createPostRepository.createPost(
                        isFirstPost,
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
            emit(response)
        }.catch {
            // Unlike the sign-in flows, sign-up logs every exception, not only BackendException.
            it.logException("sign up with email:")
            emit(Resource.createFailure<Any>(it))
        }

    fun signUpWithFacebook(
        activity: Activity,
        firstName: String,
        relative: Relative?,
        tryingDate: String?,
        isTrying: Boolean?,
        newsletterAccepted: Boolean,
    ): AuthResourceFlow =
        flow<AuthFlowResource> {
            emit(Resource.createProgress<Any>())
            // The token comes from the same Facebook sign-in used by signInWithFacebook; a null
            // value throws at `!!` and ends in failure.
            val token = facebookManager.signIn(activity)
            val session = repository.signUpWithFacebook(
                token!!,
                firstName,
                relative,
                isTrying,
                tryingDate
            )

            // Subscribe to newsletter
            if (newsletterAccepted) {
                newsletterRepository.subscribe()
            }

            onLoginSuccess(activity)
            syncOnboardingTopics()
            trackSignupStage()
            emit(Resource.createSuccess(session))
        }.catch {
            it.logException("sign up with fb:")
            // Logout Facebook
            if (FacebookSdk.isInitialized()) {
                // A failed Facebook sign-up also clears the Facebook login, guarded by the SDK
                // initialization check.
                LoginManager.getInstance().logOut()
            }
            emit(Resource.createFailure<Any>(it))
        }

    fun signUpWithGoogle(
        activity: Activity,
        firstName: String,
        relative: Relative?,
        tryingDate: String?,
        isTrying: Boolean?,
        newsletterAccepted: Boolean,
    ): AuthResourceFlow =
        flow<AuthFlowResource> {
            emit(Resource.createProgress<Any>())

            // Needs an AppCompatActivity as in signInWithGoogle; a null account throws at `!!`
            // below.
            val googleSignInAccount = googleManager.signIn(activity as AppCompatActivity)

            val session = repository.signUpWithGoogle(googleSignInAccount!!, firstName, relative, isTrying, tryingDate)

            // Subscribe to newsletter
            if (newsletterAccepted) {
                newsletterRepository.subscribe()
            }

            onLoginSuccess(activity)
            syncOnboardingTopics()
            trackSignupStage()
            emit(Resource.createSuccess(session))
        }.catch {
            it.logException("sign up with google:")
            // Sign out from Google
            googleManager.signOut()
            emit(Resource.createFailure<Any>(it))
        }


    // The tracker objects are only referenced here; no event is sent
    private fun trackSignupStage() {
        // Only the first unborn relative is looked at. Its stages become entities, and the
        // pregnancy entry with the TRIMESTERS period gives the trimester, e.g. a value of 2
        // selects SignupPregnantT2Tracker; null or any value outside 1 to 3 selects none, while
        // DeclarePrgTracker is reached for any unborn relative.
        userSession
            .relatives
            ?.relatives
            ?.firstOrNull(Relative::isUnborn)
            ?.let { relative ->
                val trimester = relative
                    .stages
                    ?.let { MaternityStageDataResponse.toEntity(it) }
                    ?.let { entities ->
                        val period = MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.TRIMESTERS
                        val value = entities.firstOrNull {
                            it is MaternityStageEntity.MaternityStagePregnancyEntity && it.period == period
                        }?.value
                        // An exception is recorded only when stages exist but hold no trimester
                        // entry; null stages skip the lookup and record nothing.
                        if (value == null) {
                            CrashReporter.recordException(Exception("maternity stage period not found : " + period.name))
                        }
                        value as Int?
                    }
                when (trimester) {
                    1 -> SignupPregnantT1Tracker.INSTANCE
                    2 -> SignupPregnantT2Tracker.INSTANCE
                    3 -> SignupPregnantT3Tracker.INSTANCE
                }
                DeclarePrgTracker.INSTANCE
            }


        // Independent of the block above, so a user with both an unborn relative and a child goes
        // through both.
        userSession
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
                // Bands are half-open: 2 months gives 0m3m, 4 gives 0m6m, 11 gives 0m12m, 12 gives
                // 1yMore and 36 or more gives 3yMore; an unknown age selects no band.
                ageInMonths?.let { months ->
                    when {
                        months < 3 -> DeclareChild0m3mTracker.INSTANCE
                        months < 6 -> DeclareChild0m6mTracker.INSTANCE
                        months < 12 -> DeclareChild0m12mTracker.INSTANCE
                        months < 36 -> DeclareChild1yMoreTracker.INSTANCE
                        else -> DeclareChild3yMoreTracker.INSTANCE
                    }
                }
                // Reached for any child relative, whether or not an age was found.
                DeclareChildTracker.INSTANCE
            }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the Facebook manager receives activity results here; nothing is forwarded to the
        // Google helper.
        facebookManager.handleActivityResult(requestCode, resultCode, data)
    }

    fun checkEmail(email: String): Flow<Resource<AccountExits>> {
        return flow<Resource<AccountExits>> {
            // Unlike the other flows, this one is typed Resource<AccountExits>, so each state
            // carries that type; the success payload is the repository's answer for the email.
            emit(Resource.createProgress<AccountExits>())
            val response = repository.checkEmailExists(email)
            val exists = Resource.createSuccess(response)
            emit(exists)
        }.catch {
            emit(Resource.createFailure<AccountExits>(it))
        }
    }
}
