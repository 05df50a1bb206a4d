/*
 * Backs the edit-profile screen. On creation it fetches the user, builds an EditProfileState from
 * it, and then follows relative updates from the session through ProfileStateCollector. Edits go
 * straight to the account and relative use cases. Picture uploads are collected by
 * UploadStateCollector into a separate upload state. Both collectors write the internal
 * MutableStateFlows directly, and the screen reads them through the read-only Flow views.
 */
package app.profile.edit

import account.AccountManager
import account.UserPictureStore
import account.UserRelativesUseCase
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session.UserSession
import app.userdata.UserUpdate
import fr.quanevia.common.data.model.response.User
import fr.quanevia.common.domain.model.getTryingDate
import fr.quanevia.models.Relative
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class EditProfileViewModel(
    private val userUseCase: AccountManager,
    private val userSession: UserSession,
    private val relativeUseCase: UserRelativesUseCase,
    private val userPictureUseCase: UserPictureStore
) : ViewModel() {

    /**
     * Set only by the init coroutine; loadProfile checks isInitialized, but the collectors read it
     * directly.
     */
    lateinit var user: User

    data class EditProfileState(
        val profileInfo: ProfileInfo?

    ) {
        data class ProfileInfo(
            val firstName: String,
            val email: String,
            val birthday: Long?,
            val isPrivate: Boolean,
            val bio: String,
            val relatives: List<Relative>?,
            val isTrying: Boolean,
            val tryingDate: Long?,
            val day: Int,
            val month: Int,
            val year: Int
        )
    }

    /**
     * Holds a null profileInfo until loadProfile runs; it is internal so the collector classes can
     * write it.
     */
    internal val profileState = MutableStateFlow(EditProfileState(null))
    val profileStateFlow: Flow<EditProfileState> = profileState

    sealed class UploadState {
        object UploadIdle : UploadState()
        data class UploadProgress(val progress: Int?) : UploadState()
        data class UploadSuccess(val relatives: List<Relative>?) : UploadState()
        object UploadFailure : UploadState()
    }

    /**
     * Idle until an upload begins, and set back to idle by resetUploadState.
     */
    internal val uploadState = MutableStateFlow<UploadState>(UploadState.UploadIdle)
    val uploadStateFlow: Flow<UploadState> = uploadState

    init {
        viewModelScope.launch {
            user = userUseCase.fetchUser()!!
            loadProfile()
            // Subscribing only after loadProfile matters: ProfileStateCollector copies the
            // existing profileInfo, so updates arriving while it is null would leave it null.
            userSession.relativesFlow.filterIsInstance<UserUpdate.UpdateUserRelative>()
                .collect(ProfileStateCollector(this@EditProfileViewModel))
        }
    }

    fun loadProfile() {
        // Before the member is fetched there is nothing to show yet; the fetch loads it.
        if (!::user.isInitialized) return
        val calendar = Calendar.getInstance()
        // birthday is stored in seconds; without one the date defaults to 18 years ago
        if (user.birthday != null) {
            calendar.timeInMillis = user.birthday!! * 1000
        } else {
            calendar.add(Calendar.YEAR, -18)
        }

        // Day, month and year come from Calendar, whose MONTH is zero-based, so a March birthday
        // gives month 2.
        profileState.value = EditProfileState(
            EditProfileState.ProfileInfo(
                user.firstName ?: "",
                user.email ?: "",
                user.birthday,
                user.isPrivate == true,
                user.bio ?: "",
                getRelatives()?.toList(),
                user.isTrying == true,
                user.getTryingStages()?.getTryingDate()?.time,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.YEAR)
            )
        )
    }

    fun uploadPicture(picture: String, relative: Relative?) {
        // With a null relative nothing is launched and uploadState keeps its value.
        relative?.let {
            viewModelScope.launch {
                // The upload flow runs on the IO dispatcher while the collector runs in
                // viewModelScope, turning each Resource into an UploadState.
                userPictureUseCase.uploadRelativePicture(
                    picture,
                    relative.id!!,
                    true
                )
                    .flowOn(Dispatchers.IO)
                    .collect(
                        UploadStateCollector(this@EditProfileViewModel)
                    )
            }
        }
    }

    fun addRelative(relative: Relative) {
        relativeUseCase.deleteRelative(relative)
    }

    fun resetPregnancyStage() {
        relativeUseCase.updateRelativeSettings(false, null)
    }

    fun updateBirthday(birthday: Long) {
        userUseCase.updateBirthday(birthday)
    }

    fun updateProfile(bio: String?, firstName: String?) {
        // A null firstName counts as length 0, so only values of two or more characters are
        // passed on.
        if ((firstName?.length ?: 0) > 1)
            userUseCase.updateProfileDescription(bio, firstName!!)
    }

    fun updatePrivacy(isPrivate: Boolean) {
        userUseCase.updatePrivacy(isPrivate)
    }



   /**
    * Reads the session's relatives each time; null when the session holds none or its inner list
    * is null.
    */
   fun getRelatives(): ArrayList<Relative>? {
        return userSession.relatives?.relatives
    }

    /**
     * Lets the screen return to idle after it has handled a success or a failure.
     */
    fun resetUploadState() {
        uploadState.value = UploadState.UploadIdle
    }

    fun clearUser() {
        userUseCase.refreshUser()
    }
}
