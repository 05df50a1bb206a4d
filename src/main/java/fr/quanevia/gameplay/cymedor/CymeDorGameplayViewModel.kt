package fr.quanevia.gameplay.cymedor

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cymedor.CymeDorManager
import app.cymedor.model.TextureTypeEntity
import app.session.UserSession
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStagePregnancyEntity
import fr.quanevia.common.model.Resource
import io.github.sceneview.math.Rotation as ModelRotation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The onboarding's 3D baby, shown by `CymeDorGameplayActivity`, on the same data as `CymeDorViewModel`
 * (`CymeDorManager`). The member's own week (her completed weeks) is loaded and shown; the next button goes on
 * to the next weeks ("discover your baby's evolution"), the left one back, down to her week; once she has seen one more
 * week the learn-more button is revealed, which opens the baby size. The screen takes one state at a time and
 * acknowledges it; the states wait in order.
 */
class CymeDorGameplayViewModel(
    private val cymeDorManager: CymeDorManager,
    userSession: UserSession,
) : ViewModel() {

    sealed class State {
        /** Nothing to do (the screen does not acknowledge it). */
        object Loading : State()
        /** The scene's environment to set up; the baby is then revealed under the mask. */
        data class Load(val source: String) : State()
        /** The week's scene is being fetched: its week and which buttons show. */
        data class Rotation(val value: Rotation2) : State() {
            data class Rotation2(val weeks: Int, val isLeftVisible: Boolean, val isRightVisible: Boolean, val isAnimating: Boolean)
        }
        /** The week's model to display; the heart is revealed with the first one. */
        data class Content(
            val model: String,
            val rotation: ModelRotation,
            val infos: List<String>,
            val revealHeart: Boolean,
        ) : State()
        /** The skin texture of the displayed model. */
        data class Update(val value: String) : State()
        /** The week numbers and the next button fade in. */
        object Intro : State()
        /** The swipe tooltip shows or hides. */
        data class Swipe(val visible: Boolean) : State()
        object NextTip : State()
        object LearnMoreTip : State()
        /** The learn-more button is revealed. */
        object Exit : State()
        /** The 3D baby can't be shown: the baby size takes its place. */
        object BabySize : State()
        /** The week's scene can't be had: the gameplay ends. */
        object Finish : State()
    }

    private val startWeek: Int? = userSession.getMaternityStages()
        ?.firstOrNull { it is MaternityStagePregnancyEntity && it.period == MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_WEEKS }
        ?.let { (it.value as? Number)?.toInt()?.coerceIn(0, 40) }
    private var week = startWeek ?: 0
    private var displays = 0
    private var evolutionClicked = false
    private var swipeShown = false
    private var texture: String? = null
    private val pending = ArrayDeque<State>()

    private val mutableState = MutableStateFlow<State>(State.Loading)
    val state: StateFlow<State> = mutableState

    init {
        if (isValid()) {
            post(State.Load("environments/Womb_Texture.hdr"))
            post(State.Intro)
            viewModelScope.launch {
                cymeDorManager.channel.receiveAsFlow().collect { result ->
                    if (result.isFailure) post(State.Finish) else if (result.getOrNull() == week) showWeek()
                }
            }
            fetchWeek()
        }
    }

    /** Only a member whose pregnancy week is known has a baby to show. */
    fun isValid(): Boolean = startWeek != null

    /** From the tenth week on the baby's heart is heard, as in the 3D baby's screen. */
    fun hasHeartSound(): Boolean = week >= 10

    fun acknowledgeState() {
        while (pending.firstOrNull() == mutableState.value) pending.removeFirst()
        mutableState.value = pending.removeFirstOrNull() ?: State.Loading
    }

    fun onRetry() = fetchWeek()

    /** The left button: back one week, not below her own; true when the week changes. */
    fun onSwipeAttempt(activity: Activity): Boolean {
        if (swipeShown) post(State.Swipe(false))
        if (week <= startWeek ?: 0) return false
        week--
        fetchWeek()
        return true
    }

    /** The next button: on one week; true when the week changes. */
    fun canTap(activity: Activity): Boolean {
        if (week >= 40) return false
        week++
        fetchWeek()
        return true
    }

    fun onEvolutionClicked() {
        evolutionClicked = true
    }

    fun onBabyError() = post(State.BabySize)

    fun onLearnMoreClicked() {
        if (swipeShown) post(State.Swipe(false))
    }

    /** The model is shown: its texture, then the step's tooltip. */
    fun onBabyDisplayed() {
        displays++
        texture?.let { post(State.Update(it)) }
        when {
            displays == 1 -> post(State.NextTip)
            evolutionClicked && !swipeShown -> {
                swipeShown = true
                post(State.Exit)
                post(State.Swipe(true))
                post(State.LearnMoreTip)
            }
        }
    }

    private fun fetchWeek() {
        post(State.Rotation(State.Rotation.Rotation2(week, week > (startWeek ?: 0), week < 40, week == startWeek && !evolutionClicked)))
        viewModelScope.launch { cymeDorManager.prefetchResources(week, 0) }
    }

    private suspend fun scenes() =
        (cymeDorManager.observeResources().first { it !is Resource.Progress } as? Resource.Success)?.data.orEmpty()

    private suspend fun showWeek() {
        val scene = scenes().getOrNull(week) ?: return post(State.Finish)
        val r = scene.modelRotation
        // Weeks 0 to 12 take the OTHER texture, later ones the member's skin tone (as the 3D baby's screen does).
        texture = scene.textureFilePaths[(if (week < 13) TextureTypeEntity.OTHER else cymeDorManager.currentTextureType).name]
        post(State.Content(scene.modelFilePath, ModelRotation(r.x, r.y, r.z), scene.pois.map { it.titleResName }, displays == 0))
    }

    private fun post(state: State) {
        if (mutableState.value == State.Loading) mutableState.value = state else pending.addLast(state)
    }
}
