/*
 * Holds the state of a club screen: a club state flow, a screen state flow for outcomes such as
 * Banned or Joined, and the post feed inherited from ContentFeedViewModel. Construction starts the
 * membership collector, then either tracks the club given in Param or loads it by uuid, then marks
 * the badge seen and resets the feed. ClubLoadCollector and MembershipCollector write into the
 * private flows through the internal accessors. Join, leave and post actions are handed to the
 * repository and use cases.
 */
package app.nordelio

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.feed2.ContentFeedViewModel
import app.maternity2.ClubResourceFlow
import app.resources.R
import club.rendalia.ClubRepository
import fr.quanevia.analytics.trackers.JoinGroupTracker
import fr.quanevia.analytics.trackers.OpenBirthClubGroupTracker
import fr.quanevia.analytics.trackers.OpenGroupTracker
import fr.quanevia.common.data.dao.Impression
import fr.quanevia.common.data.dao.ValidationImpression
import fr.quanevia.content.domain.entity.TrackableDataEntity
import fr.quanevia.models.Club
import fr.quanevia.models.Post
import fr.quanevia.post.domain.model.PostResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import post.usecases.CreatePostUseCase
import app.userdata.UserUpdate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapNotNull
import fr.quanevia.common.model.Resource

class GroupViewModel(
    private val param: Param,
    private val nordeLioUseCase: ClubResourceFlow,
    private val createPostUseCase: CreatePostUseCase,
    private val clubUseCase: ClubRepository,
) : ContentFeedViewModel() {

    /**
     * Tag reused as the tracking origin for posts added to the feed, for the join tracker and for
     * content loading.
     */
    override val sourceId: String = "group"
    val postFlow = createPostUseCase.result

    /**
     * Seeded from Param.club, which may be null, giving an empty state until a club is loaded or
     * set.
     */
    private val _clubStateFlow = MutableStateFlow(ClubState(application, param.club))
    val clubState: Flow<ClubState> = _clubStateFlow

    private val _screenStateFlow   = MutableStateFlow<ScreenState>(ScreenState.Idle)
    val screenState: Flow<ScreenState> = _screenStateFlow

    val club: Club? get() = _clubStateFlow.value.club

    /**
     * Resolution order is the explicit clubId, then the Param club's uuid, then the loaded club's
     * uuid; for example Param(club = null, clubId = "a") resolves to "a".
     */
    private val clubUuid: String? get() = param.clubId ?: param.club?.uuid ?: _clubStateFlow.value.club?.uuid

    // Accessors used by the flow collectors
    internal fun getApplicationOf(): Application = application

    internal fun getClubUuidOf(): String? = clubUuid

    internal fun getClubStateFlowOf(): MutableStateFlow<ClubState> = _clubStateFlow

    internal fun getScreenStateFlowOf(): MutableStateFlow<ScreenState> = _screenStateFlow

    internal fun applyClubOf(club: Club) = trackClubOpen(club)

    init {
        viewModelScope.launch {
            userSession.clubFlow.filterIsInstance<UserUpdate.UpdateUserClubs>()
                .collect(MembershipCollector(this@GroupViewModel))
        }
        // The opening is tracked here only for a club passed in; a fetched club is tracked by
        // ClubLoadCollector when it arrives.
        val initial = _clubStateFlow.value.club
        if (initial == null) {
            fetchClub()
        } else {
            trackClubOpen(initial)
        }
        resetPostsCount()
        reset()
    }

    private fun fetchClub() {
        // Without any resolvable uuid nothing is loaded and the club state stays empty.
        val uuid = clubUuid ?: return
        // Collected on the IO dispatcher; the collector only sets MutableStateFlow values, which
        // may be written from any thread.
        viewModelScope.launch(Dispatchers.IO) {
            clubUseCase.observeUser(uuid)
                .collect(ClubLoadCollector(this@GroupViewModel))
        }
    }

    private fun resetPostsCount() {
        clubUuid?.let(clubUseCase::markBadgeSeen)
        // Zeroes unreads only on the club already held; with a null club the state is left as it
        // is.
        _clubStateFlow.value = _clubStateFlow.value.copy(
            club = _clubStateFlow.value.club?.copy(unreads = 0)
        )
    }

    private fun trackClubOpen(club: Club) {
        OpenGroupTracker(param.from, club, param.wasRecommended)
        // Referencing the object initializes the birth club tracker
        if (club.isBirthClub == true) OpenBirthClubGroupTracker.INSTANCE
        // Impressions are recorded only for a club with a uuid, and both managers receive the same
        // "Club" entity.
        club.uuid?.let { uuid ->
            val trackableDataEntity = TrackableDataEntity(uuid, "Club")
            impressionsManager.trackImpression(Impression.forOpening(trackableDataEntity))
            validationImpressionsManager.trackImpression(ValidationImpression.fromOpening(trackableDataEntity))
        }
    }

    fun resetScreenState() {
        _screenStateFlow.value = ScreenState.Idle
    }

    /**
     * True only for a session user who is new and has a null or zero post count; no user gives
     * false.
     */
    fun isNewUserWithoutPosts(): Boolean =
        userSession.user?.let { it.isNewUser() && (it.postsCount == null || it.postsCount == 0) } ?: false

    fun leaveClub() {
        // Does nothing when no uuid can be resolved.
        clubUuid?.let(clubUseCase::leaveClub)
    }

    fun joinClub() {
        // Uses the held club rather than clubUuid, so nothing happens until a club is loaded or
        // set; the tracker also needs a non-null name.
        val club = _clubStateFlow.value.club ?: return
        val uuid = club.uuid ?: return
        clubUseCase.joinClub(uuid)
        club.name?.let { clubName ->
            JoinGroupTracker(sourceId, clubName, uuid, club.wasRecommended)
        }
    }

    fun deleteClub() {
        clubUuid?.let(clubUseCase::leaveClub)
    }

    fun setClub(club: Club) {
        // Replaces the whole state, recomputing membership and labels; no opening is tracked.
        _clubStateFlow.value = ClubState(application, club)
    }

    fun addPost(post: fr.quanevia.models.Post) {
        val state = contentState.value
        val items = contentState.value.items.toMutableList()
        // Inserted at index 0 so the new post appears first in the feed.
        items.add(0, post.toUIModel(application).apply {
            trackableData.trackingFrom = sourceId
        })
        contentState.value = state.copy(items = items)
    }

    fun onPostFailed(postFailed: PostResult.PostFailure) {
        viewModelScope.launch {
            createPostUseCase.retryPost(postFailed)
        }
    }

    /**
     * Precondition: a uuid must be resolvable, or the !! throws. Non-success resources are
     * dropped, so nothing is emitted for them.
     */
    override fun observeContent(cursor: String?) =
        nordeLioUseCase.loadClub(clubUuid!!, cursor, sourceId)
            .mapNotNull { resource -> (resource as? Resource.Success)?.data }

    data class Param(
        val club: Club?,
        val clubId: String?,
        val from: String,
        val wasRecommended: Boolean
    )

    /**
     * Idle is the default and is restored by resetScreenState; the collectors set the other
     * states.
     */
    sealed class ScreenState {
        object NotFound : ScreenState()
        object Idle : ScreenState()
        object Banned : ScreenState()
        object Joined : ScreenState()
    }

    data class ClubState(
        val club: Club?,
        val isMember: Boolean,
        val clubTitle: String,
        val clubDescription: String,
        val pictureUrl: String?,
        val nbMembers: String
    ) {
        constructor(application: Application, club: Club?) : this(
            club = club,
            isMember = club?.isMember() ?: false || club?.isAdmin() ?: false,
            clubTitle = club?.name ?: "",
            clubDescription = club?.description ?: "",
            pictureUrl = club?.pictureUrl,
            nbMembers = club?.let { clubModel ->
                application.resources.getQuantityString(
                    R.plurals.nb_members, clubModel.momsCount ?: 1, clubModel.getMomsCount()
                )
            } ?: ""
        )
    }
}
