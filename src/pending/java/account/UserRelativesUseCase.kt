package account

import extensions.asyncRemoteCall
import extensions.catchErrors
import fr.quanevia.common.model.Resource
import fr.quanevia.models.Relative
import fr.quanevia.models.Relatives
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import repository.UserRelativeRepository

class UserRelativesUseCase(
    private val userRelativeRepository: UserRelativeRepository
) {
    /**
     * The flow is cold, so each collection repeats the remote fetch.
     */
    fun observeRelatives(): Flow<Resource<Relatives>> {
        return flow {
            emit(Resource.success(userRelativeRepository.fetchRelatives()))
        }.catchErrors()
    }

    /**
     * Runs synchronously on the caller's thread, with no Resource wrapping and no error handling.
     */
    fun getRelatives(): Relatives {
        return userRelativeRepository.getRelatives()
    }

    fun observeRelative(relative: Relative): Flow<Resource<Relative>> {
        return flow {
            emit(Resource.success(userRelativeRepository.fetchRelative(relative)))
        }.catchErrors()
    }

    /**
     * Passes a filter that keeps only KnownBackendException and HandledBackendException; any other
     * error maps to null.
     */
    fun observeRelativeById(id: Long): Flow<Resource<Relative>> {
        return flow {
            emit(Resource.success(userRelativeRepository.fetchRelativeById(id)))
        }.catchErrors(relativeByIdErrorFilter)
    }

    fun observeRelativeSummary(id: Long): Flow<Resource<Relative>> {
        return flow {
            emit(Resource.success(userRelativeRepository.fetchRelativeSummary(id)))
        }.catchErrors(relativeSummaryErrorFilter)
    }

    fun observeRelativeDetails(id: Long): Flow<Resource<Relative>> {
        return flow {
            emit(Resource.success(userRelativeRepository.fetchRelativeDetails(id)))
        }.catchErrors(relativeDetailsErrorFilter)
    }

    fun observeRelativesPage(page: Int, size: Int): Flow<Resource<Relatives>> {
        return flow {
            emit(Resource.success(userRelativeRepository.fetchRelativesPage(page, size)))
        }.catchErrors()
    }

    fun observeRelativeProfile(relative: Relative): Flow<Resource<Relative>> = flow {
        emit(Resource.success(userRelativeRepository.fetchRelativeProfile(relative)))
    }.catchErrors()

    /**
     * Fire-and-forget on the IO dispatcher: any failure is swallowed, so callers get no signal
     * that the deletion did not happen.
     */
    fun deleteRelative(relative: Relative) {
        asyncRemoteCall(Dispatchers.IO) {
            try {
                userRelativeRepository.deleteRelative(relative)
            } catch (e: Throwable) {}
        }
    }

    /**
     * Same silent handling as deleteRelative; use observeRelativeSettings when the caller must
     * know the result.
     */
    fun updateRelativeSettings(status: Boolean, id: Long?) {
        asyncRemoteCall(Dispatchers.IO) {
            try {
                userRelativeRepository.updateSettings(status, id)
            } catch (e: Throwable) {}
        }
    }

    /**
     * Unlike updateRelativeSettings, this reports the outcome: success is emitted only after
     * updateSettings returns, so a failure reaches catchErrors instead of being dropped.
     */
    fun observeRelativeSettings(status: Boolean, id: Long?): Flow<Resource<Unit>> {
        return flow {
            userRelativeRepository.updateSettings(status, id)
            emit(Resource.success(Unit))
        }.catchErrors()
    }
}
