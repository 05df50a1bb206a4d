/*
 * Converts onboarding steps between JSON and the concrete step classes nested under
 * OnboardingConfiguration.OnboardingConfigurationStep, in both directions. Reading looks at the
 * string in the JSON object's "type" key, picks the matching subclass, and lets a private
 * reflective Gson fill it in. Writing looks at the runtime class of the step and hands it to that
 * same private Gson. Both directions share only that Gson instance, which never calls back into
 * this adapter. The two directions do not cover the same set of classes, so some steps can be
 * written but not read back.
 */
package fr.quanevia.common.domain.model.adapter

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import fr.quanevia.common.domain.model.OnboardingConfiguration
import java.lang.reflect.Type

/**
 * Implements both Gson callbacks for the abstract step type, so that a Gson with this adapter
 * registered can read and write a step. A step field declared only as the base type carries no
 * subclass information of its own; this adapter supplies the concrete class in each direction. The
 * class holds no state besides the private Gson below, and nothing is cached between calls.
 */
class OnboardingConfigurationStepTypeAdapter : JsonSerializer<OnboardingConfiguration.OnboardingConfigurationStep>,
    JsonDeserializer<OnboardingConfiguration.OnboardingConfigurationStep> {

    /**
     * A separate Gson with no custom adapters registered and with Expose filtering turned on. Only
     * fields marked with Gson's Expose annotation are read or written, and any other field is
     * skipped in both directions. Because this instance has no adapter for the step type, calling
     * it on a concrete subclass works reflectively instead of looping back into this class. For
     * the same reason, adapters registered on the outer Gson do not apply to the fields inside a
     * step, since the context parameters are never used.
     */
    private val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

    /**
     * Returns the concrete step described by one JSON element, or null when the element names no
     * known step type. The parameters typeOfT and context are ignored, so the result depends only
     * on the JSON content. The element must be a JSON object, because asJsonObject is called on it
     * unconditionally. For a non-object element, Gson's asJsonObject throws instead of returning
     * null.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): OnboardingConfiguration.OnboardingConfigurationStep? {
        // Dispatch on the exact, case-sensitive value of "type". For example, {"type":"paywall"}
        // yields a Paywall whose exposed fields are filled from the same object. A missing "type"
        // key makes get return null, so the safe call gives null and the else branch returns null.
        // An unlisted value such as "Paywall" or "paywalls" also falls to else and returns null,
        // and whatever holds the step then receives null instead of an error. Several keys differ
        // from their class names: "baby_milestones_result" maps to BabyMilestones,
        // "ttc_last_period_start" and "ttc_cycle_duration" map to Menstruation classes,
        // "cycle_prediction" maps to MenstruationCyclePrediction, and "notification_permission"
        // maps to AskPostNotificationPermissionStep. A new step class needs its own key here
        // before it can be read.
        return when (json.asJsonObject.get("type")?.asString) {
            "child_birth_date" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.ChildBirthDate::class.java)
            "update_design" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.UpdateDesign::class.java)
            "fears_percentage" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.FearsPercentage::class.java)
            "survey_single_selection" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.SurveySingleSelection::class.java)
            "baby_milestones_result" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.BabyMilestones::class.java)
            "loader" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.Loader::class.java)
            "baby_gender" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.BabyGender::class.java)
            "topics" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.Topics::class.java)
            "goals_loader" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.GoalsLoader::class.java)
            "paywall" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.Paywall::class.java)
            "percent" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.Percent::class.java)
            "user_year_birth" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.UserYearBirth::class.java)
            "congrats" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.Congrats::class.java)
            "ttc_reassurance_ratings" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.TTCReassuranceRating::class.java)
            "ttc_reassurance_right_place" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.TTCReassuranceRightPlace::class.java)
            "preload" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.Preload::class.java)
            "ttc_last_period_start" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.MenstruationLastPeriodStart::class.java)
            "expert_full_screen_video" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.ExpertFullScreenVideo::class.java)
            "personalized_program_start" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.PersonalizedProgramStart::class.java)
            "ttc_cycle_duration" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.MenstruationCycleDuration::class.java)
            "fears" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.Fears::class.java)
            "goals" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.Goals::class.java)
            "pause" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.Pause::class.java)
            "symptoms_information_video" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.ExpertSymptomsInformationVideo::class.java)
            "survey_multiple_selection" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.SurveyMultipleSelection::class.java)
            "symptoms_information" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.SymptomsInformation::class.java)
            "goals_information" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.GoalsInformation::class.java)
            "expert_all_question_answered" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.ExpertAllQuestionAnswered::class.java)
            "baby_first_name" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.BabyFirstname::class.java)
            "pregnancy_expert_information" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.PregnancyExpertInformation::class.java)
            "pregnancy_baby_name" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.PregnancyBabyName::class.java)
            "cycle_prediction" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.MenstruationCyclePrediction::class.java)
            "start_progress" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.StartProgress::class.java)
            "conception_date" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.ConceptionDate::class.java)
            "firstname_with_login" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.FirstnameWithLogin::class.java)
            "notification_permission" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.AskPostNotificationPermissionStep::class.java)
            "trying_date" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.TryingDate::class.java)
            "symptoms" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.Symptoms::class.java)
            "baby_preterm" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.BabyPreterm::class.java)
            "create_account" -> gson.fromJson(json, OnboardingConfiguration.OnboardingConfigurationStep.CreateAccount::class.java)
            else -> null
        }
    }

    /**
     * Writes a step as the JSON tree that the private Gson builds for its concrete class, so the
     * output holds only that class's exposed fields. This method adds no "type" key itself. A
     * written step can be read back by deserialize only if the subclass has an exposed field that
     * writes a matching "type" value. The typeOfSrc and context arguments are not used.
     */
    override fun serialize(
        src: OnboardingConfiguration.OnboardingConfigurationStep,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement {
        // The when is used as an expression and has no else branch, so Kotlin accepts it only
        // while every subtype of the step type has a branch; adding a new step subclass stops this
        // from compiling until a branch is added. Branches are tested top to bottom and the first
        // matching is check wins, so branch order would decide the result if one listed class
        // extended another. Passing the concrete class to toJsonTree makes Gson reflect over that
        // subclass's exposed fields rather than the base type's. The last six branches, from
        // BigQuestion to ExpertAdvice, have no key in deserialize, so JSON written from them is
        // read back as null.
        return when (src) {
            is OnboardingConfiguration.OnboardingConfigurationStep.AskPostNotificationPermissionStep -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.AskPostNotificationPermissionStep::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.UpdateDesign -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.UpdateDesign::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.ChildBirthDate -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.ChildBirthDate::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.ConceptionDate -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.ConceptionDate::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.Congrats -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.Congrats::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.CreateAccount -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.CreateAccount::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.FearsPercentage -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.FearsPercentage::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.Fears -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.Fears::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.FirstnameWithLogin -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.FirstnameWithLogin::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.GoalsInformation -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.GoalsInformation::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.Goals -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.Goals::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.Loader -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.Loader::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.Paywall -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.Paywall::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.PersonalizedProgramStart -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.PersonalizedProgramStart::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.PregnancyBabyName -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.PregnancyBabyName::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.PregnancyExpertInformation -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.PregnancyExpertInformation::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.StartProgress -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.StartProgress::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.SurveyMultipleSelection -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.SurveyMultipleSelection::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.SurveySingleSelection -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.SurveySingleSelection::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.SymptomsInformation -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.SymptomsInformation::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.Symptoms -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.Symptoms::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.Topics -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.Topics::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.TryingDate -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.TryingDate::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.UserYearBirth -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.UserYearBirth::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.Preload -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.Preload::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.ExpertAllQuestionAnswered -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.ExpertAllQuestionAnswered::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.ExpertFullScreenVideo -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.ExpertFullScreenVideo::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.ExpertSymptomsInformationVideo -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.ExpertSymptomsInformationVideo::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.GoalsLoader -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.GoalsLoader::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.BabyFirstname -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.BabyFirstname::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.BabyGender -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.BabyGender::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.BabyPreterm -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.BabyPreterm::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.Percent -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.Percent::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.BabyMilestones -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.BabyMilestones::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.Pause -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.Pause::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.TTCReassuranceRating -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.TTCReassuranceRating::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.TTCReassuranceRightPlace -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.TTCReassuranceRightPlace::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.MenstruationCycleDuration -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.MenstruationCycleDuration::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.MenstruationLastPeriodStart -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.MenstruationLastPeriodStart::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.MenstruationCyclePrediction -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.MenstruationCyclePrediction::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.BigQuestion -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.BigQuestion::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.PersonalizedProgram -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.PersonalizedProgram::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.SurveyStep -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.SurveyStep::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.ChangeStarMessage -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.ChangeStarMessage::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.AugustineProfile -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.AugustineProfile::class.java)
            is OnboardingConfiguration.OnboardingConfigurationStep.ExpertAdvice -> gson.toJsonTree(src, OnboardingConfiguration.OnboardingConfigurationStep.ExpertAdvice::class.java)
        }
    }
}
