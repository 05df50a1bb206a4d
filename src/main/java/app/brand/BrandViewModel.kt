/*
 * Loads one brand's profile when the view model is built and lets the user follow or unfollow it.
 * loadProfile fills the lateinit user and profileState; toggleFollow reads that user to pick the
 * unfollow or follow request, then updates followState and, on success, republishes profileState
 * with a copied user. Screens observe both through read-only flows.
 */
package app.brand

import account.FeedUseCase
import account.FollowDataSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.userdata.UserRepository
import fr.quanevia.common.model.NoConnectionError
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import profile.model.BrandProfile
import profile.model.BrandProfileMapper

class BrandViewModel(
    private val followUseCase: FollowDataSource,
    private val profileUseCase: FeedUseCase,
    private val brandId: String,
    private val userRepository: UserRepository,
) :
    ViewModel() {

    sealed class ProfileUiState {
        object Initial : ProfileUiState()
        object Error : ProfileUiState()
        object NoConnection : ProfileUiState()
        data class UserSuccess(
            val user: BrandProfile,
            val isCurrentUser: Boolean
        ) : ProfileUiState()
    }

    /**
     * Loading is also the resting value after a successful toggle; Following and Unfollowing mark
     * a request in flight.
     */
    sealed class FollowUiState {
        object Loading : FollowUiState()
        /**
         * Not a data class, so every failure emits a new, unequal instance even when the boolean
         * repeats.
         */
        class Followed(val followed: Boolean) : FollowUiState()
        object Following : FollowUiState()
        object Unfollowing : FollowUiState()
    }

    private val followState = MutableStateFlow<FollowUiState>(FollowUiState.Loading)
    val followFlow: Flow<FollowUiState> = followState
    private val profileState = MutableStateFlow<ProfileUiState>(ProfileUiState.Initial)
    val profileFlow: Flow<ProfileUiState> = profileState
    /**
     * Set only by a successful response; toggleFollow reads it, so calling that before the first
     * profile success throws.
     */
    private lateinit var user: BrandProfile

    init {
        loadProfile()
    }

    private fun loadProfile() {
        viewModelScope.launch(Dispatchers.IO) {
            profileUseCase.getCurrentUser(brandId)
                .flowOn(Dispatchers.IO)
                .collect { response ->
                    when (response) {
                        is Resource.Success -> {
                            user = BrandProfileMapper.toBrandProfile(response.data)
                            // isCurrentUser is false when no user is stored, since a null uid
                            // never equals brandId.
                            profileState.value = ProfileUiState.UserSuccess(
                                user,
                                userRepository.getUser()?.uid == brandId
                            )
                        }

                        is Resource.Failure -> {
                            // NoConnectionError maps to NoConnection and every other throwable to
                            // Error; Resource variants other than Success and Failure leave the
                            // state unchanged.
                            profileState.value = when (response.throwable) {
                                is NoConnectionError -> ProfileUiState.NoConnection
                                else -> ProfileUiState.Error
                            }
                        }

                        else -> Unit
                    }
                }
        }
    }

    /**
     * The collect block runs on viewModelScope's main dispatcher while the request runs on IO
     * through flowOn. follow holds the requested state: a followed brand gives follow = false,
     * sends unfollowUserFlow, and on success sets status DEFAULT.
     */
    fun toggleFollow() {
        viewModelScope.launch {

            // Pick the request depending on the current follow state of the brand
            val follow = !user.isFollowedByCurrentUser
            (if (user.isFollowedByCurrentUser) {
                followState.value = FollowUiState.Unfollowing

                followUseCase.unfollowUserFlow(user.id)
            } else {
                followState.value = FollowUiState.Following

                followUseCase.setFollowing(user.id, true)
            })
                .flowOn(Dispatchers.IO)
                .collect { response ->
                    when (response) {
                        is Resource.Success -> {
                            // On success the status is set to the requested follow state. The
                            // follow state leaves the in-progress value (Followed would show the
                            // error popup), and a new copy of the profile is republished so the
                            // label shows the new state.
                            user = user.copy(status = if (follow) BrandProfile.Status.FOLLOWED else BrandProfile.Status.DEFAULT)
                            followState.value = FollowUiState.Loading
                            profileState.value = ProfileUiState.UserSuccess(
                                user,
                                userRepository.getUser()?.uid == brandId
                            )
                        }

                        is Resource.Failure -> {
                            // user is unchanged on failure, so Followed reports the status from
                            // before the request.
                            followState.value =
                                FollowUiState.Followed(user.status == BrandProfile.Status.FOLLOWED)
                        }

                        else -> Unit
                    }
                }
        }
    }

}
