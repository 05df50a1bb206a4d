/*
 * Runs the profile screen for one user id, holding the profile, its follow button, its relatives,
 * the feed mode and an empty-feed flag in a single state flow, plus a separate one-shot effect
 * flow for confirmations and dismissals. observeUserAndRelatives loads the user and relatives once
 * at start and, when the content may be shown, starts the feed. Session events and successful
 * block or unblock calls rerun a lighter reload, observeRelativesChanges, which refreshes state
 * but never fetches content. Follow actions write the updated profile and a freshly derived button
 * into the state only after the use case reports Success. The feed pages come from observeContent,
 * which reads the feed mode chosen by selectTab.
 */
package app.brand

import account.FeedUseCase
import account.FollowDataSource
import account.UserPictureStore
import account.UserRelativesUseCase
import androidx.lifecycle.viewModelScope
import app.feed.item.ContentListEntity
import app.feed2.ContentFeedViewModel
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.FontResources
import app.resources.ResourceIds
import app.ui.molecules.TabState
import app.ui.molecules.TabUIModel
import app.userdata.UserUpdate.UpdateUserRelative
import app.userdata.UserUpdate.UpdateUserRelative.RelativeUpdateType
import crashreporting.CrashReporter
import fr.quanevia.common.data.model.response.User
import fr.quanevia.common.model.Resource
import fr.quanevia.content.presentation.model.BaseItemUIModel
import fr.quanevia.models.Relative
import fr.quanevia.models.Relatives
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import profile.model.Profile
import profile.model.toProfileUiModel
import profile.relatives.RelativesAdapter

class ProfileViewModel(
    private val params: ProfileParams,
    private val profileUseCase: FeedUseCase,
    private val userPictureUseCase: UserPictureStore,
    private val followUseCase: FollowDataSource,
    private val relativeUseCase: UserRelativesUseCase,
) : ContentFeedViewModel() {

    /**
     * Computed once at construction from isMyProfile, so it reflects the session user at that
     * moment; it is also returned as sourceId and passed to the feed use case.
     */
    private val screenName =
        (if (isMyProfile()) "my_profile" else "profile")

    private var active: Boolean = false

    override val isActive: Boolean
        get() = active

    /** UI ↔ Data contracts **/

    data class ProfileParams(
        val userId: String,
        val from: String?,
    )

    /**
     * One immutable snapshot of the screen; every change goes through copy() on the current value,
     * so fields not named in a copy keep their previous values.
     */
    data class ProfileState(
        val pictureUploading: Boolean,
        val user: Profile?,
        val followButtonUIModel: FollowButtonUIModel?,
        val relatives: List<RelativesAdapter.RelativeUi.RelativeItem>,
        val feedMode: FeedUseCase.FeedMode,
        val emptyPostList: Boolean,
        val lastUpdate: Long
    ) {
        /**
         * Resource ids for the follow button, chosen by toFollowButtonUIModel; a null model in
         * ProfileState means no button is built.
         */
        data class FollowButtonUIModel(
            val textResId: Int,
            val textColorResId: Int,
            val backgroundResId: Int,
            val fontResId: Int
        )
    }

    /**
     * Idle is the resting value, Dismissed is set on failed uploads, and AskConfirmation carries
     * the action to run only if the user confirms.
     */
    sealed class ProfileEffect() {
        data class AskConfirmation(val messageResId: Int, val action: () -> Unit) : ProfileEffect()
        object Idle : ProfileEffect()
        object Dismissed : ProfileEffect()
    }

    // Tabs
    val tabFlow: MutableStateFlow<TabState> = MutableStateFlow(
        TabState(
            tabs = listOf<app.ui.molecules.TabUIModel>(
                TabUIModel(text = application.getString(ResourceIds.components_tab_item_title_posts)),
                TabUIModel(text = application.getString(ResourceIds.components_tab_item_title_media))
            ),
            tabIndex = 0
        )
    )

    // Profile
    private val profileStateFlow = MutableStateFlow(
        ProfileState(
            pictureUploading = false,
            user = null,
            followButtonUIModel = null,
            relatives = listOf(),
            feedMode = FeedUseCase.FeedMode.POSTS,
            emptyPostList = false,
            lastUpdate = 0L
        )
    )
    /**
     * Read-only view of profileStateFlow for the UI; all writes stay inside this class.
     */
    val profileState: StateFlow<ProfileState> = profileStateFlow

    // Effect
    private val effectFlow: MutableStateFlow<ProfileEffect> =
        MutableStateFlow(ProfileEffect.Idle)
    /**
     * Because this is a StateFlow, setting the same effect twice in a row does not emit again,
     * which is why clearEffect exists.
     */
    val effectFlowReadOnly: StateFlow<ProfileEffect> = effectFlow

    /**
     * Five collectors, one per session stream or relative update kind, each starting a reload;
     * observeUserAndRelatives runs last and is the only load here that can start the feed.
     */
    init {
        // Any of these session events reloads the profile and its relatives
        viewModelScope.launch(Dispatchers.IO) {
            userSession.userFlow.collect { observeRelativesChanges() }
        }
        viewModelScope.launch(Dispatchers.IO) {
            userSession.followFlow.collect { observeRelativesChanges() }
        }
        viewModelScope.launch(Dispatchers.IO) {
            userSession.relativesFlow.filter { it.isRelativeUpdate(RelativeUpdateType.CREATE) }.collect { observeRelativesChanges() }
        }
        viewModelScope.launch(Dispatchers.IO) {
            userSession.relativesFlow.filter { it.isRelativeUpdate(RelativeUpdateType.UPDATE, RelativeUpdateType.UPDATE_PICTURE, RelativeUpdateType.UPDATE_BIRTHDATE) }.collect { observeRelativesChanges() }
        }
        viewModelScope.launch(Dispatchers.IO) {
            userSession.relativesFlow.filter { it.isRelativeUpdate(RelativeUpdateType.DELETE) }.collect { observeRelativesChanges() }
        }
        observeUserAndRelatives()
    }

    /** UI Sources **/

    fun unblockUser() {
        // Only a successful unblock triggers a reload; failures and progress are
        // ignored.
        viewModelScope.launch {
            // The returned flow is collected inside viewModelScope, so it stops when the view
            // model is cleared.
            followUseCase.unblockUser(params.userId).collect { resource ->
                when (resource) {
                    is Resource.Failure -> {}
                    is Resource.Progress -> {
                    }

                    is Resource.Success -> {
                        // Reloads the user and relatives so the state reflects the unblocked
                        // status.
                        observeRelativesChanges()
                    }
                }
            }
        }
    }

    override fun observeContent(sourceId: String?): Flow<ContentListEntity> {
        // Reads feedMode at call time, so whichever tab was last selected decides between posts
        // and media; the caller's sourceId and this screen's sourceId are passed as separate
        // arguments.
        return profileUseCase.getFeed(params.userId, sourceId, profileState.value.feedMode, this.sourceId)
            .onEach { resource ->
                if (resource is Resource.Success) {
                    // Empty only when the list shown so far has no real items (loader rows are
                    // ignored) and the arriving page has none either; for example, a first page
                    // with zero items gives true, while an empty page after ten loaded posts gives
                    // false.
                    val isEmptyPostList = contentStateFlow.value.items
                        .filterNot { it is BaseItemUIModel.LoaderItemUIModel }.isEmpty() && resource.data?.items.isNullOrEmpty()

                    // Only emptyPostList changes, and only on Success; progress and failure leave
                    // the previous value in place.
                    profileStateFlow.value = profileState.value.copy(emptyPostList = isEmptyPostList)
                }
            }
            // The list takes the pages themselves; progress and failures only touch the state above.
            .mapNotNull { resource -> (resource as? Resource.Success)?.data }
    }

    /** Whether a relatives-stream event is an update of one of these kinds. */
    private fun Any.isRelativeUpdate(vararg types: RelativeUpdateType): Boolean =
        this is UpdateUserRelative && updateType in types


    /** UI Events **/

    fun blockUser() {
        // Collected in viewModelScope, so an in-flight block ends when the screen's view model is
        // cleared.
        viewModelScope.launch {
            // Like unblockUser, only Success reloads the profile and relatives.
            followUseCase.blockUser(params.userId).collect { resource ->
                when (resource) {
                    is Resource.Failure -> {}
                    is Resource.Progress -> {}
                    is Resource.Success -> {
                        // Reloads so the state picks up the blocked status that isBlocked reads.
                        observeRelativesChanges()
                    }
                }
            }
        }
    }

    fun clearEffect() {
        // Resetting to Idle lets a later effect equal to the previous one be emitted again.
        effectFlow.value = ProfileEffect.Idle
    }

    fun clearRelativeSelection() {
        relativeUseCase.updateRelativeSettings(false, null)
    }

    /**
     * The picture argument is passed straight to the store; the success handler reads the returned
     * URL, not this argument.
     */
    fun uploadPicture(picture: String) {
        viewModelScope.launch {
            // Set before the upload starts so the UI can show progress; it stays true through
            // Progress events until Success or Failure clears it.
            profileStateFlow.value = profileState.value.copy(pictureUploading = true)

            userPictureUseCase.uploadPicture(picture)
                .flowOn(Dispatchers.IO)
                .collect { picture ->
                    when (picture) {
                        is Resource.Failure -> {
                            // Failure clears the uploading flag and raises Dismissed; the profile
                            // picture is left unchanged.
                            profileStateFlow.value =
                                profileState.value.copy(pictureUploading = false)
                            effectFlow.value = ProfileEffect.Dismissed
                        }

                        is Resource.Progress -> {
                        }

                        is Resource.Success -> {
                            // Swaps in the uploaded URL as mainPicture; if no profile has loaded
                            // yet, user stays null and only the flag is cleared.
                            profileStateFlow.value = profileState.value.copy(
                                pictureUploading = false,
                                user = profileState.value.user?.copy(mainPicture = picture.data?.url)
                            )
                        }
                    }
                }
        }
    }

    /**
     * A null picturePath is ignored outright, while a non-null relative without an id raises
     * Dismissed instead of uploading.
     */
    fun updateRelativePicture(picturePath: String?, relative: Relative?) {

        if(picturePath == null) {
            return
        }
        // relativeId is null both when relative is null and when it has no id; only the second
        // case is reported.
        val relativeId = relative?.id
        if (relative != null && relativeId == null) {
            effectFlow.value = ProfileEffect.Dismissed
            return
        }

        viewModelScope.launch{
            // With a null relative, the launched coroutine ends without uploading anything.
            if (relativeId != null) {
                userPictureUseCase.uploadRelativePicture(picturePath, relativeId, true)
                    .flowOn(Dispatchers.IO)
                    .collect { picture ->
                        when (picture) {
                            is Resource.Failure -> {
                                // Only failures are surfaced; Success makes no change to the state
                                // here.
                                effectFlow.value = ProfileEffect.Dismissed
                            }

                            is Resource.Progress -> {}
                            is Resource.Success -> {
                            }
                        }
                    }
            }
        }
    }

    fun deleteRelative(relative: Relative) {
        relativeUseCase.deleteRelative(relative)
    }

    fun selectTab(tabIndex: Int) {
        // The feed mode is written before reset() runs, so a reload through observeContent uses
        // the newly chosen tab. Index 1 gives MEDIA and every other index gives POSTS.
        profileStateFlow.value = profileState.value.copy(
            feedMode = when (tabIndex) {
                0 -> FeedUseCase.FeedMode.POSTS
                1 -> FeedUseCase.FeedMode.MEDIA
                else -> FeedUseCase.FeedMode.POSTS
            }
        )
        // The raw index is stored as given, even when it falls outside the two tabs.
        tabFlow.value = tabFlow.value.copy(tabIndex = tabIndex)

        // Reloads the feed only when the content may be shown: own profile, a followed private
        // profile, or any public one. The same rule gates fetchContent when the profile loads. No
        // reload happens while the profile is not loaded yet.
        val user = profileState.value.user ?: return
        if (user.isCurrentUser || user.isPrivate && user.isFollowedByCurrentUser || !user.isPrivate)
            reset()
    }

    fun onActionClicked() {
        // Requires a loaded profile; calling this before the first load throws.
        val user = profileState.value.user!!

        // The branch order matters: an existing follow wins over any pending request, and a
        // pending request wins over a new one. For example, a private profile with status PENDING
        // that is not followed asks to cancel; a private profile with any other status sends a
        // request.
        if (user.isFollowedByCurrentUser) {
            effectFlow.value = ProfileEffect.AskConfirmation(ResourceIds.app_profile_confirmation_message) {
                unfollowUser(user.id)
            }
        } else if (user.isPrivate && user.status == Profile.Status.PENDING) {
            effectFlow.value =
                ProfileEffect.AskConfirmation(ResourceIds.app_profile_confirmation_message) {
                    cancelFollowRequest(user.id)
                }
        } else if (user.isPrivate) {
            sendFollowRequest(user.id)
        } else {
            // Public profiles are followed directly, passing isBrand through to the use case.
            followUser(user.id, user.isBrand)
        }
    }

    private fun cancelFollowRequest(userId: String) {
        viewModelScope.launch {
            followUseCase.cancelFollowRequest(userId).collect { resource ->
                when (resource) {
                    is Resource.Failure -> {}
                    is Resource.Progress -> {}
                    is Resource.Success -> {
                        // Resets the status to DEFAULT with no follow, so toFollowButtonUIModel
                        // falls through to the follow-user button for another user's profile.
                        val resetUser = profileState.value.user!!.copy(
                            status = Profile.Status.DEFAULT,
                            isFollowedByCurrentUser = false
                        )
                        profileStateFlow.value = profileState.value.copy(
                            user = resetUser,
                            followButtonUIModel = resetUser.toFollowButtonUIModel(),
                        )
                    }
                }
            }
        }
    }

    private fun followUser(userId: String, isBrand: Boolean) {
        viewModelScope.launch {
            followUseCase.setFollowing(userId, isBrand).collect { resource ->
                when (resource) {
                    is Resource.Success -> {
                        // Only the follow flag changes; the status is kept, and the button becomes
                        // the following button.
                        val followedUser =
                            profileState.value.user!!.copy(isFollowedByCurrentUser = true)
                        profileStateFlow.value = profileState.value.copy(
                            user = followedUser,
                            followButtonUIModel = followedUser.toFollowButtonUIModel(),
                        )
                    }

                    is Resource.Failure -> {
                    }

                    is Resource.Progress -> {
                    }
                }
            }
        }
    }

    private fun sendFollowRequest(userId: String) {
        viewModelScope.launch {
            followUseCase.sendFollowRequestFlow(userId).collect { resource ->
                when (resource) {
                    is Resource.Failure -> {}
                    is Resource.Progress -> {}
                    is Resource.Success -> {
                        // Marking the profile PENDING and not followed makes the button show the
                        // pending label.
                        val pendingUser = profileState.value.user!!.copy(
                            status = Profile.Status.PENDING,
                            isFollowedByCurrentUser = false
                        )
                        profileStateFlow.value = profileState.value.copy(
                            user = pendingUser,
                            followButtonUIModel = pendingUser.toFollowButtonUIModel()
                        )
                    }
                }
            }
        }
    }

    private fun unfollowUser(userId: String) {
        viewModelScope.launch {
            followUseCase.unfollowUserFlow(userId).collect { resource ->
                when (resource) {
                    is Resource.Failure -> {}
                    is Resource.Progress -> {}
                    is Resource.Success -> {
                        // Clears only the follow flag; the status field keeps whatever value it
                        // had.
                        val user = profileState.value.user!!.copy(isFollowedByCurrentUser = false)
                        profileStateFlow.value = profileState.value.copy(
                            user = user,
                            followButtonUIModel = user.toFollowButtonUIModel(),
                        )
                    }
                }
            }
        }
    }

    /**
     * The initial load; unlike observeRelativesChanges, it can call fetchContent, and it does so
     * on every emission that carries a user.
     */
    private fun observeUserAndRelatives() {
        viewModelScope.launch(Dispatchers.IO) {
            profileUseCase.getUserAndRelatives(params.userId)
                .flowOn(Dispatchers.IO)
                .collect { (userRes, relRes) ->

                    // Nullable extraction (no crash)
                    val user = (userRes as? Resource.Success<*>)?.data as? User
                    val relatives = (relRes as? Resource.Success<*>)?.data as? Relatives

                    // An emission without a successful user result, such as progress or failure,
                    // leaves the state untouched, while a failed relatives result only yields an
                    // empty list.
                    if (user == null) return@collect

                    val profile = user.toProfileUiModel()

                    // Each relative is copied and its picture URL logged, with an empty string
                    // when it has none.
                    val relativeList = relatives?.relatives.orEmpty()
                        .map { relative ->
                            val url = relative.pictureUrl ?: ""
                            CrashReporter.debug(url)
                            relative.copy()
                        }

                    updateProfileAndRelatives(profile, relativeList)

                    // Same visibility rule as selectTab: own profile, a public profile, or one the
                    // current user follows.
                    if (profile.isCurrentUser || !profile.isPrivate || profile.isFollowedByCurrentUser) {
                        fetchContent()
                    }
                }
        }
    }

    /**
     * Each call launches a new collection of getUserAndRelatives and only refreshes state; the
     * feed is not refetched.
     */
    private fun observeRelativesChanges() {
        viewModelScope.launch(Dispatchers.IO) {
            profileUseCase.getUserAndRelatives(params.userId)
                .flowOn(Dispatchers.IO)
                .collect { (userRes, relRes) ->

                    // Safely extract nullable values
                    val user = (userRes as? Resource.Success<*>)?.data as? User
                    val relatives = (relRes as? Resource.Success<*>)?.data as? Relatives

                    if (user == null) return@collect

                    val profile = user.toProfileUiModel()
                    // A missing or failed relatives result becomes an empty list, which clears
                    // relatives from the state.
                    val relativeList = relatives?.relatives.orEmpty().map { it.copy() }

                    updateProfileAndRelatives(profile, relativeList)
                }
        }
    }

    /**
     * Unwraps the adapter items back into plain relatives, in the same order as in the state.
     */
    val relativeList: List<Relative>
        get() = profileState.value.relatives.map { relativeItem ->
            relativeItem.relative
        }

    /**
     * Taken from the profile's tryingDate rather than the state's lastUpdate stamp; null until a
     * profile has loaded.
     */
    val lastUpdateTime: Long?
        get() = profileState.value.user?.tryingDate

    /** UI Utils **/

    fun isMyProfile(): Boolean {
        // False when there is no session user, since the non-null userId never equals a null uid.
        return params.userId == userSession.user?.uid
    }

    fun isBlocked(): Boolean {
        // False before any profile has loaded.
        return profileStateFlow.value.user?.status == Profile.Status.BLOCKED
    }

    private fun updateProfileAndRelatives(
        profile: Profile,
        relativeList: List<Relative>
    ) {
        // Replaces user, button and relatives together and stamps lastUpdate with the current
        // wall-clock milliseconds; pictureUploading, feedMode and emptyPostList are carried over
        // unchanged.
        profileStateFlow.value = profileState.value.copy(
            user = profile,
            followButtonUIModel = profile.toFollowButtonUIModel(),
            relatives = relativeList.map { relative ->
                RelativesAdapter.RelativeUi.RelativeItem(
                    relative = relative.copy()
                )
            },
            lastUpdate = System.currentTimeMillis()
        )
    }

    /**
     * First match wins: followed, then pending, then any other user's profile; the viewer's own
     * profile that is neither followed nor pending gets null, so no button model is set.
     */
    private fun Profile.toFollowButtonUIModel(): ProfileState.FollowButtonUIModel? {
        return when {
            isFollowedByCurrentUser -> {
                ProfileState.FollowButtonUIModel(
                    textResId = ResourceIds.app_profile_button_following,
                    textColorResId = ColorResources.followingText,
                    backgroundResId = DrawableIds.followingBackground,
                    fontResId = FontResources.followingFont
                )
            }

            // Pending uses the same colours, background and font as following, with only the label
            // changed.
            status == Profile.Status.PENDING -> {
                ProfileState.FollowButtonUIModel(
                    textResId = ResourceIds.app_profile_button_pending,
                    textColorResId = ColorResources.followingText,
                    backgroundResId = DrawableIds.followingBackground,
                    fontResId = FontResources.followingFont
                )
            }

            !isCurrentUser -> {
                ProfileState.FollowButtonUIModel(
                    textResId = ResourceIds.app_profile_button_followUser,
                    textColorResId = ColorResources.followText,
                    backgroundResId = DrawableIds.followBackground,
                    fontResId = FontResources.followFont
                )
            }

            else -> {
                null
            }
        }
    }

    /** Utilities **/

    override val sourceId: String get() = screenName

}
