package remote

import app.feed.item.ContentListEntity
import fr.quanevia.models.Club
import fr.quanevia.models.ClubCategoryList
import fr.quanevia.models.ClubMembers
import fr.quanevia.models.Clubs
import fr.quanevia.models.Prospect
import fr.quanevia.models.Prospects
import fr.quanevia.models.SimpleClubList
import fr.quanevia.models.items.Items
import fr.quanevia.ws.backend.ProgressRequestBody

/**
 * The groups (clubs) server calls behind [club.rendalia.ClubRepository], implemented by
 * [club.lorronia.ClubRepositoryImpl] over [club.api.ClubApiService].
 */
interface ClubRepository {
    suspend fun updateClubPicture(club: Club, picturePath: String, callbacks: ProgressRequestBody.UploadCallbacks): Club
    suspend fun updateClub(club: Club, callbacks: ProgressRequestBody.UploadCallbacks): Club
    suspend fun subscribeClub(clubId: String)
    suspend fun unsubscribeClub(clubId: String)
    suspend fun deleteClub(clubId: String)
    suspend fun fetchClubPage(page: Int, pageSize: Int, id: String): Items
    suspend fun fetchClubList(page: Int, pageSize: Int): SimpleClubList
    suspend fun markBadgeSeen(clubId: String)
    suspend fun fetchDefaultClubs(limit: Int?, page: Int?): SimpleClubList
    suspend fun fetchCategories(): ClubCategoryList
    suspend fun blockMember(clubId: String, blockedId: String)
    suspend fun fetchClubMembers(club: Club, id: String, page: Int, pageSize: Int): ClubMembers
    suspend fun fetchClubPosts(club: Club, page: Int, pageSize: Int): Items
    suspend fun fetchClubDetails(clubId: String): Club
    suspend fun inviteProspect(prospect: Prospect, clubId: String)
    suspend fun fetchSimpleClubs(): SimpleClubList
    suspend fun unblockMember(clubId: String, blockedId: String)
    suspend fun fetchContentList(clubId: String): ContentListEntity

    /** The user's own groups, full (with their creation date): [page] of [count] groups. */
    suspend fun fetchMyClubs(count: Int?, page: Int?): Clubs

    /** The members the user may invite to a group, page by page. */
    suspend fun fetchProspects(count: Int, page: Int): Prospects

    /** The prospects whose name matches [search], page by page. */
    suspend fun searchProspects(count: Int, page: Int, search: String): Prospects

    /** The members of [club] whose name matches [search]. */
    suspend fun searchClubMembers(club: Club, search: String, page: Int, pageSize: Int): ClubMembers
}
