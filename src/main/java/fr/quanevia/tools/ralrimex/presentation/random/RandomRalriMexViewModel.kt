/*
 * Holds the state of a swipe-card screen of suggested baby names. At creation, and whenever
 * updateConfig receives a different config, loadRalriMex collects suggestions for the current
 * config, turns them into name cards, moves priority names to the front and, on the screen's first
 * open, adds two onboarding cards on top. The list is published through state together with a
 * filter count and an empty flag. onCardSwiped reports left and right swipes of name cards through
 * a callback and removes swiped onboarding cards from the list.
 */
package fr.quanevia.tools.ralrimex.presentation.random

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ralrimex.RalriMexInteractor
import com.yuyakaido.android.cardstackview.Direction
import crashreporting.CrashReporter
import app.ralrimex.RalriMexSource
import filters.BabyNameFilters
import fr.quanevia.common.model.Resource
import fr.quanevia.tools.ralrimex.domain.model.RalriMexConfig
import fr.quanevia.tools.ralrimex.presentation.random.model.RandomCardUIModel
import fr.quanevia.tools.ralrimex.presentation.random.model.toRandomCard
import fr.quanevia.utils.AppPreferences
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import resources.R

internal class RandomRalriMexViewModel(
    ralriMexUseCase: RalriMexInteractor
) : ViewModel() {

    /**
     * list holds the cards in display order; showEmptyState is true only when a successful load
     * produced no cards at all.
     */
    data class RalriMexRandomState(
        val list: List<RandomCardUIModel>,
        val filterCount: Int,
        val showEmptyState: Boolean,
    )

    private val mutableState = MutableStateFlow(
        RalriMexRandomState(emptyList(), 0, false)
    )

    /**
     * The cast exposes the same flow as read-only, so only this class can write to it.
     */
    val state = mutableState as StateFlow<RalriMexRandomState>

    private val ralriMexUseCase = ralriMexUseCase
    /**
     * Starts from the interactor's config; updateConfig replaces it and triggers a reload.
     */
    private var config = ralriMexUseCase.getConfig()
    /**
     * Keeps the running collection so the next load can cancel it.
     */
    private var loadJob: Job? = null

    /**
     * Moves specific items to the top of the list based on a list of names.
     *
     * @param list The list of names to reorder.
     * @param priorityNames The first names to move to the top, each one in turn.
     */
    private fun moveNamesToTop(list: MutableList<RandomCardUIModel.RandomBabyNameUIModel>, priorityNames: List<String>): MutableList<RandomCardUIModel> {
        // Each name found is moved to index 0, so the name found last ends up first: with
        // priorityNames [a, b] and list [x, b, a], a gives [a, x, b] and then b gives [b, a, x].
        // The first name is lowercased but nameToFind is not, so only lowercase priority names can
        // match, and only the first matching card moves.
        priorityNames.forEach { nameToFind ->
            var index = list.indexOfFirst { it.firstname.lowercase() == nameToFind }

            if (index != -1) {
                val item = list.removeAt(index) // Remove item from its original position
                CrashReporter.debug("Found: ${item.firstname}")
                list.add(0, item) // Insert it at the top
            }
        }

        // The caller's list is reordered in place, and the copy is returned with the wider card
        // type so onboarding cards can be inserted into it.
        return list.toMutableList<RandomCardUIModel>() // Return a new mutable copy
    }

    /**
     * Must stay below the config and loadJob declarations, since properties and init blocks run in
     * declaration order and the load reads both.
     */
    init {
        loadRalriMex()
    }

    /**
     * Returns true only once, because the first true read also stores false; later loads in this
     * or any later session add no onboarding cards.
     */
    private fun consumeFirstOpen(): Boolean {
        val preferences = AppPreferences
        val isFirstOpen = preferences.isFirstRalriMexOpen()
        if (isFirstOpen) {
            preferences.isFirstRalriMexOpen(false)
        }

        return isFirstOpen
    }

    /**
     * index is a position in the current state list and must be within it. Name cards are not
     * removed here, only reported (Left gives false, Right gives true, any other direction or null
     * does nothing); onboarding cards are removed straight away.
     */
    fun onCardSwiped(index: Int, direction: Direction?, updateLiked: (String, Boolean) -> Unit) {
        val cardToRemove = mutableState.value.list[index]
        if (cardToRemove is RandomCardUIModel.RandomBabyNameUIModel) {
            viewModelScope.launch {
                when (direction) {
                    Direction.Left -> {
                        updateLiked.invoke(cardToRemove.id, false)
                    }
                    Direction.Right -> {
                        updateLiked.invoke(cardToRemove.id, true)
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
        } else {
            // A new list makes a state with one less card, which differs from the old one, so the
            // StateFlow emits it.
            val newList = mutableState.value.list.toMutableList()
            newList.removeAt(index)
            mutableState.value = mutableState.value.copy(list = newList)
        }
    }

    fun updateConfig(ralriMexConfig: RalriMexConfig) {
        // Equal configs skip the reload, so repeated calls with an unchanged config neither cancel
        // nor restart the current load.
        if (this.config != ralriMexConfig) {
            this.config = ralriMexConfig
            loadRalriMex()
        }
    }

    fun loadRalriMex() {
        // Each call cancels the collection of an earlier load, so a load started for an older
        // config cannot overwrite the list. Failure and Progress leave the state unchanged.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            ralriMexUseCase.getSuggestedRalriMex(config).collect { resource ->
                when (resource) {
                    is Resource.Success -> {
                        // Null data is handled as an empty result, and each name is mapped using
                        // the config's last name.
                        val mutableItems: MutableList<RandomCardUIModel> =
                            resource.data.orEmpty().map { babyName -> babyName.toRandomCard(config.lastName) }.toMutableList()
                        // Keeps only name cards, since priority sorting applies to names alone.
                        val babyNameCards = mutableItems.filterIsInstance<RandomCardUIModel.RandomBabyNameUIModel>().toMutableList()
                        val newList = moveNamesToTop(babyNameCards, BabyNameFilters.priorityNames)

                        // Both cards go to index 0, so the second one ends up first: [n1, n2]
                        // becomes [first, n1, n2] and then [second, first, n1, n2].
                        if (consumeFirstOpen()) {
                            newList.add(
                                0,
                                RandomCardUIModel.OnboardCard(
                                    UUID.randomUUID().toString(),
                                    R.string.onboardFirstText,
                                    R.drawable.swipeLeftIcon,
                                    R.color.swipeColor,
                                    R.drawable.firstActionIcon,
                                    R.color.firstActionColor,
                                    R.color.firstBackgroundColor,
                                ),
                            )

                            newList.add(
                                0,
                                RandomCardUIModel.OnboardCard(
                                    UUID.randomUUID().toString(),
                                    R.string.onboardSecondText,
                                    R.drawable.swipeRightIcon,
                                    R.color.swipeColor,
                                    R.drawable.secondActionIcon,
                                    R.color.secondActionColor,
                                    R.color.secondBackgroundColor,
                                ),
                            )
                        }

                        // The filter count comes from comparing the current config with the one
                        // RalriMexSource builds.
                        val count: Int = config.getFilterCount(RalriMexSource.buildConfig())
                        // The empty flag is computed after the onboarding cards are added, so a
                        // first open with no names still shows those cards and not the empty
                        // state.
                        mutableState.value = RalriMexRandomState(newList, count,  newList.isEmpty())
                    }

                    is Resource.Failure -> {
                    }

                    is Resource.Progress -> {
                    }
                }
            }
        }
    }
}
