/*
 * Keeps the signed-in user's profile, relatives and menstruation cycle in memory, and loads each
 * one from AppPreferences the first time it is read while its field is null. Most update methods
 * follow the same sequence. They build a new User with copy, or change the relatives list in
 * place, then pass an emit to asyncRemoteCall on Dispatchers.IO, then write the new state back to
 * AppPreferences. Events go to seven topic-specific shared flows that replay their last value,
 * exposed through getters so other code can collect them.
 */
package app.userdata

import app.extensions.asyncRemoteCall
import app.extensions.logException
import app.userdata.UserUpdate.UpdateCountry
import app.userdata.UserUpdate.UpdateMenstruationCycle
import app.userdata.UserUpdate.UpdateUserClubs
import app.userdata.UserUpdate.UpdateUserFollows
import app.userdata.UserUpdate.UpdateUserInfo
import app.userdata.UserUpdate.UpdateUserProfilePicture
import app.userdata.UserUpdate.UpdateUserRelative
import app.userdata.UserUpdate.UpdateUserRelative.RelativeUpdateType
import app.userdata.UserUpdate.UpdateUserTopics
import fr.quanevia.common.data.model.MaternityStatus
import fr.quanevia.common.data.model.response.MaternityStageDataResponse
import fr.quanevia.common.data.model.response.User
import fr.quanevia.models.items.Topic
import fr.quanevia.menstruationcycle.domain.entity.MenstruationCycle
import fr.quanevia.models.Picture
import fr.quanevia.models.Pictures
import fr.quanevia.models.Relative
import fr.quanevia.models.Relatives
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.CurrentUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow

class UserRepository {
    /**
     * Null means not yet loaded or no usable stored user; getCachedUser rereads storage on every
     * access while it stays null.
     */
    private var user: User? = null
    private var relatives: Relatives? = null
    private var menstruationCycle: MenstruationCycle? = null
    /**
     * Held only in memory: setPictures never persists it, and clear sets it back to null.
     */
    private var pictures: Pictures? = null

    /**
     * Each flow replays one value, so a collector that subscribes late still gets the latest
     * event; payloads are typed Any, so collectors must check for the UserUpdate subtype they
     * expect.
     */
    private val userFlow = MutableSharedFlow<Any>(replay = 1)
    private val relativesFlow = MutableSharedFlow<Any>(replay = 1)
    private val cycleFlow = MutableSharedFlow<Any>(replay = 1)
    private val clubFlow = MutableSharedFlow<Any>(replay = 1)
    private val topicsFlow = MutableSharedFlow<Any>(replay = 1)
    private val followFlow = MutableSharedFlow<Any>(replay = 1)
    private val countryFlow = MutableSharedFlow<Any>(replay = 1)

    fun followUser(otherUserId: String) {
        // A null count is treated as 0, so null becomes 1 and 4 becomes 5; with no cached user,
        // user stays null and the event carries null.
        user = getCachedUser()?.copy(followedCount = (getCachedUser()?.followedCount ?: 0) + 1)
        asyncRemoteCall(Dispatchers.IO) {
            // getCachedUser is called inside the block, so the event carries whatever user is
            // cached when the block runs, not a snapshot taken at call time.
            followFlow.emit(UpdateUserFollows(getCachedUser(), otherUserId, true))
        }
        // Persisting happens after asyncRemoteCall returns, on the calling thread; a storage
        // failure is logged by saveUser and does not undo the in-memory change.
        saveUser(getCachedUser())
    }

    fun incrementLikes() {
        user = getCachedUser()?.copy(likesCount = (getCachedUser()?.likesCount ?: 0) + 1)
        asyncRemoteCall(Dispatchers.IO) {
            userFlow.emit(UpdateUserInfo(getCachedUser()))
        }
        saveUser(getCachedUser())
    }

    fun getMenstruationCycle(): MenstruationCycle? {
        return getCachedMenstruationCycle()
    }

    fun getRelatives(): Relatives? {
        return getCachedRelatives()
    }

    fun setPictures(pictures: Pictures) {
        this.pictures = pictures
    }

    /**
     * Replaces the whole cached container and persists it without emitting on relativesFlow.
     */
    fun setRelatives(relatives: Relatives) {
        this.relatives = relatives
        saveRelatives(relatives)
    }

    /**
     * Unlike the update methods, this emits no event; it publishes the uid to CurrentUser before
     * persisting.
     */
    fun setUser(user: User) {
        this.user = user
        CurrentUser.setUid(user.uid)
        saveUser(user)
    }

    fun updateBirthdate(updateDate: Long) {
        // The argument is in milliseconds and is stored in seconds: 1_700_000_000_123 becomes
        // 1_700_000_000, because Long division drops the remainder.
        user = getCachedUser()?.copy(birthday = updateDate / 1000)
        asyncRemoteCall(Dispatchers.IO) {
            userFlow.emit(UpdateUserInfo(getCachedUser()))
        }
        saveUser(getCachedUser())
    }

    fun updateCountry(country: String) {
        // Captured before the copy so the event can carry both values, such as FR then BE; it
        // falls back to an empty string when no user or country code is cached.
        val previousCountry = getCachedUser()?.countryCode ?: ""
        user = getCachedUser()?.copy(countryCode = country)
        asyncRemoteCall(Dispatchers.IO) {
            countryFlow.emit(UpdateCountry(getCachedUser(), previousCountry, country))
        }
        saveUser(getCachedUser())
    }

    fun updateEmail(email: String) {
        user = getCachedUser()?.copy(email = email)
        asyncRemoteCall(Dispatchers.IO) {
            userFlow.emit(UpdateUserInfo(getCachedUser()))
        }
        saveUser(getCachedUser())
    }

    fun updateName(lastName: String?, firstName: String?) {
        // A null or empty firstName keeps the cached first name, while lastName is always
        // replaced, even by null: updateName(null, "") clears the last name and leaves the first
        // name as it was.
        user = getCachedUser()?.let {
            user!!.copy(firstName = firstName.takeIf { !firstName.isNullOrEmpty() } ?: getCachedUser()?.firstName, lastName = lastName)
        }
        asyncRemoteCall(Dispatchers.IO) {
            userFlow.emit(UpdateUserInfo(getCachedUser()))
        }
        saveUser(getCachedUser())
    }

    fun updateFlag(flag: Boolean) {
        // A change to isTrying is announced on relativesFlow, with no relative and type UPDATE,
        // not on userFlow.
        user = getCachedUser()?.copy(isTrying = flag)
        asyncRemoteCall(Dispatchers.IO) {
            relativesFlow.emit(UpdateUserRelative(getCachedUser(), getCachedRelatives(), null, UpdateUserRelative.RelativeUpdateType.UPDATE))
        }
        saveUser(getCachedUser())
    }

    fun setMenstruationCycle(data: MenstruationCycle) {
        // Only the cycle is replaced; the event pairs it with the cached user, and saveCycle
        // persists it.
        menstruationCycle = data
        asyncRemoteCall(Dispatchers.IO) {
            cycleFlow.emit(UpdateMenstruationCycle(getCachedUser(), getCachedMenstruationCycle()))
        }
        saveCycle(getCachedMenstruationCycle())
    }

    fun updatePrivacy(isPrivate: Boolean): Boolean {
        val previousValue = getCachedUser()?.isPrivate
        // An unchanged value returns false without emitting or saving. With no cached user,
        // previousValue is null and never equals the Boolean argument, so the method goes on and
        // returns true while user stays null.
        if (previousValue == isPrivate) {
            return false
        }
        user = getCachedUser()?.copy(isPrivate = isPrivate)
        asyncRemoteCall(Dispatchers.IO) {
            userFlow.emit(UpdateUserInfo(getCachedUser()))
        }
        saveUser(getCachedUser())
        return true
    }

    fun updateRelative(relative: Relative, updatedRelative: Relative) {
        // The slot is found by the old relative's id and the comparison entry by the new one's id.
        // Both lookups run before the replacement, so when the ids match, existingRelative still
        // holds the old birthdate.
        val index = getRelatives()?.relatives?.indexOfFirst { it.id == relative.id }
        val existingRelative = getRelatives()?.relatives?.find { it.id == updatedRelative.id }
        if (index != null && index >= 0 ) {
            getRelatives()!!.relatives!![index] = updatedRelative
            asyncRemoteCall(Dispatchers.IO) {
                // The type is UPDATE_BIRTHDATE whenever the two birthdates differ (null to a date
                // counts as a change), and UPDATE otherwise.
                relativesFlow.emit(UpdateUserRelative(getCachedUser(), getCachedRelatives(), updatedRelative, if (existingRelative?.birthdate != updatedRelative.birthdate) UpdateUserRelative.RelativeUpdateType.UPDATE_BIRTHDATE else UpdateUserRelative.RelativeUpdateType.UPDATE))
            }
        }
        // Relatives are saved even when no slot matched and no event was emitted.
        saveRelatives(getRelatives())
    }

    fun updateVisibility(hidden: Boolean) {
        // The argument is inverted: hidden = true (a verified email) stores shouldVerifyEmail = false.
        user = getCachedUser()?.copy(shouldVerifyEmail = !hidden)
        asyncRemoteCall(Dispatchers.IO) {
            userFlow.emit(UpdateUserInfo(getCachedUser()))
        }
        saveUser(getCachedUser())
    }

    fun updateTopics(topics: List<Topic>) {
        // Topics have their own flow, so collectors of userFlow do not see this change.
        user = getCachedUser()?.copy(topics = topics)
        asyncRemoteCall(Dispatchers.IO) {
            topicsFlow.emit(UpdateUserTopics(getCachedUser()))
        }
        saveUser(getCachedUser())
    }

    fun updateInterests(interests: List<MaternityStageDataResponse>?, analytics: List<String>?) {
        // Both lists may be null and replace the cached values as given; like updateFlag, this is
        // announced on relativesFlow with type UPDATE.
        user = getCachedUser()?.copy(tryingStages = interests, tryingStagesForAnalytics = analytics)
        asyncRemoteCall(Dispatchers.IO) {
            relativesFlow.emit(UpdateUserRelative(getCachedUser(), getCachedRelatives(), null, UpdateUserRelative.RelativeUpdateType.UPDATE))
        }
        saveUser(getCachedUser())
    }

    fun getUser(): User? {
        return getCachedUser()
    }
    fun updatePicture(picture: String) {
        user = getCachedUser()?.copy(picture = picture)
        asyncRemoteCall(Dispatchers.IO) {
            // Uses the profile-picture event type, but on the same userFlow as the other profile
            // edits.
            userFlow.emit(UpdateUserProfilePicture(getCachedUser()))
        }
        saveUser(getCachedUser())
    }

    fun updateRelativePicture(relativeId: String, createdPicture: Picture) {
        val relative = getCachedRelatives()?.relatives?.find { it.id == relativeId }
        // Changes the cached Relative object in place. If no relative has this id nothing changes,
        // yet an event with a null relative is still emitted and the list is still saved.
        relative?.pictureUrl = createdPicture.url

        asyncRemoteCall(Dispatchers.IO) {
            // Looked up again inside the block, so the event uses the entry present when the block
            // runs.
            val relative = getCachedRelatives()?.relatives?.find { it.id == relativeId }
            relativesFlow.emit(
                UpdateUserRelative(getCachedUser(), getCachedRelatives(), relative, RelativeUpdateType.UPDATE_PICTURE)
            )
        }
        saveRelatives(getCachedRelatives())
    }

    /**
     * Only memory and stored user, relatives and cycle are reset. The flows still replay their last event
     * to new collectors.
     */
    fun clear() {
        user = null
        relatives = null
        menstruationCycle = null
        pictures = null
        AppPreferences.clearUser()
        AppPreferences.clearRelatives()
        // The stored cycle is cleared by saving null through the same helper that writes it.
        saveCycle(null)
    }

    fun addRelative(createdRelative: Relative) {
        // Creates an empty container so the first relative can be added when nothing is cached or
        // stored.
        if (getCachedRelatives() == null) {
            relatives = Relatives()
        }

        if (getCachedRelatives()?.relatives == null) {
            getCachedRelatives()?.relatives = arrayListOf(createdRelative)
        } else {
            // Inserted at index 0, so the newest relative comes first; no check is made for an
            // existing entry with the same id.
            getCachedRelatives()?.relatives!!.add(0, createdRelative)
        }

        // relativesCount grows by one, starting from 0 when null, and both the user and the
        // relatives are persisted below.
        user = getCachedUser()?.copy(relativesCount = (getCachedUser()?.relativesCount ?: 0) + 1)
        asyncRemoteCall(Dispatchers.IO) {
            relativesFlow.emit(UpdateUserRelative(getCachedUser(), getCachedRelatives(), createdRelative, RelativeUpdateType.CREATE))
        }
        saveUser(getCachedUser())
        saveRelatives(getCachedRelatives())
    }

    fun leaveClub(clubId: String) {
        // A null count is treated as 1, so the result is 0; coerceAtLeast stops a stored 0 from
        // becoming -1.
        val newCount = (getCachedUser()?.clubsCount ?: 1) - 1

        user = getCachedUser()?.copy(clubsCount = newCount.coerceAtLeast(0))
        asyncRemoteCall(Dispatchers.IO) {
            clubFlow.emit(UpdateUserClubs(getCachedUser(), clubId, false))
        }
        saveUser(getCachedUser())
    }

    fun unfollowUser(otherUserId: String) {
        // Same floor as leaveClub: null or 0 gives 0, and 3 gives 2.
        val newCount = (getCachedUser()?.followedCount ?: 1) - 1
        user = getCachedUser()?.copy(followedCount = newCount.coerceAtLeast(0))
        asyncRemoteCall(Dispatchers.IO) {
            followFlow.emit(UpdateUserFollows(getCachedUser(), otherUserId, false))
        }
        saveUser(getCachedUser())
    }

    fun removeFollower(otherUserId: String) {
        // Decrements followersCount but emits the same UpdateUserFollows shape, with false, as
        // unfollowUser does.
        val newCount = (getCachedUser()?.followersCount ?: 1) - 1

        user = getCachedUser()?.copy(followersCount = newCount.coerceAtLeast(0))
        asyncRemoteCall(Dispatchers.IO) {
            followFlow.emit(UpdateUserFollows(getCachedUser(), otherUserId, false))
        }
        saveUser(getCachedUser())
    }

    // Drops the stored birthdate and republishes the user
    fun refreshUser() {
        user = getCachedUser()?.copy(birthday = null)
        asyncRemoteCall(Dispatchers.IO) {
            userFlow.emit(UpdateUserInfo(getCachedUser()))
        }
        saveUser(getCachedUser())
    }

    fun removeRelative(relative: Relative) {
        val relatives = getCachedRelatives()?.relatives
        // Removes every entry with a matching id, duplicates included, and does nothing when no
        // relatives are cached.
        relatives?.removeAll { it.id == relative.id }

        // The count drops by one however many entries removeAll matched, and never goes below 0.
        val newCount = (getCachedUser()?.relativesCount ?: 1) - 1
        user = getCachedUser()?.copy(relativesCount = newCount.coerceAtLeast(0))

        asyncRemoteCall(Dispatchers.IO) {
            relativesFlow.emit(UpdateUserRelative(getCachedUser(), getCachedRelatives(), relative, UpdateUserRelative.RelativeUpdateType.DELETE))
        }
        saveUser(getCachedUser())
        saveRelatives(getCachedRelatives())
    }

    fun getMaternityStatus(): MaternityStatus {
        // Checks run in order: isTrying wins even when an unborn relative exists, and MOTHER is
        // the fallback, including when no user or relatives are cached.
        return when {
            getUser()?.isTrying == true -> MaternityStatus.TRYING
            getRelatives()?.relatives?.firstOrNull { relative -> relative.isUnborn() } != null -> MaternityStatus.PREGNANT
            else -> MaternityStatus.MOTHER
        }
    }

    fun getStagesForAnalytics(): List<String> {
        // The relatives' stages come first, in list order, then the user's trying stages;
        // duplicates are kept, and the result is an empty list rather than null when nothing is
        // set.
        val stages = ArrayList<String>()
        getRelatives()?.relatives?.forEach {
            it.stagesForAnalytics?.let { relativeStages ->
                stages.addAll(relativeStages)
            }
        }
        getCachedUser()?.tryingStagesForAnalytics?.let { tryingStages ->
            stages.addAll(tryingStages)
        }
        return stages
    }

    private fun saveCycle(cycle: MenstruationCycle?) {
        // Throwable is caught and logged, so storage errors never reach callers and the in-memory
        // value stays changed.
        try {
            AppPreferences.saveMenstruationCycle(cycle)
        } catch (cause: Throwable) {
            cause.logException("save menstruation cycle :")
        }
    }

    private fun saveRelatives(relatives: Relatives?) {
        try {
            AppPreferences.saveRelatives(relatives)
        } catch (cause: Throwable) {
            cause.logException("save relatives :")
        }
    }

    private fun saveUser(user: User?) {
        try {
            AppPreferences.saveUser(user)
        } catch (cause: Throwable) {
            cause.logException("save user :")
        }
    }

    private fun getCachedMenstruationCycle(): MenstruationCycle? {
        // If storage also returns null, the field stays null and the next call reads storage
        // again.
        if (menstruationCycle == null) {
            menstruationCycle = AppPreferences.getMenstruationCycle()
        }
        return menstruationCycle
    }

    private fun getCachedRelatives(): Relatives? {
        if (relatives == null) {
            relatives = AppPreferences.relatives
        }
        return relatives
    }

    private fun getCachedUser(): User? {
        if (user == null) {
            // A stored user without uid is ignored
            val user = AppPreferences.user
            // When the stored user is missing or ignored, this.user stays null.
            this.user = if (user != null && user.uid.isNotEmpty()) user else this.user
        }
        return user
    }

    /**
     * Returns the mutable flow itself, so callers can both collect from it and emit to it.
     */
    fun getClubFlow(): MutableSharedFlow<Any> = clubFlow

    fun getCountryFlow(): MutableSharedFlow<Any> = countryFlow

    fun getFollowFlow(): MutableSharedFlow<Any> = followFlow

    fun getUserFlow(): MutableSharedFlow<Any> = userFlow

    fun getCycleFlow(): MutableSharedFlow<Any> = cycleFlow

    fun getRelativesFlow(): MutableSharedFlow<Any> = relativesFlow

    fun getTopicsFlow(): MutableSharedFlow<Any> = topicsFlow


    fun joinClub(clubId: String) {
        // Starts from 0 when null and has no upper bound, so 2 becomes 3.
        val clubsCount = (getCachedUser()?.clubsCount ?: 0) + 1

        user = getCachedUser()?.copy(clubsCount = clubsCount)
        asyncRemoteCall(Dispatchers.IO) {
            clubFlow.emit(UpdateUserClubs(getCachedUser(), clubId, true))
        }
        saveUser(getCachedUser())
    }

    fun addComment() {
        // Counted the same way as likes, starting from 0 when null; the event goes on userFlow.
        user = getCachedUser()?.copy(commentsCount = (getCachedUser()?.commentsCount ?: 0) + 1)
        asyncRemoteCall(Dispatchers.IO) {
            userFlow.emit(UpdateUserInfo(getCachedUser()))
        }
        saveUser(getCachedUser())
    }
}
