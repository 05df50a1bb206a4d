/*
 * Builds the list of 3D baby features to offer for the user's pregnancy stage, and keeps a cache
 * of per-week scene and texture files in the app's files directory. observeResources emits the
 * repository's cached week models, with a loading state first. prefetchResources downloads the
 * current week and then its neighbours into a "baby" folder. For each week, downloadResources
 * compares remote versions with the stored local record, downloads what is missing or outdated,
 * and saves the record again. Outcomes reach callers only through channel. Texture type, feature
 * selection and flags are delegated to the repository, and the last opened week goes to
 * AppPreferences.
 */
package app.cymedor

import android.app.Application
import crashreporting.CrashReporter
import extensions.catchErrors
import fr.quanevia.cymedor.data.model.CymeDorLocalResources
import fr.quanevia.cymedor.domain.model.CymeDorFeature
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.common.model.Resource
import fr.quanevia.utils.AppPreferences
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import app.cymedor.model.CymeDorAssetEntity
import app.cymedor.model.CymeDorSceneConfigEntity
import app.cymedor.model.TextureTypeEntity as TextureType
import repository.CymeDorRepository
import app.session.UserSession

class CymeDorManager(
    private val application: Application,
    private val cymedorRepository: CymeDorRepository,
    private val userSession: UserSession
) {

    companion object

    /**
     * Each prefetch run ends with at most one trySend here: success carries the current week,
     * failure carries RemoteConfigException. With the default rendezvous capacity, trySend
     * delivers only if a collector is already suspended in receive.
     */
    val channel = Channel<Result<Int>>()

    /**
     * Recomputed on every read from the session's first pregnancy stage whose period is
     * COMPLETED_WEEKS.
     */
    val features: List<CymeDorFeature>
        get() {
            val maternityStages = userSession.getMaternityStages()
            val completedWeeks = if (maternityStages != null) {
                val period = MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_WEEKS
                val value = maternityStages.firstOrNull {
                    it is MaternityStageEntity.MaternityStagePregnancyEntity && it.period == period
                }?.value
                // A matching stage without a value is reported to CrashReporter and then treated
                // as 0 weeks.
                if (value == null) {
                    CrashReporter.recordException(Exception("maternity stage period not found : " + period.name))
                }
                (value as Int?) ?: 0
            } else {
                // Having no maternity stages at all gives 0 weeks without any report.
                0
            }
            // Order here is display order. For example, 4 completed weeks yields 8 features, and 5
            // weeks yields 10, with heartbeat and scan inserted after track_growth.
            val list = mutableListOf<CymeDorFeature>()

            list.add(CymeDorFeature("move", "ic_baby_3d_feature_move", "", CymeDorFeature.FeatureType.MOVE))
            list.add(CymeDorFeature("track_growth", "ic_baby_3d_feature_baby_evolution", "Track growth", CymeDorFeature.FeatureType.BABY_EVOLUTION))

            // Heartbeat and scan are only offered from the fifth completed week on
            if (completedWeeks >= 5) {
                list.add(CymeDorFeature("heartbeat", "ic_baby_3d_feature_heartbeat", "Baby's Heartbeat", CymeDorFeature.FeatureType.HEARTBEAT))
                list.add(CymeDorFeature("scan", "ic_baby_3d_feature_scan", "Baby scan", CymeDorFeature.FeatureType.SCAN))
            }

            list.add(CymeDorFeature("baby_size", "ic_baby_3d_feature_baby_size", "Baby size", CymeDorFeature.FeatureType.BABY_SIZE))

            list.add(CymeDorFeature("eye_color", "ic_baby_3d_feature_eyecolor", "Baby’s eye color", CymeDorFeature.FeatureType.EYE_COLOR))
            list.add(CymeDorFeature("astrology", "ic_baby_3d_feature_astrology", "Astrology sign", CymeDorFeature.FeatureType.ASTROLOGY))
            list.add(CymeDorFeature("timelapse", "ic_baby_3d_feature_timelapse", "Timelapse", CymeDorFeature.FeatureType.TIMELAPSE))
            list.add(CymeDorFeature("countdown", "ic_baby_3d_feature_countdown", "Due date countdown", CymeDorFeature.FeatureType.COUNTDOWN))
            list.add(CymeDorFeature("heart", "ic_baby_3d_feature_heart", "Sending hearts", CymeDorFeature.FeatureType.HEART))

            return list
        }

    val currentTextureType: TextureType
        get() = cymedorRepository.getTextureType()

    /**
     * Cold flow: each collection queries getWeekModels on the IO dispatcher. A null cache becomes
     * an error Resource rather than an exception.
     */
    fun observeResources() = flow<Resource<List<CymeDorSceneConfigEntity>>> {
        emit(Resource.loading())
        val cachedResources = cymedorRepository.getWeekModels()
        if (cachedResources == null) {
            emit(Resource.error(RuntimeException("Could not get remoteConfig")))
        } else {
            emit(Resource.success(cachedResources))
        }
    }.flowOn(Dispatchers.IO).catchErrors()

    fun selectFeature(feature: CymeDorFeature.FeatureType) {
        cymedorRepository.selectFeature(feature.name)
    }

    suspend fun prefetchResources(currentWeek: Int, range: Int): Unit = withContext(Dispatchers.IO) {
        val remoteConfigData = cymedorRepository.getWeeks()
        if (remoteConfigData == null) {
            channel.trySend(Result.failure(RemoteConfigException(currentWeek)))
            return@withContext
        }

        // Clamps the window to weeks 0..40. For example, week 3 with range 5 gives 0..8, and week
        // 38 with range 5 gives 33..40.
        val currentRangeMin = if (currentWeek - range > 0) currentWeek - range else 0
        val currentRangeMax = if (currentWeek + range < 40) currentWeek + range else 40

        val parentDirectory = File(application.filesDir, "baby")
        parentDirectory.mkdirs()

        // The current week is fetched on its own first, so a failure reports immediately and no
        // neighbouring weeks are attempted.
        try {
            downloadResources(currentWeek, remoteConfigData, cymedorRepository.getCymeDorLocalConfig(), parentDirectory)
        } catch (e: Exception) {
            channel.trySend(Result.failure(RemoteConfigException(currentWeek)))
            return@withContext
        }

        try {
            for (week in currentRangeMin..currentRangeMax) {
                // Already handled above.
                if (week == currentWeek) continue
                // The local config is read again for every week because each downloadResources
                // call saves an updated record. Reusing an older copy would drop entries written
                // by earlier weeks.
                downloadResources(week, remoteConfigData, cymedorRepository.getCymeDorLocalConfig(), parentDirectory)
            }
        } catch (e: Exception) {
            channel.trySend(Result.failure(RemoteConfigException(currentWeek)))
            return@withContext
        }

        channel.trySend(Result.success(currentWeek))
    }

    private suspend fun downloadResources(
        week: Int,
        remoteData: List<CymeDorAssetEntity>,
        localResources: CymeDorLocalResources?,
        parentDirectory: File
    ) {
        // A week missing from the remote list is skipped silently and the local record is left
        // untouched.
        val dataForWeek = remoteData.firstOrNull { it.week == week } ?: return
        val localResourceForWeek = localResources?.resources?.firstOrNull { it.name == dataForWeek.sceneResource.sceneName }
        // Working copy of the stored records (empty when none exist). It is edited and then saved
        // in full.
        val updatedLocalResources = localResources?.resources?.toMutableList().orEmpty().toMutableList()

        val model = File(parentDirectory, dataForWeek.sceneResource.sceneName)
        val temporaryModel = File(parentDirectory, dataForWeek.sceneResource.sceneName + "_tmp")

        // Files are downloaded to a temporary name and moved in place once complete
        if (localResourceForWeek == null || dataForWeek.sceneResource.sceneVersion > localResourceForWeek.version || !model.exists()) {
            cymedorRepository.downloadFile(dataForWeek.sceneResource.sceneURL, temporaryModel)
            temporaryModel.renameTo(model)
            if (localResourceForWeek == null) {
                updatedLocalResources.add(dataForWeek.sceneResource.toResource())
            } else {
                // The old record is removed before the new one is added, so the name keeps a
                // single entry with the new version.
                updatedLocalResources.remove(localResourceForWeek)
                updatedLocalResources.add(dataForWeek.sceneResource.toResource())
            }
        }

        // Unlike the scene, each texture's record is replaced on every pass, even when no download
        // was needed.
        for (resource in dataForWeek.textureResources) {
            val currentLocalResource = localResources?.resources?.firstOrNull { it.name == resource.textureName }
            val file = File(parentDirectory, resource.textureName)
            val temporaryFile = File(parentDirectory, resource.textureName + "_tmp")
            if (currentLocalResource == null || resource.textureVersion > currentLocalResource.version || !file.exists()) {
                cymedorRepository.downloadFile(resource.textureURL, temporaryFile)
                temporaryFile.renameTo(file)
            }
            if (currentLocalResource == null) {
                updatedLocalResources.add(resource.toResource())
            } else {
                currentLocalResource.let { updatedLocalResources.remove(it) }
                updatedLocalResources.add(resource.toResource())
            }
        }

        // Overwrites the whole stored record list with this week's merged copy.
        cymedorRepository.setCymeDorLocalConfig(CymeDorLocalResources(updatedLocalResources))

    }

    fun setLastWeekOpened(week: Int) {
        AppPreferences.setLastWeekCymeDorOpened(week)
    }

    fun setTextureType(currentTextureType: TextureType) {
        cymedorRepository.setTextureType(currentTextureType)
    }

    fun isFeatureEnabled(feature: CymeDorFeature.FeatureType): Boolean = cymedorRepository.isFeatureEnabled(feature.name)

    /**
     * The week is kept on the exception, but the message is the same fixed text for every week.
     */
    class RemoteConfigException(private val week: Int) : RuntimeException("Could not get remoteConfig")
}
