/*
 * Wraps picture uploads from the repository in cold flows of resources. Each collection runs one
 * upload inside channelFlow, where the listener callbacks push progress or failure into the
 * channel. The picture returned by the repository is then sent as a success, and the flow stays
 * open until the collector stops. mapErrorsToResource turns thrown errors into resources.
 */
package account

import app.extensions.mapErrorsToResource
import fr.quanevia.common.model.Resource
import fr.quanevia.models.Picture
import fr.quanevia.ws.backend.ProgressRequestBody.ProgressListener
import repository.PictureRepository
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class UserPictureStore constructor(private val userPictureRepository: PictureRepository) {

    fun getPictures() = userPictureRepository.getIdentifiers()

    fun uploadPicture(picture: String, shared: Boolean = false): Flow<Resource<Picture>> {
        return channelFlow<Resource<Picture>> {
            // The repository gets the negation of shared, so the default false passes true; the
            // relative upload passes shared unchanged.
            val resource = userPictureRepository.uploadProfilePicture(picture, !shared, object: ProgressListener {
                override fun onProgressUpdate(percentage: Int) {
                    // trySend does not suspend, so a callback never blocks; if the channel cannot
                    // accept the value, it is dropped.
                    trySend(Resource.createProgress(progress = percentage))
                }

                override fun onFailed() {
                    trySend(Resource.createFailure(InternalError()))
                }
            })
            trySend(Resource.createSuccess(resource))
            // Keep the flow open until the collector stops, then close the channel
            awaitClose {
                channel.close()
            }
        }
        .mapErrorsToResource()
    }


    fun uploadRelativePicture(picture: String, relativeId: String, shared: Boolean): Flow<Resource<Picture>> {
        return channelFlow<Resource<Picture>> {
            val resource = userPictureRepository.uploadPicture(picture, relativeId, shared, object: ProgressListener {
                override fun onProgressUpdate(percentage: Int) {
                    trySend(Resource.createProgress(progress = percentage))
                }

                override fun onFailed() {
                    trySend(Resource.createFailure(InternalError()))
                }
            })
            trySend(Resource.createSuccess(resource))
            awaitClose {
                channel.close()
            }
        }
        .mapErrorsToResource()
    }
}
