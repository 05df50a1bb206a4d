/*
 * Implements the user repository contract by pairing remote calls through userService with the
 * local cache in userRepository. A session change either caches the session's user or fetches the
 * current one. Both paths end in syncUserProfile, which refreshes relatives and pictures and then,
 * on the IO dispatcher, reconciles push opt-in and advertising id with the backend. Most profile
 * updates write the cache and send a partial map to updateSession. CurrentUser supplies the uid
 * and login state many calls depend on.
 */
package app.maternity

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import app.api.UserApi
import app.extensions.DateFormatter
import app.extensions.asyncRemoteCall
import repository.PictureRepository
import app.repository.UserRelativeRepository
import app.repository.UserRepository2
import app.userdata.UserRepository
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.auth.FirebaseAuth
import fr.quanevia.analytics.trackers.AddProfileDescriptionTracker
import fr.quanevia.analytics.trackers.PushNotificationAuthorizationStatusChangedTracker
import fr.quanevia.common.data.model.response.User
import fr.quanevia.models.Session
import fr.quanevia.utils.AppInfo
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.CurrentUser
import kotlinx.coroutines.Dispatchers

class UserSynchronizer(
    private val appContext: Context,
    private val userService: UserApi,
    private val userRelativeRepository: UserRelativeRepository,
    private val userPictureRepository: PictureRepository,
    private val userRepository: UserRepository
) : UserRepository2 {

    override suspend fun fetchUser() = userService.getFirebaseToken()

    override suspend fun refreshUser() {
        userService.deleteMe()
    }

    /**
     * When the session carries a user it is cached before syncing. Otherwise syncCurrentUser
     * fetches one, which does nothing when not logged in.
     */
    override suspend fun onSessionChanged(session: Session) {
        session.user?.let {
            userRepository.setUser(it)
            syncUserProfile(it)
        } ?: syncCurrentUser()

    }

    /**
     * Returns true once both calls finish; an error thrown by either propagates instead of
     * producing false.
     */
    override suspend fun updateEmail(email: String): Boolean {
        userService.updateSession(hashMapOf("email" to email))
        userRepository.updateEmail(email)
        return true
    }

    override suspend fun updateUserIdentity(password: String, newPassword: String, confirmPassword: String) {
        userService.updatePassword(CurrentUser.uid, password, newPassword, confirmPassword)
        // Only the cached copy's requiresPasswordChange flag is cleared, and nothing is written
        // when no user is cached.
        userRepository.getUser()?.copy(requiresPasswordChange = false)?.let {
            userRepository.setUser(it)
        }
    }

    override suspend fun fetchCurrentUser(): User {
        val user = userService.getUserDescription(CurrentUser.uid)
        userRepository.setUser(user)
        return user
    }

    /**
     * device_id prefers the advertising id and falls back to the persistent device id when the
     * lookup throws or yields null, so both keys can carry the same value. A missing app version
     * or analytics device id is sent as an empty string.
     */
    override suspend fun sendDeviceInfo() {
        val map = hashMapOf(
            "device_id" to ((try {
                AdvertisingIdClient.getAdvertisingIdInfo(appContext).id
            } catch (e: Exception) {
                null
            }) ?: AppInfo.getPersistentDeviceId(
                appContext
            )),
            "persistent_device_id" to AppInfo.getPersistentDeviceId(appContext),
            "os_version" to Build.VERSION.RELEASE,
            "os_type" to "android",
            "app_version" to (AppInfo.appVersion ?: ""),
            "api_version" to "2_7",
            "country_code" to CountryCodeKoinHolder().countryCode.countryCode,
            "locale" to appContext.resources.configuration.locale.language,
            "amplitude_device_id" to (AnalyticsKoinHolder().analytics.amplitudeDeviceId ?: "")
        )
        userService.setupUser(map)
    }

    override suspend fun deleteRemoteUser() {
        // Returns without any remote call when no user is cached or the cached user has no uid.
        val uid = userRepository.getUser()?.uid ?: return
        userService.deleteUser(uid)
    }

    override suspend fun fetchUserByUid(userId: String) = userService.getUserDescription(userId)

    override suspend fun refreshFirebaseToken(): Boolean {
        // Returns false only when logged out; otherwise true, whether or not a sign-in was
        // started.
        if (!CurrentUser.isLoggedIn) return false

        // A custom token is fetched and used only when Firebase has no signed-in user.
        if (FirebaseAuth.getInstance().currentUser == null) FirebaseAuth.getInstance().signInWithCustomToken(
            userService.getFirebaseToken().token
        )
        return true
    }

    override suspend fun updateProfileDescription(description: String, firstName: String?) {
        val user = userRepository.getUser()
        // Skips all work when both values match the cache. With no cached user, bio reads as null
        // and never equals the non-null description, so the update proceeds.
        if (user?.bio == description && user?.firstName == firstName) return

        AddProfileDescriptionTracker()
        userRepository.updateName(description, firstName)
        val map = hashMapOf("description" to description)
        // For example, firstName "" sends only description, while the cache still receives ""
        // through updateName.
        if (!firstName.isNullOrEmpty()) map["first_name"] = firstName
        userService.updateSession(map)
    }

    override fun clearCachedUser() {
        userRepository.clear()
    }

    override suspend fun updateIsPrivate(isPrivate: Boolean) {
        // The result of updatePrivacy gates the remote call; the flag is sent as the string "true"
        // or "false".
        if (userRepository.updatePrivacy(isPrivate)) {
            userService.updateSession(hashMapOf("is_private" to isPrivate.toString()))
        }
    }

    override suspend fun syncCurrentUser() {
        if (!CurrentUser.isLoggedIn)
            return
        syncUserProfile(fetchCurrentUser())
    }

    override fun getCurrentUser(): User? {
        return userRepository.getUser()
    }

    /**
     * Relatives and pictures are refreshed in order. The push and advertising sync runs through
     * asyncRemoteCall on Dispatchers.IO because getAdvertisingIdInfo blocks.
     */
    private suspend fun syncUserProfile(user: User) {
        userRelativeRepository.fetchRelatives()
        userPictureRepository.refreshPictures()

        asyncRemoteCall(Dispatchers.IO) {
            syncPushAndAdvertisingId(user.pushOptIn, user.advertisingId)
        }
    }

    private suspend fun syncPushAndAdvertisingId(
        pushOptIn: Boolean?,
        advertisingId: String?
    ) {
        // retrieve advertising id, kept only when it differs from the backend one
        val deviceId = try {
            val deviceId = AdvertisingIdClient.getAdvertisingIdInfo(appContext).id
            // Example: backend "abc" and device "abc" give null, so nothing is sent for this key;
            // device "xyz" gives "xyz". Any Throwable also yields null.
            if (advertisingId == deviceId) null else deviceId
        } catch (e: Throwable) {
            null
        }

        // check if system push notifications are different from backend
        val notificationManager = NotificationManagerCompat.from(appContext)
        val areNotificationsEnabled = notificationManager.areNotificationsEnabled()
        // Null means the backend already matches. A null backend value with notifications enabled
        // gives "true", so an unknown state counts as a change.
        val updatedPushOptIn = if (pushOptIn == areNotificationsEnabled) null else areNotificationsEnabled.toString()
        if (updatedPushOptIn != null) {
            PushNotificationAuthorizationStatusChangedTracker(
                areNotificationsEnabled,
                pushOptIn != null && AppPreferences.isFirstNotificationStatusChanged()
            )
            if (pushOptIn != null) AppPreferences.setFirstNotificationStatusChanged(false)


        }

        // Prevents an empty updateSession call when neither value changed.
        if (updatedPushOptIn == null && deviceId == null) return
        // sync push opt in and adv id changing
        val data = hashMapOf<String, String>()
        updatedPushOptIn?.let { data.put("push_opt_in", it) }
        deviceId?.let { data.put("advertising_id", it) }

        userService.updateSession(data)
    }

    override suspend fun updateBirthday(time: Long) {
        userRepository.updateBirthdate(time)
        // The cache stores the raw Long, while the backend receives the date formatted by
        // DateFormatter.
        userService.updateSession(hashMapOf("birthday" to DateFormatter.formatDate(time)))
    }

    override suspend fun clearBirthday() {
        // The cache is refreshed before its uid is read. The remote property delete is skipped
        // when there is no user or uid.
        userRepository.refreshUser()

        userRepository.getUser()?.let {
            val userId = it.uid ?: return
            userService.deleteUserProperty(userId, "birthday")
        }
    }

}
