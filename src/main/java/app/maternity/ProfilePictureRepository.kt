/*
 * Uploads a local image as the user's profile picture or a relative's picture, with upload
 * progress reported to a listener, and keeps UserRepository in step with what the server returns.
 * Both upload methods parse the path into a Uri, wrap it in a ProgressRequestBody and send it as
 * the multipart field "picture" through ProfilePictureApi. The returned Picture is then written
 * into UserRepository. A profile upload also starts refreshPictures, which reloads the current
 * user's pictures from UserApi. getIdentifiers returns a fixed list of drawable ids.
 */
package app.maternity

import repository.PictureRepository
import android.net.Uri
import app.api.ProfilePictureApi
import app.api.UserApi
import app.extensions.asyncRemoteCall
import app.resources.DrawableIds
import app.userdata.UserRepository
import fr.quanevia.analytics.trackers.AddProfilePictureTracker
import fr.quanevia.models.Picture
import fr.quanevia.utils.CurrentUser
import fr.quanevia.ws.backend.ProgressRequestBody
import okhttp3.MultipartBody
import kotlinx.coroutines.Dispatchers
import java.util.HashMap

/**
 * Repository which provides a cache system and rest for profile picture
 */
class ProfilePictureRepository(
    private val pictureService: ProfilePictureApi,
    private val userService: UserApi,
    private val userRepository: UserRepository) : PictureRepository {

    /**
     * Reloads the current user's pictures from the server and passes the whole result to
     * setPictures, so the cached list follows the server's copy.
     */
    override suspend fun refreshPictures(){
        // The arguments 1 and 100 are fixed, so only what the API returns for them reaches the
        // cache.
        val mePictures = userService.getProfilePictures(CurrentUser.uid, 1, 100)
        userRepository.setPictures(mePictures)
    }


    /**
     * Sends the picture to the endpoint for relativeId. The cache is updated only when updateCache
     * is true, so callers that pass false must refresh the picture themselves.
     */
    override suspend fun uploadPicture(path: String, relativeId: String, updateCache: Boolean, listener: ProgressRequestBody.ProgressListener): Picture {
        val file = Uri.parse(path)
        val body = ProgressRequestBody(file, listener)
        val part  = MultipartBody.Part.createFormData("picture", "picture", body)
        val picture = pictureService.uploadRelativePicture(relativeId, part)
        if(updateCache) {
            userRepository.updateRelativePicture(relativeId, picture)
        }
        return picture
    }

    /**
     * Returns 64 ids: avatar1 to avatar40, then secondaryAvatar1 to secondaryAvatar24. Callers
     * that select by index depend on this order.
     */
    override fun getIdentifiers(): List<Int> {
        return listOf(
            DrawableIds.avatar1,DrawableIds.avatar2,DrawableIds.avatar3,DrawableIds.avatar4,DrawableIds.avatar5,DrawableIds.avatar6,
            DrawableIds.avatar7,DrawableIds.avatar8,DrawableIds.avatar9,DrawableIds.avatar10,DrawableIds.avatar11,DrawableIds.avatar12,DrawableIds.avatar13,
            DrawableIds.avatar14,DrawableIds.avatar15,DrawableIds.avatar16,DrawableIds.avatar17,DrawableIds.avatar18,DrawableIds.avatar19,DrawableIds.avatar20,
            DrawableIds.avatar21,DrawableIds.avatar22,DrawableIds.avatar23,DrawableIds.avatar24,DrawableIds.avatar25,DrawableIds.avatar26,DrawableIds.avatar27,
            DrawableIds.avatar28,DrawableIds.avatar29,DrawableIds.avatar30,DrawableIds.avatar31,DrawableIds.avatar32,DrawableIds.avatar33,DrawableIds.avatar34,
            DrawableIds.avatar35,DrawableIds.avatar36,DrawableIds.avatar37,DrawableIds.avatar38,DrawableIds.avatar39,DrawableIds.avatar40,DrawableIds.secondaryAvatar1,
            DrawableIds.secondaryAvatar2,DrawableIds.secondaryAvatar3,DrawableIds.secondaryAvatar4,DrawableIds.secondaryAvatar5,DrawableIds.secondaryAvatar6,DrawableIds.secondaryAvatar7, DrawableIds.secondaryAvatar8,
            DrawableIds.secondaryAvatar9,DrawableIds.secondaryAvatar10,DrawableIds.secondaryAvatar11,DrawableIds.secondaryAvatar12,DrawableIds.secondaryAvatar13,DrawableIds.secondaryAvatar14,DrawableIds.secondaryAvatar15,
            DrawableIds.secondaryAvatar16,DrawableIds.secondaryAvatar17,DrawableIds.secondaryAvatar18,DrawableIds.secondaryAvatar19,DrawableIds.secondaryAvatar20,DrawableIds.secondaryAvatar21,DrawableIds.secondaryAvatar22,
            DrawableIds.secondaryAvatar23,DrawableIds.secondaryAvatar24)
    }


    override suspend fun uploadProfilePicture(path: String, skipPostCreation: Boolean, listener: ProgressRequestBody.ProgressListener): Picture {
        val mapParams = HashMap<String, String>()
        // The parameter is added only when the flag is set, so passing false sends an empty map.
        if(skipPostCreation) {
            mapParams["skip_post_creation"] = "true"
        }
        val file = Uri.parse(path)
        val body = ProgressRequestBody(file, listener)
        val part  = MultipartBody.Part.createFormData("picture", "picture", body)
        val picture = pictureService.uploadProfilePicture(part, mapParams)
        // Uses the server URL when there is one and the local path otherwise. For example, a null
        // url stores the path passed in.
        userRepository.updatePicture(picture.url ?: path)

        AddProfilePictureTracker()
        // The refresh is handed to asyncRemoteCall on Dispatchers.IO, and the picture is returned
        // without waiting for the refresh.
        asyncRemoteCall(Dispatchers.IO){
            refreshPictures()
        }

        return picture
    }
}
