/*
 * Checks how an onboarding configuration in the backend's JSON becomes the app's step models, and
 * that those models survive being written and read back with Gson. The remoteSteps helper parses
 * the response with the step-response adapter registered, then maps each step through toData with
 * a profile filter and drops the steps it turns into null. The other tests build on its output:
 * the symptoms step becomes a per-trimester multiple choice, and whole configurations make a round
 * trip through the domain step adapter with Expose-only rules.
 */
package fr.quanevia.common.domain.model

import com.google.gson.GsonBuilder
import fr.quanevia.common.data.model.adapter.OnboardingConfigurationStepResponseTypeAdapter
import fr.quanevia.common.data.model.response.OnboardingConfigurationResponse
import fr.quanevia.common.data.model.response.toData
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep
import fr.quanevia.common.domain.model.adapter.OnboardingConfigurationStepTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingConfigurationTest {

    /**
     * The order matters to the indexes the tests use: the step of unknown type is dropped, so the
     * symptoms step moves from index 3 to index 2.
     */
    private val remoteJson = """
        {"name": "mom", "steps": [
          {"type": "baby_first_name"},
          {"type": "paywall", "conditions": [{"filters": ["no_premium"]}]},
          {"type": "something_new"},
          {"type": "symptoms", "title": "Symptoms?",
           "first_trimester": [{"percentage": 80, "symptom": "Nausea", "key": "nausea"}],
           "second_trimester": [{"percentage": 40, "symptom": "Back pain", "key": "back"}],
           "third_trimester": []}
        ]}
    """.trimIndent()

    /**
     * defaultTypeStep is the profile filter passed to toData, and null means no profile; steps!
     * fails when the JSON has no steps array.
     */
    private fun remoteSteps(defaultTypeStep: String?, json: String = remoteJson): List<OnboardingConfigurationStep> {
        val gson = GsonBuilder()
            .registerTypeAdapter(
                OnboardingConfigurationResponse.OnboardingConfigurationStepResponse::class.java,
                OnboardingConfigurationStepResponseTypeAdapter()
            )
            .create()
        return gson.fromJson(json, OnboardingConfigurationResponse::class.java)
            .steps!!.mapNotNull { it.toData(defaultTypeStep) }
    }

    @Test
    fun remoteStepsGetTheProfileFilterAndUnknownStepsAreDropped() {
        val steps = remoteSteps("child")

        // Four steps go in and three come out, because "something_new" has no known type.
        assertEquals(3, steps.size)
        assertTrue(steps[0] is OnboardingConfigurationStep.BabyFirstname)
        // a step without conditions is shown to the profile only
        assertEquals(listOf(listOf("child")), steps[0].conditions!!.map { it.filters })
        // the profile filter joins the step's own filters
        assertTrue(steps[1] is OnboardingConfigurationStep.Paywall)
        // The step's own filter comes first and the profile filter is appended, so ["no_premium",
        // "child"] only matches in this order.
        assertEquals(listOf(listOf("no_premium", "child")), steps[1].conditions!!.map { it.filters })
        // without a profile filter, a step without conditions has none
        assertEquals(emptyList<Any>(), remoteSteps(null)[0].conditions)
    }

    @Test
    fun symptomsBecomeTheTrimestersMultipleChoice() {
        // The index is 2, not 3, because the unknown step before it was dropped.
        val symptoms = remoteSteps(null)[2] as OnboardingConfigurationStep.Symptoms
        assertEquals(80, symptoms.firstTrimester[0].percentage)

        val second = symptoms.toSurveyMultipleSelectionModel(2)
        assertEquals(listOf("Back pain"), second.options.map { it.value })
        // One option is offered and one must be picked.
        assertEquals(1, second.minSelection)
        // any other trimester falls back to the first one
        assertEquals(listOf("nausea"), symptoms.toSurveyMultipleSelectionModel(0).options.map { it.key })
    }

    @Test
    fun savedStepsComeBackAsTheirOwnKind() {
        val gson = GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapter(OnboardingConfigurationStep::class.java, OnboardingConfigurationStepTypeAdapter())
            .create()
        // The other three fields are left null, so only the steps are under test.
        val configuration = OnboardingConfiguration(null, null, null, remoteSteps("child"))

        // Only exposed fields are written, and the adapter registered for the step base type is
        // what restores each concrete subtype.
        val restored = gson.fromJson(gson.toJson(configuration), OnboardingConfiguration::class.java)

        assertEquals(configuration.steps.map { it::class }, restored.steps.map { it::class })
        // The paywall's merged filters, ["no_premium", "child"], must survive the round trip.
        assertEquals(configuration.steps[1].conditions, restored.steps[1].conditions)
    }

    @Test
    fun thePregnancyBabyNameStepIsReadAndComesBackWhenSaved() {
        val steps = remoteSteps("pregnancy", """{"name": "pregnant", "steps": [{"type": "pregnancy_baby_name"}]}""")
        assertTrue("$steps", steps.singleOrNull() is OnboardingConfigurationStep.PregnancyBabyName)

        val gson = GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapter(OnboardingConfigurationStep::class.java, OnboardingConfigurationStepTypeAdapter())
            .create()
        val configuration = OnboardingConfiguration(null, null, null, steps)
        // This compares whole steps, not only their classes, so the restored step must equal the
        // parsed one.
        assertEquals(steps, gson.fromJson(gson.toJson(configuration), OnboardingConfiguration::class.java).steps)
    }
}
