/*
 * Wraps UserRelativeRepository calls for relatives and maternity stages. Most methods build a cold
 * flow that makes one repository call when collected and emits the result as a single
 * Resource.success. Errors then go to catchResourceErrors, or, for the three stage lookups by id,
 * to catchMappedResourceErrors with a filter. getRelatives returns the repository value directly,
 * while deleteRelative and updateRelativeSettings hand their call to asyncRemoteCall on
 * Dispatchers.IO and return nothing.
 */
package account

import app.extensions.asyncRemoteCall
import app.extensions.catchMappedResourceErrors
import app.extensions.catchResourceErrors
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.common.model.Resource
import fr.quanevia.models.Relative
import fr.quanevia.models.Relatives
import fr.quanevia.ws.backend.exceptions.BackendException
import fr.quanevia.ws.backend.exceptions.NotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import repository.UserRelativeRepository

class UserRelativesUseCase(
    private val userRelativeRepository: UserRelativeRepository
) {
    fun observeRelatives(): Flow<Resource<Relatives>> {
        return flow {
            // Nothing runs until a collector subscribes, and each collection calls fetchRelatives
            // again.
            emit(Resource.success(userRelativeRepository.fetchRelatives()))
        }.catchResourceErrors()
    }

    /**
     * Synchronous and may return null; no flow or error handling wraps this call.
     */
    fun getRelatives(): Relatives? {
        return userRelativeRepository.getRelatives()
    }

    fun observeRelative(relative: Relative): Flow<Resource<Relative>> {
        return flow {
            emit(Resource.success(userRelativeRepository.declareRelative(relative)))
        }.catchResourceErrors()
    }

    /**
     * Passes a filter that keeps only BackendException and NotFoundException (account/RelativeByIdErrorFilter.kt); any other
     * error maps to null.
     */
    fun observeRelativeById(id: Long): Flow<Resource<List<MaternityStageEntity>>> {
        return flow {
            emit(Resource.success(userRelativeRepository.getStagesUntil(id)))
        }.catchMappedResourceErrors(relativeByIdErrorFilter)
    }

    /**
     * Same shape as observeRelativeById, but it asks getStagesFrom and uses
     * relativeSummaryErrorFilter.
     */
    fun observeRelativeSummary(id: Long): Flow<Resource<List<MaternityStageEntity>>> {
        return flow {
            emit(Resource.success(userRelativeRepository.getStagesFrom(id)))
        }.catchMappedResourceErrors(relativeSummaryErrorFilter)
    }

    fun observeRelativeDetails(id: Long): Flow<Resource<List<MaternityStageEntity>>> {
        return flow {
            emit(Resource.success(userRelativeRepository.getStagesAt(id)))
        }.catchMappedResourceErrors(relativeDetailsErrorFilter)
    }

    /**
     * page and size go to getStagesPage unchanged, with no range check here.
     */
    fun observeRelativesPage(page: Int, size: Int): Flow<Resource<List<MaternityStageEntity>>> {
        return flow {
            emit(Resource.success(userRelativeRepository.getStagesPage(page, size)))
        }.catchResourceErrors()
    }

    fun observeRelativeProfile(relative: Relative): Flow<Resource<Relative>> = flow {
        emit(Resource.success(userRelativeRepository.updateRelative(relative)))
    }.catchResourceErrors()

    /**
     * Returns at once; the deletion runs later inside the block given to asyncRemoteCall.
     */
    fun deleteRelative(relative: Relative) {
        asyncRemoteCall(Dispatchers.IO) {
            try {
                userRelativeRepository.deleteRelative(relative)
            } catch (e: Throwable) {}
        }
    }

    fun updateRelativeSettings(status: Boolean, id: Long?) {
        asyncRemoteCall(Dispatchers.IO) {
            try {
                userRelativeRepository.setTrying(status, id)
            } catch (e: Throwable) {}
        }
    }

    /**
     * Unlike updateRelativeSettings, a throw from setTrying skips the emit and reaches
     * catchResourceErrors.
     */
    fun observeRelativeSettings(status: Boolean, id: Long?): Flow<Resource<Unit>> {
        return flow {
            userRelativeRepository.setTrying(status, id)
            emit(Resource.success(Unit))
        }.catchResourceErrors()
    }
}

