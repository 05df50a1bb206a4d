/*
 * Builds a single JSON request body of the form {"declarations": [{"category", "value"}, ...]}
 * from onboarding fears, goals, symptoms and free-text answers, then sends it through the
 * declarations API service. Entries are appended in a fixed order: fears, then goals, then
 * symptoms, then free texts. Only goals are merged and de-duplicated; every other input yields one
 * entry per item, or one per list element for free texts.
 */
package app.auth

import declarations.DeclarationProvider
import declarations.api.DeclarationsApiService
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import fr.quanevia.common.domain.model.OnboardingConfiguration

/**
 * The only state held is the API service, so one instance can submit any number of independent
 * declaration sets.
 */
class OnboardingDeclarationSubmitter(private val service: DeclarationsApiService) : DeclarationProvider {

    /**
     * Runs in one pass with no early exit, so empty lists simply contribute no entries. The
     * service call at the end is always made, even when the resulting array is empty.
     */
    override suspend fun buildDeclarations(
        fears: List<OnboardingConfiguration.OnboardingConfigurationStep.Fears.Fear>,
        goals: List<OnboardingConfiguration.OnboardingConfigurationStep.Goals.Goal>,
        symptoms: List<OnboardingConfiguration.OnboardingConfigurationStep.Symptoms.Symptom>,
        texteLibres: HashMap<String, Any>,
    ) {
        // The wrapper object is the request body, and the array is shared by all four loops below.
        val jsonObjectWrapper = JsonObject()
        val declarationsObject = JsonArray()
        fears.forEach { fear ->
            val jsonObject = JsonObject()
            // Fears are not de-duplicated, so two fears with the same key produce two identical
            // entries.
            jsonObject.addProperty("category", "pregnancy_fears")
            jsonObject.addProperty("value", fear.key)
            declarationsObject.add(jsonObject)
        }
        goals.map {
            // Any goal key that merely contains one of these substrings is collapsed to it. For
            // example, "track_baby_growth_1" and "track_baby_growth_2" both become
            // "track_baby_growth", and distinct() then keeps a single entry.
            val key = when {
                it.key.contains("track_baby_growth") -> "track_baby_growth"
                it.key.contains("prepare_childbirth") -> "prepare_childbirth"
                else -> it.key
            }
            key
        }.distinct().forEach { goal ->
            val jsonObject = JsonObject()
            jsonObject.addProperty("category", "expectations")
            jsonObject.addProperty("value", goal)
            declarationsObject.add(jsonObject)
        }

        symptoms.forEach { symptom ->
            val jsonObject = JsonObject()
            jsonObject.addProperty("category", "pregnancy_symptoms")
            jsonObject.addProperty("value", symptom.key)
            declarationsObject.add(jsonObject)
        }
        // Each free-text key becomes its own category. A List value is expanded into one entry per
        // element, using each element's toString(), while any other value is sent as a single
        // toString() entry.
        texteLibres.forEach {
            val value = it.value
            if (value is List<*>) {
                value.forEach { textInput ->
                    val jsonObject = JsonObject()
                    // Spaces in the key are turned into underscores, so "birth plan" is sent as
                    // category "birth_plan".
                    jsonObject.addProperty("category", it.key.replace(" ", "_"))
                    jsonObject.addProperty("value", textInput.toString())
                    declarationsObject.add(jsonObject)
                }
            } else {
                val jsonObject = JsonObject()
                jsonObject.addProperty("category", it.key.replace(" ", "_"))
                jsonObject.addProperty("value", value.toString())
                declarationsObject.add(jsonObject)
            }
        }
        jsonObjectWrapper.add("declarations", declarationsObject)
        // The body is only built here; any failure of the request comes from the service call and
        // is not caught in this method.
        service.submitDeclarations(jsonObjectWrapper)
    }
}
