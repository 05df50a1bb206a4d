/*
 * Holds the state of a filter screen for name suggestions: selected genders, a last name, a
 * maximum name length and a list of origins whose labels come from app string resources. Gender
 * and origin choices are also kept in two private collections next to the published state.
 * applyConfig loads a saved config into both. The toggle and setter methods edit them, and
 * buildConfig reads them back into a new config.
 */
package fr.quanevia.tools.ralrimex.presentation.filter

import android.app.Application
import androidx.lifecycle.ViewModel
import app.extensions.getStringByName
import app.resources.ResourceIds
import fr.quanevia.tools.ralrimex.domain.model.RalriMexConfig
import genders.BabyNameGender
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import names.NameRepository
import java.util.Locale

class RalriMexFilterViewModel(
    private val application: Application,
) : ViewModel() {

    data class RalriMexFilterState(
        val boyIsSelected: Boolean,
        val girlIsSelected: Boolean,
        val bothIsSelected: Boolean,
        var lastname: String,
        var maxNameLength: Int,
        val origins: List<Origin>,
    ) {
        data class Origin(
            val id: String,
            val name: String,
            val isActive: Boolean,
        )
    }

    /**
     * Starts with every gender selected, a length limit of 16 and an empty set, so no origin is
     * active.
     */
    private val mutableState = MutableStateFlow(
        RalriMexFilterState(
            boyIsSelected = true,
            girlIsSelected = true,
            bothIsSelected = true,
            lastname = "",
            maxNameLength = 16,
            origins = loadOrigins(buildSet { })
        )
    )
    val state: StateFlow<RalriMexFilterState> = mutableState

    /**
     * buildConfig reads origins from this set, while state.origins mirrors it for display.
     */
    private var selectedOrigins: MutableSet<String> = mutableSetOf()
    /**
     * All three keys are present from the start, so the !! reads further down always find a value.
     */
    private var genderSelections = hashMapOf(
        BabyNameGender.BOY to true,
        BabyNameGender.GIRL to true,
        BabyNameGender.BOTH to true
    )

    /**
     * Writes into the current state object in place without emitting a new value; buildConfig
     * later reads the name from there.
     */
    fun setLastname(lastname: String) {
        state.value.lastname = lastname
    }

    /**
     * Changes the current state object in place, like setLastname; buildConfig reads the value
     * from there.
     */
    fun setMaxNameLength(maxNameLength: Int) {
        state.value.maxNameLength = maxNameLength
    }

    class OriginNameComparator : Comparator<RalriMexFilterState.Origin> {
        override fun compare(o1: RalriMexFilterState.Origin, o2: RalriMexFilterState.Origin): Int {
            // Compares lowercased labels, so "alpha" sorts before "Beta".
            return o1.name.lowercase().compareTo(o2.name.lowercase())
        }
    }

    /**
     * Each origin id names a string resource. If the lookup throws, the generic unknown label is
     * used. An origin is active only if its id is in the given set.
     */
    private fun loadOrigins(origins: Set<String>) = NameRepository.getOrigins()
        .map {
            RalriMexFilterState.Origin(
                id = it,
                name = try {
                    application.resources.getStringByName(application.packageName, it)
                } catch (throwable: Exception) {
                    application.getString(ResourceIds.unknown)
                },
                isActive = origins.contains(it)
            )
        }.sortedWith(OriginNameComparator())

    fun applyConfig(ralriMexConfig: RalriMexConfig) {
        val maxNameLength = ralriMexConfig.maxNameLength

        // Every gender is reset first, so any gender missing from the config ends up unselected.
        genderSelections[BabyNameGender.BOY] = false
        genderSelections[BabyNameGender.GIRL] = false
        genderSelections[BabyNameGender.BOTH] = false

        ralriMexConfig.genders.filterNotNull().forEach {
            genderSelections[it] = true
        }

        // Builds a new mutable set, so later selection edits do not touch the config's own
        // collection.
        selectedOrigins = ralriMexConfig.origins.toMutableSet()

        mutableState.value = mutableState.value.copy(
            boyIsSelected = genderSelections[BabyNameGender.BOY]!!,
            girlIsSelected = genderSelections[BabyNameGender.GIRL]!!,
            bothIsSelected = genderSelections[BabyNameGender.BOTH]!!,
            lastname = ralriMexConfig.lastName,
            maxNameLength = maxNameLength,
            origins = loadOrigins(selectedOrigins)
        )
    }

    /**
     * Updates selectedOrigins and the matching isActive flag in state.origins.
     */
    fun setOriginSelected(origin: String, selected: Boolean) {
        if (selected) {
            selectedOrigins.add(origin)
        } else {
            selectedOrigins.remove(origin)
        }
        // Only the entries whose id matches are replaced; all others stay as they were.
        mutableState.value = mutableState.value.copy(
            origins = mutableState.value.origins.map {
                if (it.id == origin) it.copy(isActive = selected) else it
            }
        )
    }

    fun toggleGender(gender: BabyNameGender) {
        genderSelections[gender] = !genderSelections[gender]!!
        mutableState.value = mutableState.value.copy(
            boyIsSelected = genderSelections[BabyNameGender.BOY]!!,
            girlIsSelected = genderSelections[BabyNameGender.GIRL]!!,
            bothIsSelected = genderSelections[BabyNameGender.BOTH]!!
        )
    }

    fun buildConfig(): RalriMexConfig {
        // For example, BOY=true, GIRL=false and BOTH=true give {BOY, BOTH}.
        val genders = genderSelections.filter {
            it.value
        }.keys.toSet()

        var lastname = state.value.lastname
        if (lastname.isNotEmpty()) {
            // Only a lowercase first character is titlecased, so "dupont" becomes "Dupont", while
            // "Dupont" or "2b" stay unchanged.
            lastname = lastname[0].let { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() } +
                    lastname.substring(1)
        }

        return RalriMexConfig(
            genders = genders,
            lastName = lastname,
            maxNameLength = state.value.maxNameLength,
            origins = selectedOrigins
        )
    }
}
