/*
 * Implements ClubRepository mostly by forwarding to ClubApiService, while keeping the user's local
 * membership in UserRepository in step with server-side joins, leaves and deletions. Club edits
 * send a form map from buildClubFields, plus a multipart picture whose upload reports progress
 * through the caller's callbacks. A few reads add defaults or post-process results: paging
 * defaults, content mapping and simple-club counts.
 */
package club.lorronia

import club.api.ClubApiService

import android.net.Uri
import android.text.TextUtils
import app.content2.ContentListMapper
import app.extensions.randomInRange
import app.notifications.domain.BadgeService
import app.userdata.UserRepository
import fr.quanevia.ws.backend.ProgressRequestBody
import app.feed.item.ContentListEntity
import fr.quanevia.models.Club
import fr.quanevia.models.Clubs
import fr.quanevia.models.ClubMembers
import fr.quanevia.models.Prospects
import fr.quanevia.models.Prospect
import fr.quanevia.models.SimpleClubList
import okhttp3.MultipartBody
import remote.ClubRepository

class ClubRepositoryImpl(private val clubService: ClubApiService,
                         private val notificationBadgeRepository: BadgeService,
                         private val userRepository: UserRepository,
                         private val contentItemMapper: ContentListMapper
) : ClubRepository {


    /**
     * Sends the club fields and the image at picturePath, as the "picture" part, through
     * createClub. The user joins locally only if the returned club has a uuid.
     */
    override suspend fun updateClubPicture(club: Club, picturePath: String, callbacks: ProgressRequestBody.UploadCallbacks): Club {
        val file = Uri.parse(picturePath)
        val body = ProgressRequestBody(file, callbacks)
        val response = MultipartBody.Part.createFormData("picture", "picture", body)

        val newClub = clubService.createClub(buildClubFields(club), response)
        newClub.uuid?.let{
            userRepository.joinClub(it)
        }
        return newClub
    }


    override suspend fun updateClub(club: Club, callbacks: ProgressRequestBody.UploadCallbacks): Club {
        // A non-empty picture selects the multipart endpoint. A null or empty one sends only the
        // text fields.
        return if(!TextUtils.isEmpty(club.picture)){
            val file = Uri.parse(club.picture)
            val body = ProgressRequestBody(file, callbacks)
            val response = MultipartBody.Part.createFormData("picture", "picture", body)
            clubService.updateClubPicture(club.uuid, buildClubFields(club), response)
        }else{
            clubService.updateClub(club.uuid, buildClubFields(club))
        }
    }

    /**
     * Name must be non-null, or the !! throws. A missing coordinate is sent as an empty string
     * rather than omitted: latitude 48.85 with no longitude gives "48.85" and "".
     */
    private fun buildClubFields(club: Club): HashMap<String, String> {
        val clubFields = HashMap<String, String>()
        clubFields["name"] = club.name!!
        clubFields["is_private"] = if (club.isPrivate) "true" else "false"
        if (club.latitude != null) {
            clubFields["latitude"] = club.latitude.toString()
        } else {
            clubFields["latitude"] = ""
        }

        if (club.longitude != null) {
            clubFields["longitude"] = club.longitude.toString()
        } else {
            clubFields["longitude"] = ""
        }
        return clubFields
    }


    /**
     * If the server call throws, the method returns without joining locally. A failed local join
     * is swallowed too, so callers see no exception.
     */
    override suspend fun subscribeClub(clubId: String) {
        try{
            clubService.subscribeClub(clubId)
        }catch (e: Throwable){
            return
        }
        try {
            userRepository.joinClub(clubId)
        } catch (e: Throwable) {

        }
    }

    /**
     * As with subscribeClub, the local leave runs only after the server accepts, and all errors
     * are swallowed.
     */
    override suspend fun unsubscribeClub(clubId: String) {
        try {
            clubService.unsubscribeClub(clubId)
        } catch (e: Throwable) {
            return
        }
        try {
            userRepository.leaveClub(clubId)
        } catch (e: Throwable) {

        }
    }

    /**
     * Errors propagate here, and the local leave runs before the server delete. If the delete
     * throws, the user has already left locally.
     */
    override suspend fun deleteClub(clubId: String) {
        userRepository.leaveClub(clubId)
        clubService.deleteClub(clubId)
    }

    override suspend fun fetchClubPage(page: Int, pageSize: Int, id: String) =
            clubService.fetchClubPage(page, pageSize, id)

    override suspend fun fetchClubList(page: Int, pageSize: Int)= clubService.fetchClubList(page, pageSize)

    override suspend fun markBadgeSeen(clubId: String) {
        // The group badge is updated only if the server call returned without throwing.
        clubService.markBadgeSeen(clubId)
        notificationBadgeRepository.updateGroupBadge(clubId)
    }

    // Always requests the first page of 100 clubs, whatever is passed in
    override suspend fun fetchDefaultClubs(limit: Int?, page: Int?) = clubService.fetchDefaultClubs(100,1)

    override suspend fun fetchCategories() = clubService.fetchCategories()

    override suspend fun blockMember(clubId: String, blockedId: String) {
        // The club id goes both in the path and in the "id" field.
        val parameters = HashMap<String, String>().apply {
            put("blocked_id", blockedId)
            put("id", clubId)
        }
        return clubService.blockMember(clubId, parameters)
    }

    override suspend fun fetchClubMembers(club: Club, id: String, page: Int, pageSize: Int) =
            clubService.fetchClubMembers(club.uuid, id, page, pageSize)

    override suspend fun fetchClubPosts(club: Club, page: Int, pageSize: Int) =
            clubService.fetchClubPosts(club.uuid, page, pageSize)

    override suspend fun fetchClubDetails(clubId: String) = clubService.fetchClubDetails(clubId)

    override suspend fun inviteProspect(prospect: Prospect, clubId: String) {
        val params = HashMap<String, String>().apply {
            put("invited_id", prospect.uuid!!)
            put("id",clubId)
        }
        clubService.inviteProspect(clubId, params)
    }

    override suspend fun fetchSimpleClubs(): SimpleClubList {
        // Falls back to an empty id when there is no user or uid.
        val userId = userRepository.getUser()?.uid ?: ""
        return clubService.fetchSimpleClubs(userId).apply {
            this.clubs?.forEach { simpleClub ->
                if ((simpleClub.momsCount ?: 0) < 70) {
                    simpleClub.momsCount = (70..500).randomInRange()
                }
            }
        }
    }

    override suspend fun unblockMember(clubId: String, blockedId: String) {
        val parameters = HashMap<String, String>().apply {
            put("blocked_id", blockedId)
            put("id", clubId)
        }
        return clubService.unblockMember(clubId, parameters)
    }

    override suspend fun fetchContentList(clubId: String): ContentListEntity {
        // The service call takes no club argument, so the clubId reaches only the mapper.
        return contentItemMapper.toContentList(clubService.fetchContentList(), clubId)
    }

    /**
     * Null count and page default to 20 and 1, so fetchMyClubs(null, 3) asks for 20 clubs from
     * page 3.
     */
    override suspend fun fetchMyClubs(count: Int?, page: Int?): Clubs = clubService.fetchMyClubs(count ?: 20, page ?: 1)

    override suspend fun fetchProspects(count: Int, page: Int): Prospects = clubService.fetchProspects(count, page)

    /**
     * The service takes the search text first, then count and page.
     */
    override suspend fun searchProspects(count: Int, page: Int, search: String): Prospects =
        clubService.searchProspects(search, count, page)

    /**
     * The service takes pageSize before page, the reverse of this method's parameter order.
     */
    override suspend fun searchClubMembers(club: Club, search: String, page: Int, pageSize: Int): ClubMembers =
        clubService.searchClubMembers(club.uuid, search, pageSize, page)
}
