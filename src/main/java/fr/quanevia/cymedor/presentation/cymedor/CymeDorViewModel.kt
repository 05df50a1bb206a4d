/*
 * Drives a week-by-week pregnancy 3D viewer. It picks the starting week from the session's
 * completed-weeks stage or an explicit parameter, and exposes one state flow to the UI. Per-week
 * scene configs arrive from observeResources() into pois. Each week change emits Loading and asks
 * the manager to prefetch around that week. When the manager's channel reports the current week as
 * ready, an UpdateModel is built from pois[week]. Mutable state (week, direction, textureEntity,
 * pois) is shared by all coroutines, all launched in viewModelScope.
 */
package fr.quanevia.cymedor.presentation.cymedor

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Size

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.cymedor.CymeDorManager
import app.extensions.getStringByName
import app.session.UserSession

import crashreporting.CrashReporter

import fr.quanevia.analytics.trackers.CymeDorShareTracker
import fr.quanevia.cymedor.CymeDorView
import fr.quanevia.cymedor.presentation.cymedor.CymeDorViewModel.CymeDorUiState.CreateFileEventSuccess
import fr.quanevia.cymedor.presentation.cymedor.CymeDorViewModel.CymeDorUiState.Failed
import fr.quanevia.cymedor.presentation.cymedor.CymeDorViewModel.CymeDorUiState.Idle
import fr.quanevia.cymedor.presentation.cymedor.CymeDorViewModel.CymeDorUiState.Loading
import fr.quanevia.cymedor.presentation.cymedor.CymeDorViewModel.CymeDorUiState.Progress
import fr.quanevia.cymedor.presentation.cymedor.CymeDorViewModel.CymeDorUiState.UpdateTexture
import fr.quanevia.cymedor.presentation.model.PointOfInterest
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.common.domain.model.PregnancyWeekInfo
import fr.quanevia.common.domain.usecase.FileUseCase
import fr.quanevia.common.domain.usecase.PregnancyWeekInfoUseCase
import fr.quanevia.common.domain.usecase.TrueUserTrackingUseCase
import fr.quanevia.common.model.Resource

import java.io.File
import java.util.ArrayList

import app.cymedor.model.CymeDorSceneConfigEntity
import app.cymedor.model.TextureTypeEntity as TextureType

import skin.tone.TextureType as TextureUi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn

import kotlinx.coroutines.flow.receiveAsFlow

import io.github.sceneview.math.Rotation as ModelRotation

class CymeDorViewModel(
    params: CymeDorViewModelParams,
    trueUserUseCase: TrueUserTrackingUseCase,
    private val cymeDorUseCase: CymeDorManager,
    private val fileUseCase: FileUseCase,
    private val application: Application,
    private val pregnancyWeekInfoUseCase: PregnancyWeekInfoUseCase,
    userSession: UserSession
) : ViewModel() {

    /**
     * A StateFlow keeps only the latest value, so a collector that is slow may miss an
     * intermediate state such as Loading when UpdateModel follows quickly.
     */
    private val state: MutableStateFlow<CymeDorUiState> =
        MutableStateFlow(CymeDorUiState.Idle)

    val stateFlow: Flow<CymeDorUiState> = state

    /**
     * Seeded from the manager, then changed only by setTexture. It picks the texture key for weeks
     * 13 and above.
     */
    private var textureEntity = cymeDorUseCase.currentTextureType
    /**
     * Indexed by week number: both getOrNull(week) and pois[week] treat list position as the week.
     */
    private var pois = listOf<CymeDorSceneConfigEntity>()
    /**
     * Stays NONE until the first previousWeek/nextWeek call, then holds the last navigation side
     * and is forwarded in UpdateModel.
     */
    private var direction: CymeDorView.Side = CymeDorView.Side.NONE
    private var week = 0

    init {
        trueUserUseCase.onCymedorOpened()
        val completedWeeks = MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_WEEKS
        // Takes the first pregnancy stage whose period is COMPLETED_WEEKS. If none is found, it
        // reports to the crash reporter and falls back to 0. It also falls back to 0 when the
        // session has no stages at all.
        week = userSession.getMaternityStages()?.let { stages ->
            val value = stages.firstOrNull {
                it is MaternityStageEntity.MaternityStagePregnancyEntity && it.period == completedWeeks
            }?.value
            if (value == null) {
                CrashReporter.recordException(Exception("maternity stage period not found : ${completedWeeks.name}"))
            }
            value as Int? ?: 0
        } ?: 0

        // The last opened week is stored only for the user's own week. For example, with session
        // week 20 and defaultWeek 25, nothing is stored and the viewer opens at 25.
        if (params.defaultWeek == null || params.defaultWeek == week) {
            cymeDorUseCase.setLastWeekOpened(week)
        }

        week = params.defaultWeek ?: week
        // Clamp the week to the supported range
        if (week > 40) {
            week = 40
        }
        if (week < 0) {
            week = 0
        }

        viewModelScope.launch {
            // Sent before any resource result, so the UI can set up the environment first.
            state.value = CymeDorUiState.LoadScreen("environments/Womb_Texture.hdr")
            // Each item is a Result. A failure turns into LoadError. A success carries a week
            // whose resources are ready, and only a match with the current week builds a model, so
            // readiness for prefetched neighbour weeks is ignored. flowOn affects only the
            // upstream side; state is still set in viewModelScope.
            cymeDorUseCase.channel.receiveAsFlow()
                .flowOn(Dispatchers.IO)
                .collect {
                    val thrown = it.exceptionOrNull()
                    if (thrown != null) {
                        CrashReporter.recordException(thrown)
                        state.value = CymeDorUiState.LoadError
                    } else {
                        if (it.getOrThrow() == week) {
                            pois.getOrNull(week)
                                ?.run {
                                    val finalModelFilePath = modelFilePath
                                    // An empty map gives no texture. Below week 13 the OTHER key
                                    // is always used, whatever the chosen skin tone. A missing key
                                    // also yields null.
                                    val finalTexturePath = if (textureFilePaths.isEmpty()) {
                                        null
                                    } else {
                                        if (week < 13) {
                                            textureFilePaths[TextureType.OTHER.name]
                                        } else {
                                            textureFilePaths[textureEntity.name]
                                        }
                                    }
                                    val rotation = ModelRotation(
                                        modelRotation.x,
                                        modelRotation.y,
                                        modelRotation.z,
                                    )
                                    // The PointOfInterest list is mapped from the entries of pois,
                                    // resolving each title and description resource by name
                                    // against the app package.
                                    state.value = CymeDorUiState.UpdateModel(
                                        modelFilePath = finalModelFilePath,
                                        textureFilePath = finalTexturePath,
                                        modelRotation = rotation,
                                        direction = direction,
                                        pois = ArrayList(pois.map { PointOfInterest(it.target, application.resources.getStringByName(application.packageName, it.titleResName), application.resources.getStringByName(application.packageName, it.descriptionResName), null) })
                                    )
                                }
                        }
                    }
                }
        }

        // Started after the channel collector, so readiness events caused by the first prefetch
        // can be received.
        observePois()
    }

    /**
     * Only Success is acted on. Each success replaces pois and re-emits Loading plus a prefetch
     * for the current week. Each call starts a new collector.
     */
    private fun observePois() {
        viewModelScope.launch {
            cymeDorUseCase.observeResources()
                .collect { result ->
                    when (result) {
                        is Resource.Success -> {
                            pois = result.data.orEmpty()
                            updateInfo(currentInfo(), DEFAULT_SPACING)
                        }
                        else -> {}
                    }
                }
        }
    }

    /**
     * No bounds check happens here; previousWeek and nextWeek keep the week in 0..40. Any side
     * other than RIGHT counts as LEFT.
     */
    private suspend fun changeWeek(direction: CymeDorView.Side) {
        if (direction == CymeDorView.Side.RIGHT) {
            week++
            this.direction = CymeDorView.Side.RIGHT
        } else {
            week--
            this.direction = CymeDorView.Side.LEFT
        }
        updateInfo(currentInfo(), DEFAULT_SPACING)
    }

    /**
     * The arrows hide at the ends: week 0 gives displayLeftArrow false, and week 40 gives
     * displayRightArrow false.
     */
    private fun PregnancyWeekInfo.toInfoUiModel(week: Int) = Loading.InfoUIModel(
        week,
        info.length,
        info.lengthUnit,
        info.weight,
        info.weightUnit,
        week > 0,
        week < 40,
        fruitImageResId
    )

    /**
     * Loading is emitted before prefetching. The model itself arrives later through the channel
     * collector in init, once the manager reports this week.
     */
    private suspend fun updateInfo(info: Loading.InfoUIModel, preloadSpacing: Int) {
        state.value = Loading(info)
        cymeDorUseCase.prefetchResources(info.currentWeek, preloadSpacing)
    }

    /**
     * coerceIn guards only the list index, and the raw week is still passed on. The info list
     * needs at least 41 entries for week 40 to resolve.
     */
    private fun currentInfo() = let {
        pregnancyWeekInfoUseCase
            .getPregnancyWeekInfoList()[week.coerceIn(0, 40)]
            .toInfoUiModel(week)
    }

    fun getTextureUi(): TextureUi = cymeDorUseCase.currentTextureType.toTextureUi()

    /**
     * Week 10 or later counts as advanced.
     */
    fun isAdvancedWeek() = week >= 10

    fun getWeekValue() = week

    /**
     * At week 0 it returns false and changes nothing. True means the week change was launched in a
     * coroutine.
     */
    fun previousWeek(): Boolean {
        if (week - 1 < 0) return false

        viewModelScope.launch { changeWeek(CymeDorView.Side.LEFT) }
        return true
    }

    /**
     * At week 40 it returns false. Otherwise it advances through changeWeek in a coroutine.
     */
    fun nextWeek(): Boolean {
        if (week + 1 > 40) return false

        viewModelScope.launch { changeWeek(CymeDorView.Side.RIGHT) }
        return true
    }

    /**
     * Maps the action to a destination label for the share tracker, then builds and saves the
     * watermarked image off the caller's path.
     */
    fun share(bitmap: Bitmap, action: ShareAction) {
        val shareVia = when (action) {
            ShareAction.SHARE -> "external"
            ShareAction.CREATE_POST -> "quanevia"
        }
        CymeDorShareTracker(
            pregnancyCompletedWeeks = week,
            destination = shareVia
        )
        viewModelScope.launch {
            val f = File(application.filesDir, "Quanevia.webp")
            // The logo asset is copied into filesDir only once, and later shares decode the
            // existing copy.
            if (!f.exists()) {
                application.resources.assets.open("Quanevia.webp").use { inputStream ->
                    f.outputStream().use { outputStream -> inputStream.copyTo(outputStream) }
                }
            }
            val logo = BitmapFactory.decodeFile(f.absolutePath, BitmapFactory.Options())
            // The watermarked image keeps the full size of the source bitmap.
            val composed = fileUseCase.createThumbnailWithWatermark(bitmap, Size(bitmap.width, bitmap.height), logo, 0.5f)

            fileUseCase.saveBitmap(composed)

                .collect {
                    // The save flow drives the UI states: progress gives Progress, failure gives
                    // Failed, and success gives CreateFileEventSuccess with the saved file and the
                    // original action.
                    state.value = when (it) {
                        is Resource.Progress -> Progress
                        is Resource.Failure -> Failed
                        is Resource.Success -> CreateFileEventSuccess(it.data!!, action)
                    }
                }
        }

    }

    /**
     * The single state type the UI observes, covering loading, model and texture updates, and
     * share results.
     */
    sealed class CymeDorUiState {
        object Idle : CymeDorUiState()
        object LoadError : CymeDorUiState()
        data class LoadScreen(val hdrFilePath: String) : CymeDorUiState()
        data class Loading(val info: InfoUIModel) : CymeDorUiState() {
            /**
             * Display data for one week. The arrow flags come from toInfoUiModel.
             */
            data class InfoUIModel(
                val currentWeek: Int,
                val length: String,
                val lengthUnit: String,
                val weight: String,
                val weightUnit: String,
                val displayLeftArrow: Boolean,
                val displayRightArrow: Boolean,
                val imageRes: Int?,
            )
        }

        data class UpdateModel(
            val modelFilePath: String,
            val textureFilePath: String?,
            val modelRotation: ModelRotation,
            val direction: CymeDorView.Side,
            val pois: ArrayList<PointOfInterest>
        ) : CymeDorUiState()

        object Progress : CymeDorUiState()

        /**
         * Carries the action, so the UI can tell an external share from post creation for the same
         * saved file.
         */
        data class CreateFileEventSuccess(val file: File, val action: ShareAction) : CymeDorUiState()
        data class UpdateTexture(val textureFilePath: String) : CymeDorUiState()
        object Failed : CymeDorUiState()
    }

    enum class ShareAction {
        SHARE,
        CREATE_POST
    }

    /**
     * If no configs have arrived yet, it resubscribes to resources. Otherwise it re-emits Loading
     * and prefetches again for the current week.
     */
    fun refresh() {
        if (pois.isEmpty()) {
            observePois()
        } else {
            viewModelScope.launch {
                updateInfo(currentInfo(), DEFAULT_SPACING)
            }
        }
    }

    companion object {
        /**
         * Passed to prefetchResources as the preload spacing on every updateInfo call.
         */
        const val DEFAULT_SPACING = 2
    }

    /**
     * It acts only when the tone actually changes. The new type is saved asynchronously.
     * UpdateTexture is emitted only once pois are loaded, the week is 13 or above, and that week's
     * map has the key. Below 13 the model uses OTHER, so nothing changes on screen.
     */
    fun setTexture(textureType: TextureUi) {
        if (textureType.toEntity() != textureEntity) {
            textureEntity = textureType.toEntity()

            viewModelScope.launch { cymeDorUseCase.setTextureType(textureEntity) }

            if (pois.isEmpty() || week < 13) return

            pois[week]
                .textureFilePaths[textureEntity.name]

                ?.also {
                    state.value = UpdateTexture(textureFilePath = it)
                }
        }
    }

    /**
     * A StateFlow replays its latest value to new collectors, so resetting to Idle stops a
     * finished state from being seen again.
     */
    fun reset() {
        state.value = Idle
    }

    /**
     * A null defaultWeek means the session's completed week is used and stored as the last week
     * opened.
     */
    data class CymeDorViewModelParams(
        val defaultWeek: Int?,
    )
}
