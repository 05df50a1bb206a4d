/*
 * Signs users up and in through the backend authentication service, then makes the returned
 * session the app's current one. Each sign-up or sign-in method sends a request body built from
 * its provider's credentials and the persistent device id. It then saves the auth token and uid
 * and runs syncFirebaseSession, all before the tracker step. syncFirebaseSession sets the country
 * code, signs into Firebase with a custom token, updates the user repositories, queues the
 * app-open work and identifies the user to analytics. Email verification and recovery use the
 * cached local user, and logout clears the backend, analytics, Firebase and the cached user, in
 * that order.
 */
package app.auth

import android.app.Application
import app.debug.CountryCodeRepository
import app.extensions.logException
import app.repository.UserRepository2
import app.userdata.UserRepository
import auth.body.SignInEmailBody
import auth.body.SignInFacebookBody
import auth.body.SignInGoogleBody
import auth.body.SignUpEmailBody
import auth.body.SignUpFacebookBody
import auth.body.SignUpGoogleBody
import auth.repository.AuthRepository
import auth.service.AuthenticationService
import com.facebook.AccessToken
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseAuth
import fr.quanevia.analytics.Analytics
import fr.quanevia.analytics.trackers.CreateAccountTracker
import fr.quanevia.analytics.trackers.LogInAskPasswordRecoveryTracker
import fr.quanevia.analytics.trackers.LogInTracker
import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.OnAppForegroundWorker
import fr.quanevia.jobs.OnAppOpenJob
import fr.quanevia.models.Relative
import fr.quanevia.models.Session
import fr.quanevia.onboarding.data.models.body.EmailVerificationBody
import fr.quanevia.onboarding.data.models.response.EmailVerificationResponse
import fr.quanevia.utils.AppInfo
import fr.quanevia.utils.CurrentUser
import kotlinx.coroutines.tasks.await

/**
 * userRepository handles the session sync and the Firebase token, while localUserRepository holds
 * the cached user read by the email verification methods and cleared on logout.
 */
internal class SessionAuthenticator(
    private val application: Application,
    private val authenticationService: AuthenticationService,
    private val userRepository: UserRepository2,
    private val localUserRepository: UserRepository,
    private val analytics: Analytics,
    private val countryCodeRepository: CountryCodeRepository
) : AuthRepository {

    /**
     * The country code is stored before any remote call, so it persists even when a later step
     * throws.
     */
    private suspend fun syncFirebaseSession(session: Session) {
        session.user?.countryCode?.let {
            countryCodeRepository.setCountryCode(it)
        }
        // Each of the three remote steps logs its failure and rethrows it, so a failure stops all
        // later steps and reaches the sign-in caller. The caller has already saved its token and
        // uid by then.
        try {
            val token = userRepository.fetchUser()
            // await suspends until the Firebase task finishes and throws if the sign-in fails.
            FirebaseAuth.getInstance().signInWithCustomToken(token.token).await()
        } catch (t: Throwable) {
            t.logException("Sign in Firebase synchro exception :")
            throw t
        }
        try {
            userRepository.onSessionChanged(session)
        } catch (t: Throwable) {
            t.logException("Sign in Firebase synchro exception :")
            throw t
        }
        try {
            userRepository.syncCurrentUser()
        } catch (t: Throwable) {
            t.logException("Sign in Firebase synchro exception :")
            throw t
        }
        // Reached only when the Firebase sign-in, onSessionChanged and syncCurrentUser have all
        // succeeded.
        OnAppForegroundWorker.enqueue(application)
        // and the older screens' app-open syncs, as the older sign-in jobs queued them
        JobMgr.getMgr().addJobInBackground(OnAppOpenJob())

        // internal accounts are recognised by their e-mail domain
        analytics.identify(
            session.user!!,
            session.persistentUserId,
            session.userIds,
            session.email?.contains("@staff.example") ?: false
        )
    }

    /**
     * saveAuthToken runs before session.user!!, so a session without a user still has its token
     * saved before the NullPointerException. prepareSessionForLogin runs these same three steps.
     */
    private suspend fun prepareSession(session: Session) {
        CurrentUser.saveAuthToken(session.authToken)
        CurrentUser.saveUid(session.user!!.uid)
        syncFirebaseSession(session)
    }

    private suspend fun prepareSessionForRelative(session: Session, relative: Relative?) {
        CurrentUser.saveAuthToken(session.authToken)
        CurrentUser.saveUid(session.user!!.uid)
        // Facebook sign-up is the only caller. alreadyCreatedBpb becomes 1 when a relative was
        // given and 0 otherwise, and is set before the sync so onSessionChanged and
        // analytics.identify receive the updated user.
        session.user = session.user?.copy(alreadyCreatedBpb = if (relative != null) 1 else 0)
        syncFirebaseSession(session)
    }

    private suspend fun prepareSessionForLogin(session: Session) {
        CurrentUser.saveAuthToken(session.authToken)
        CurrentUser.saveUid(session.user!!.uid)
        syncFirebaseSession(session)
    }

    override suspend fun signUpWithGoogle(
        account: GoogleSignInAccount,
        firstName: String,
        relative: Relative?,
        isTrying: Boolean?,
        tryingDate: String?,
    ): Session {
        // A null Google id or idToken is sent as an empty string. A single relative becomes a
        // one-item list, and no relative becomes an empty list. A null isTrying is sent as false.
        return authenticationService
            .signUpGoogle(
                SignUpGoogleBody(
                    googleId = account.id ?: "",
                    googleToken = account.idToken ?: "",
                    firstName = firstName,
                    persistentDeviceId = AppInfo.getPersistentDeviceId(application),
                    relatives = if (relative != null) listOf(relative) else emptyList(),
                    isTrying = isTrying == true,
                    tryingDate = tryingDate
                )
            )
            .also { prepareSessionForLogin(it) }
            .also { CreateAccountTracker("google") }
    }

    override suspend fun signUpWithFacebook(
        token: AccessToken,
        firstName: String,
        relative: Relative?,
        isTrying: Boolean?,
        tryingDate: String?,
    ): Session {
        // Unlike Google and email sign-up, this path records on the user whether a relative was
        // supplied.
        return authenticationService
            .signUpFacebook(
                SignUpFacebookBody(
                    fbId = token.userId,
                    fbToken = token.token,
                    firstName = firstName,
                    persistentDeviceId = AppInfo.getPersistentDeviceId(application),
                    relatives = if (relative != null) listOf(relative) else emptyList(),
                    isTrying = isTrying == true,
                    tryingDate = tryingDate
                )
            )
            .also { prepareSessionForRelative(it, relative) }
            .also { CreateAccountTracker("facebook") }
    }

    override suspend fun signUpWithEmail(
        email: String,
        password: String,
        firstName: String,
        relative: Relative?,
        isTrying: Boolean?,
        tryingDate: String?,
    ): Session {
        // The email is sent both as the login and as the email field.
        return authenticationService
            .signUpEmail(
                SignUpEmailBody(
                    login = email,
                    email = email,
                    password = password,
                    persistentDeviceId = AppInfo.getPersistentDeviceId(application),
                    firstName = firstName,
                    relatives = if (relative != null) listOf(relative) else emptyList(),
                    isTrying = isTrying == true,
                    tryingDate = tryingDate
                )
            )
            .also { prepareSession(it) }
            .also { CreateAccountTracker("email") }
    }

    override suspend fun signInWithEmail(email: String, password: String): Session {
        // Sign-in bodies carry no profile data, only credentials and the persistent device id.
        return authenticationService
            .signInEmail(
                SignInEmailBody(
                    login = email,
                    email = email,
                    password = password,
                    persistentDeviceId = AppInfo.getPersistentDeviceId(application)
                )
            )
            .also { prepareSession(it) }
            .also { LogInTracker("email") }
    }

    override suspend fun signInWithFacebook(token: AccessToken): Session {
        // The Facebook user id and the access token string are taken directly from the
        // AccessToken.
        return authenticationService
            .signInFacebook(
                SignInFacebookBody(
                    fbId = token.userId,
                    fbToken = token.token,
                    persistentDeviceId = AppInfo.getPersistentDeviceId(application)
                )
            )
            .also { prepareSessionForLogin(it) }
            .also { LogInTracker("facebook") }
    }

    override suspend fun signInWithGoogle(account: GoogleSignInAccount): Session {
        // As with Google sign-up, a missing id or idToken is sent as an empty string.
        return authenticationService
            .signInGoogle(
                SignInGoogleBody(
                    googleId = account.id ?: "",
                    googleToken = account.idToken ?: "",
                    persistentDeviceId = AppInfo.getPersistentDeviceId(application)
                )
            )
            .also {
                prepareSessionForLogin(it)
            }
            .also { LogInTracker("google") }
    }

    override suspend fun sendPasswordRecoveryEmail(login: String) {
        // The tracker is built before the request, so it runs even when the recovery request
        // fails.
        LogInAskPasswordRecoveryTracker()
        authenticationService.askPasswordRecovery(
            mapOf(
                "login" to login
            )
        )
    }

    override suspend fun resendEmailVerification() {
        val me = localUserRepository.getUser()
        // Without a cached user, the uid passed is null.
        authenticationService.sendEmailVerification(me?.uid)
    }

    override suspend fun checkEmailExists(email: String) =
        authenticationService.checkEmail(HashMap<String, String>().apply { put("email", email) })

    override suspend fun verifyEmail(code: String): Boolean {
        val me = localUserRepository.getUser()
        // The result is true only when the response status is OK. updateVisibility receives that
        // result either way, so a rejected code stores false.
        return (authenticationService.verifyEmail(me?.uid, EmailVerificationBody(code)).status == EmailVerificationResponse.Status.OK)
            .also { localUserRepository.updateVisibility(it) }
    }

    /**
     * Ends the session on the backend, then forgets it here: analytics, Firebase and the cached
     * user.
     */
    override suspend fun logout() {
        // If the backend logout throws, the analytics, Firebase and cached-user steps are skipped
        // and the local session stays in place.
        authenticationService.logout()
        analytics.logOut()
        FirebaseAuth.getInstance().signOut()
        localUserRepository.clear()
    }

}
