/*
 * Wraps UserRepository2 calls for account actions. Some methods start background work with
 * launchRemoteCall on Dispatchers.IO and return nothing. The others return cold flows that run
 * only when collected and emit one success Resource, with errors passed to the catch extensions.
 */
package account

import android.content.Context
import app.extensions.catchMappedResourceErrors
import app.extensions.catchResourceErrors
import app.extensions.launchRemoteCall
import com.sourcepoint.cmplibrary.util.SpUtils
import fr.quanevia.common.data.model.response.User
import fr.quanevia.common.model.Resource
import fr.quanevia.ws.backend.exceptions.BackendException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.repository.UserRepository2

/**
 * Handles user-related operations like logout, password and email changes etc.
 */
class AccountManager(
    private val userRepository: UserRepository2,
) {

    /**
     * Fetch the current user data from the repository.
     */
    val currentUser: User?
        get() = userRepository.getCurrentUser()

    /**
     * Clears the member's birthday in the background.
     */
    fun refreshUser() {
        // Fire-and-forget on the IO dispatcher, so the caller gets no result or error back.
        launchRemoteCall(Dispatchers.IO) {
            userRepository.clearBirthday()
        }
    }

    fun logout(context: Context): Flow<Resource<Unit>> =
        flow {
            // Local SpUtils data is cleared before the remote delete, so it stays cleared even if
            // deleteRemoteUser throws and no success is emitted.
            SpUtils.clearAllData(context)
            userRepository.deleteRemoteUser()
            emit(Resource.success(Unit))
        }.catchResourceErrors()

    /**
     * Success only means userRepository.refreshUser returned without throwing.
     */
    fun resendActivationEmail(): Flow<Resource<Unit>> = flow {
        userRepository.refreshUser()
        emit(Resource.success(Unit))
    }.catchResourceErrors()

    suspend fun fetchUser(): User? {
        // With no cached user, this returns null without a remote fetch.
        return userRepository.getCurrentUser()?.let {
            try {
                userRepository.fetchCurrentUser()
            } catch (t: Throwable) {
                // Any failure of the fetch is turned into null, so callers cannot tell it from
                // having no user.
                null
            }
        }
    }

    fun updateBirthday(birthday: Long) {
        launchRemoteCall(Dispatchers.IO) {
            userRepository.updateBirthday(time = birthday)
        }
    }

    fun updateEmail(email: String): Flow<Resource<Any>> =
        flow {
            // Whatever the repository returns is emitted as the success payload without being
            // checked.
            val resetStatus: Any = userRepository.updateEmail(email)
            emit(Resource.success(resetStatus))
        }.catchResourceErrors()

    /**
     * Sends the description and first name; a null first name keeps the remote one.
     */
    fun updateProfileDescription(description: String?, firstName: String?) {
        launchRemoteCall(Dispatchers.IO) {
            // A null description is sent as an empty string, while firstName is passed on as
            // given.
            userRepository.updateProfileDescription(description = description.orEmpty(), firstName = firstName)
        }
    }

    /**
     * Errors go through BackendErrorFilter, so BackendException is handled apart from every other
     * Throwable, which maps to null.
     */
    fun changePassword(currentPassword: String, newPassword: String, newPasswordConfirmation: String): Flow<Resource<Unit>> =
        flow {
            userRepository.updateUserIdentity(
                password = currentPassword,
                newPassword = newPassword,
                confirmPassword = newPasswordConfirmation,
            )
            emit(Resource.success(Unit))
        }
            .catchMappedResourceErrors(BackendErrorFilter::filterBackendException)

    private object BackendErrorFilter {
        // Only backend exceptions are passed on; any other error maps to null
        fun filterBackendException(it: Throwable): Throwable? =
                it.takeIf { it is BackendException }
    }

    fun updatePrivacy(isPrivate : Boolean) {
        launchRemoteCall(Dispatchers.IO) {
            userRepository.updateIsPrivate(isPrivate)
        }
    }
}
