/*
 * Drives a week-by-week pregnancy 3D viewer: it keeps the displayed week, the selected feature tab
 * and the chosen skin texture, and publishes them as two state flows. Week steps, sync and refresh
 * all go through prefetch, which emits Loading and asks CymeDorManager for that week's resources
 * with a count of 2. Results come back on the manager's channel, and only the one matching the
 * current week becomes an UpdateModel built from textureModels. textureModels is filled by
 * observeFeatures, so model and texture updates do nothing until it has loaded. The unborn
 * relative's current week from the user session can move the starting week forward while the user
 * is still on it.
 */
package fr.quanevia.cymedor.presentation.cymedor

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import crashreporting.CrashReporter
import app.extensions.getStringByName
import extensions.relativeUpdates
import fr.quanevia.analytics.trackers.CymeDorNavigateTracker
import fr.quanevia.cymedor.CymeDorView
import fr.quanevia.cymedor.domain.model.CymeDorFeature
import fr.quanevia.cymedor.presentation.model.PointOfInterest
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod
import fr.quanevia.common.domain.usecase.TrueUserTrackingUseCase
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import io.github.sceneview.math.Rotation as ModelRotation
import app.session.UserSession
import app.cymedor.model.CymeDorSceneConfigEntity as TextureModel
import app.cymedor.model.TextureTypeEntity as TextureType
import skin.tone.TextureType as TextureUi
import app.cymedor.CymeDorManager

internal class MyBabyFeaturesViewModel(
    trueUserUseCase: TrueUserTrackingUseCase,
    private val cymeDorUseCase: CymeDorManager,
    private val application: Application,
    private val userSession: UserSession,
) : ViewModel() {
    companion object

    private val baby = "baby"
    /**
     * Week the viewer opens on, seeded from the completed-weeks stage, or 0 when the session has
     * none. Code below treats week == lastWeekOpened as meaning the user has not navigated away.
     */
    private var lastWeekOpened: Int = completedWeeks()
    /**
     * Displayed week; previousWeek and nextWeek keep it within 0..40.
     */
    private var week = lastWeekOpened
    private val mutableState: MutableStateFlow<State> = MutableStateFlow(
        value = State(
            features = cymeDorUseCase.features,
            currentFeature = 0
        )
    )
    /**
     * Starts Idle; every prefetch sets Loading, and the channel handler or setTexture then
     * replaces it.
     */
    private val mutableModelState: MutableStateFlow<ModelState> = MutableStateFlow(value = ModelState.Idle)
    /**
     * Selected texture; it chooses the key into textureFilePaths from week 13 on.
     */
    private var textureEntity: TextureType = cymeDorUseCase.currentTextureType

    val state: Flow<State> = mutableState
    val modelState: Flow<ModelState> = mutableModelState

    private var textureModels = emptyList<TextureModel>()
    /**
     * Side of the last week step, sent with the next UpdateModel; stays NONE until the user
     * navigates.
     */
    private var direction = CymeDorView.Side.NONE

    init {
        trueUserUseCase.onCymedorOpened()
        viewModelScope.launch {
            userSession.relativesFlow.relativeUpdates().collect { update ->
                update.relatives?.relatives?.find { relative -> relative.isUnborn() }?.let { relative ->
                    val newWeek = relative.stagesEntity?.findValue(PregnancyPeriod.CURRENT_WEEKS)

                    // Follows the relative's progress only while the user is still on the opening
                    // week. Example: lastWeekOpened 20, week 20, newWeek 21 moves both to 21 and
                    // prefetches; if the user is on week 25, nothing changes.
                    if (newWeek != null && newWeek != lastWeekOpened && week == lastWeekOpened) {
                        setLastWeekOpened(week = newWeek)
                        // Must run after setLastWeekOpened so that week differs from the new value
                        // and syncWeek actually prefetches.
                        syncWeek()
                        mutableState.value = mutableState.value.copy(
                            currentFeature = 0
                        )
                    }
                }
            }
        }
        viewModelScope.launch {
            // consumeAsFlow can be collected only once, so this coroutine is the channel's single
            // reader.
            cymeDorUseCase.channel
                .consumeAsFlow()
                .flowOn(Dispatchers.IO)
                .collect { result ->
                    result.onFailure { e ->
                        CrashReporter.recordException(e)
                        mutableModelState.value = ModelState.Error
                    }.onSuccess { newWeek ->
                        if (newWeek == week) {
                            // Results for other weeks are dropped. textureModels is indexed by
                            // week number (week 7 reads element 7), and getOrNull skips the update
                            // when that entry is not loaded.
                            textureModels.getOrNull(week)?.let { texture ->
                                val modelFilePath = texture.modelFilePath
                                val textureFilePath = if (texture.textureFilePaths.isNotEmpty()) {
                                    // Weeks 0 to 12 always use the OTHER texture; from 13 the
                                    // selected type's key applies. Example: week 12 reads "OTHER",
                                    // week 13 reads textureEntity.name.
                                    if (week < 13) {
                                        texture.textureFilePaths[TextureType.OTHER.name]
                                    } else {
                                        texture.textureFilePaths[textureEntity.name]
                                    }
                                } else {
                                    null
                                }
                                val modelRotation = ModelRotation(
                                    x = texture.modelRotation.x,
                                    y = texture.modelRotation.y,
                                    z = texture.modelRotation.z,
                                )
                                // Title and description are looked up by resource name in the
                                // app's own package.
                                val pois = texture.pois.map { poi ->
                                    PointOfInterest(
                                        id = poi.target,
                                        name = application.resources.getStringByName(application.packageName, poi.titleResName),
                                        description = application.resources.getStringByName(application.packageName, poi.descriptionResName),
                                        null
                                    )
                                }

                                mutableModelState.value = ModelState.UpdateModel(
                                    modelFilePath = modelFilePath,
                                    textureFilePath = textureFilePath,
                                    modelRotation = modelRotation,
                                    direction = direction,
                                    pois = ArrayList(pois)
                                )
                            }
                        }
                    }
                }
        }
        observeFeatures()
    }

    private fun observeFeatures() {
        viewModelScope.launch {
            cymeDorUseCase.observeResources().collect { result ->
                if (result is Resource.Success) {
                    // Null data becomes an empty list, which makes refresh rerun observeFeatures.
                    textureModels = result.data.orEmpty()
                    prefetch(week, 2)
                }
            }
        }
    }

    /**
     * Any side other than RIGHT steps back, NONE included; direction is read when the next
     * UpdateModel is built.
     */
    private suspend fun changeWeek(side: CymeDorView.Side) {
        if (side == CymeDorView.Side.RIGHT) {
            week = week + 1
            direction = CymeDorView.Side.RIGHT
        } else {
            week = week - 1
            direction = CymeDorView.Side.LEFT
        }
        prefetch(week, 2)
    }

    private fun setLastWeekOpened(week: Int) {
        // Caps at 40 with no lower bound; 42 becomes 40, 38 stays 38.
        this@MyBabyFeaturesViewModel.lastWeekOpened = week.takeIf { it <= 40 } ?: 40
    }

    private fun completedWeeks(): Int = userSession.getMaternityStages()?.findValue(PregnancyPeriod.COMPLETED_WEEKS) ?: 0

    // Value of the first pregnancy stage with the given period; a missing one is reported
    private fun List<MaternityStageEntity>.findValue(period: PregnancyPeriod): Int? {
        // Only pregnancy-stage entities with the requested period match, and the first one wins.
        val value = firstOrNull {
            it is MaternityStageEntity.MaternityStagePregnancyEntity && it.period == period
        }?.value
        if (value == null) {
            CrashReporter.recordException(Exception("maternity stage period not found : " + period.name))
        }
        // Assumes the stage value is an Int or null.
        return value as Int?
    }

    private suspend fun prefetch(weekToFetch: Int, count: Int) {
        // Loading is set before the request, so the view waits until the channel answers for this
        // week.
        mutableModelState.value = ModelState.Loading
        cymeDorUseCase.prefetchResources(weekToFetch, count)
    }

    data class State(val features: List<CymeDorFeature>, val currentFeature: Int)

    /**
     * Matches by key; returns -1 when no feature has that key.
     */
    fun featureIndex(feature: CymeDorFeature) = mutableState.value.features.indexOfFirst { it.key == feature.key }

    fun getTextureFilePath(): String {
        return "environments/Womb_Texture.hdr"
    }

    fun getTextureUi(): TextureUi = cymeDorUseCase.currentTextureType.toTextureUi()

    fun syncWeek() {
        if (week == lastWeekOpened) {
            return
        }

        viewModelScope.launch {
            week = lastWeekOpened
            prefetch(lastWeekOpened, 2)
        }
    }

    fun previousWeek(): Boolean {
        // The bound is checked against week before the launched step changes it.
        if (week - 1 < 0) {
            return false
        }

        viewModelScope.launch {
            changeWeek(CymeDorView.Side.LEFT)
        }

        return true
    }

    fun nextWeek(): Boolean {
        if (week + 1 > 40) {
            return false
        }

        viewModelScope.launch {
            changeWeek(CymeDorView.Side.RIGHT)
        }

        return true
    }

    fun selectFeature(
        index: Int,
    ) {
        // Reselecting the current tab is ignored and not tracked; an index outside the feature
        // list throws.
        if (index == mutableState.value.currentFeature) {
            return
        }

        val feature = mutableState.value.features[index]
        mutableState.value = mutableState.value.copy(currentFeature = index)

        CymeDorNavigateTracker(feature.key)
    }

    fun refresh() {
        if (textureModels.isEmpty()) {
            observeFeatures()
        } else {
            viewModelScope.launch {
                prefetch(week, 2)
            }
        }
    }

    fun setTexture(textureType: TextureUi) {
        if (textureType.toEntity() == textureEntity) {
            return
        }

        textureEntity = textureType.toEntity()

        // The choice is saved in the background while the view is updated at once below.
        viewModelScope.launch {
            cymeDorUseCase.setTextureType(textureEntity)
        }

        if (textureModels.isEmpty()) {
            return
        }

        // Same key rule as the channel handler, but this indexes textureModels directly by week.
        val textureFilePath = textureModels[week].textureFilePaths[if (week < 13) TextureType.OTHER.name else textureEntity.name]

        // A texture type with no entry for this week leaves the model state unchanged.
        if (textureFilePath != null) {
            mutableModelState.value = ModelState.UpdateTexture(textureFilePath = textureFilePath)
        }
    }

    fun reset() {
        mutableModelState.value = ModelState.Idle
    }

    /**
     * Resolves the stored index against the current feature list.
     */
    fun getCurrentFeature() = mutableState.value.features[mutableState.value.currentFeature]

    /**
     * States the 3D view reacts to: Idle at start and after reset, Loading during prefetch, Error
     * on a failed result, and full-model or texture-only updates.
     */
    sealed class ModelState {
        data object Loading : ModelState()

        data object Error : ModelState()

        data object Idle : ModelState()

        // Atualizar Modelo
        data class UpdateModel(
            val modelFilePath: String,
            val textureFilePath: String?,
            val modelRotation: ModelRotation,
            val direction: CymeDorView.Side,
            val pois: ArrayList<PointOfInterest>,
        ) : ModelState()

        // Atualizar Texture do Modelo
        data class UpdateTexture(val textureFilePath: String) : ModelState()
    }
}
