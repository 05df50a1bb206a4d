package repository

import fr.quanevia.models.Picture
import fr.quanevia.ws.backend.ProgressRequestBody

/** The profile pictures of the member and of her relatives (app.maternity.ProfilePictureRepository): uploads and the avatar set. */
interface PictureRepository {
    suspend fun refreshPictures()

    suspend fun uploadPicture(path: String, relativeId: String, updateCache: Boolean, listener: ProgressRequestBody.ProgressListener): Picture

    /** The drawable ids of the avatars a member can pick instead of a photo. */
    fun getIdentifiers(): List<Int>

    suspend fun uploadProfilePicture(path: String, skipPostCreation: Boolean, listener: ProgressRequestBody.ProgressListener): Picture
}
