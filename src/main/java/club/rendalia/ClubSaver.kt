/*
 * Saves a club as a flow of resources: validation runs first, then one repository call whose
 * upload progress is sent as progress resources, followed by a success holding the returned club.
 * Any exception thrown inside the flow, including the validation ones, is turned into a failure
 * resource by the catch operator.
 */
package club.rendalia

import fr.quanevia.ws.backend.ProgressRequestBody
import remote.ClubRepository
import fr.quanevia.common.model.Resource
import fr.quanevia.models.Club
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch

class ClubSaver(private val repository: ClubRepository) {

    /**
     * Reports a failed check by throwing, so an empty name or a missing picture ends the flow
     * before any repository call is made.
     */
    private fun checkClub(club: Club): ClubValidationException? {
        if (club.name.isNullOrEmpty()) {
            throw ClubValidationException.EmptyClubNameException
        }
        if (!hasPicture(club)) {
            throw ClubValidationException.MissingPictureException
        }
        return null
    }

    private fun hasPicture(club: Club): Boolean {
        // Either a local picture or a picture URL is enough.
        return club.picture != null || club.pictureUrl != null
    }

    fun saveClub(club: Club): Flow<Resource<Club>> {
        return callbackFlow {
            val uploadCallbacks = object : ProgressRequestBody.UploadCallbacks {
                override fun onProgressUpdate(percentage: Int) {
                    trySend(Resource.createProgress(progress = percentage, max = 100))
                }
            }
            checkClub(club)
            if (club.uuid != null) {
                trySend(Resource.createSuccess(repository.updateClub(club, uploadCallbacks)))
            } else {
                trySend(Resource.createSuccess(repository.updateClubPicture(club, club.picture.orEmpty(), uploadCallbacks)))
            }
            // Keeps the flow open after the success until the collector stops collecting.
            awaitClose {
                channel.close()
            }
        }.catch {
            emit(Resource.createFailure(it))
        }
    }

    sealed class ClubValidationException : Throwable() {
        object EmptyClubNameException : ClubValidationException()
        object MissingPictureException : ClubValidationException()
    }

}
