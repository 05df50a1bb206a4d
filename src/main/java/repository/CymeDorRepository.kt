package repository

import app.cymedor.model.CymeDorAssetEntity
import app.cymedor.model.CymeDorSceneConfigEntity
import app.cymedor.model.TextureTypeEntity
import fr.quanevia.cymedor.data.model.CymeDorLocalResources
import java.io.File

/**
 * The 3D baby's resources: the per-week configuration (what to download, and the scene each week
 * shows), the files saved on the device, the chosen texture and the features' flags.
 */
interface CymeDorRepository {
    fun getTextureType(): TextureTypeEntity

    fun setTextureType(currentTextureType: TextureTypeEntity)

    /** What each week downloads: its model and its texture assets; null without a configuration. */
    fun getWeeks(): List<CymeDorAssetEntity>?

    /** The scene of each week, read from the downloaded files; null without a configuration. */
    fun getWeekModels(): List<CymeDorSceneConfigEntity>?

    suspend fun downloadFile(url: String, outputFile: File)

    fun getCymeDorLocalConfig(): CymeDorLocalResources?

    fun setCymeDorLocalConfig(cymeDorConfig: CymeDorLocalResources)

    fun getInstructionPendingStatus(name: String): Boolean

    fun setInstructionShownStatus(name: String)

    fun selectFeature(name: String)

    fun isFeatureEnabled(name: String): Boolean
}
