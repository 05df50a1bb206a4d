/*
 * Keeps the eye-color screen's state in one MutableStateFlow. Setting the mother's color only
 * stores it. Setting the partner's color stores it together with a percentage result looked up
 * from both colors. reset returns to empty defaults.
 */
package fr.quanevia.cymedor.presentation.features.eyecolor

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class EyeColorViewModel : ViewModel() {

    private val mutableState = MutableStateFlow(State())
    /**
     * Typed as Flow so observers collect state without assigning it.
     */
    val state: Flow<State> = mutableState

    fun setMomColor(color: State.EyeColor) {
        mutableState.value = mutableState.value.copy(momColor = color)
    }

    /**
     * Call this only after setMomColor, because the !! throws a NullPointerException when no
     * mother's color is set. For example, mom BROWN then partner GREEN stores brown 50%, green
     * 37.5% and blue 12.5%.
     */
    fun setPartnerColor(color: State.EyeColor) {
        mutableState.value = mutableState.value.copy(
            partnerColor = color,
            result = resultFor(
                mom = mutableState.value.momColor!!,
                partner = color
            )
        )
    }

    fun reset() {
        mutableState.value = State()
    }

    // Chances of the baby's eye color (brown, green, blue) for the given parents' colors.
    private fun resultFor(mom: State.EyeColor, partner: State.EyeColor): State.Result {
        // Mixed pairs match in either order, and the else branch only catches GREEN with BLUE,
        // giving <1%, 50%, 50%.
        return when {
            mom == State.EyeColor.BROWN && partner == State.EyeColor.BROWN -> State.Result("75%", "18.75%", "6.25%")
            mom == State.EyeColor.GREEN && partner == State.EyeColor.GREEN -> State.Result("<1%", "75%", "25%")
            mom == State.EyeColor.BLUE && partner == State.EyeColor.BLUE -> State.Result("<1%", "1%", "99%")

            (mom == State.EyeColor.GREEN && partner == State.EyeColor.BROWN)
                    || (mom == State.EyeColor.BROWN && partner == State.EyeColor.GREEN) -> State.Result("50%", "37.5%", "12.5%")

            (mom == State.EyeColor.BLUE && partner == State.EyeColor.BROWN)
                    || (mom == State.EyeColor.BROWN && partner == State.EyeColor.BLUE) -> State.Result("50%", "<1%", "50%")

            else -> State.Result("<1%", "50%", "50%")
        }
    }

    data class State(
        val momColor: EyeColor? = null,
        val partnerColor: EyeColor? = null,
        val result: Result? = null
    ) {

        enum class EyeColor {
            BLUE, BROWN, GREEN
        }

        data class Result(
            val brownPercent: String,
            val greenPercent: String,
            val bluePercent: String,
        )
    }
}
