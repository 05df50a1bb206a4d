/*
 * Turns onboarding step JSON into one of many concrete step classes and back, using a string
 * discriminator. On the way in, deserialize reads the object's "type" property, picks the matching
 * subclass and hands the whole element to a private plain Gson instance, which fills the fields by
 * reflection. Unmatched or absent types become UndefinedResponse. On the way out, serialize checks
 * the runtime class and has the same plain Gson write that class's fields. Both directions share
 * only that Gson, which has no adapter for the step type, so neither direction passes through this
 * adapter again.
 */
package fr.quanevia.common.data.model.adapter

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import fr.quanevia.common.data.model.response.OnboardingConfigurationResponse
import java.lang.reflect.Type

/**
 * Takes effect only once registered on a Gson builder for the step type, and it keeps no per-call
 * state beyond the shared delegate. String keys and subclasses are tied together only in the two
 * when blocks below. A new step type needs a key added in deserialize and a branch added in
 * serialize. Some keys differ from their class names, such as "ttc_last_period_start" reading into
 * MenstruationLastPeriodStartResponse, so the mapping must be looked up here rather than guessed.
 */
class OnboardingConfigurationStepResponseTypeAdapter : JsonSerializer<OnboardingConfigurationResponse.OnboardingConfigurationStepResponse>, JsonDeserializer<OnboardingConfigurationResponse.OnboardingConfigurationStepResponse> {

    /**
     * A default Gson, built once per adapter instance, with no custom adapters. It knows no
     * adapter for the step type, so calls on it never come back into this adapter. In turn, any
     * adapters or settings on the Gson that invoked this adapter, such as naming policies, do not
     * apply to a step's fields; those are read and written by Gson's default reflective handling
     * instead.
     */
    private val gson = Gson()

    /**
     * Returns the concrete step chosen by the string value of the "type" property, or
     * UndefinedResponse when that value matches no key; the type and context arguments are
     * ignored. The element must be a JSON object, because asJsonObject throws
     * IllegalStateException otherwise. Matching is exact and case-sensitive: "goals" yields
     * GoalsResponse, while "Goals" falls to UndefinedResponse. An object with no "type" key gets
     * null from get, and ?. carries that null to the else branch. A numeric type such as 3 reads
     * as "3" and also falls back. A "type" that is JSON null, however, is a JsonNull element whose
     * asString throws, so that case fails instead of falling back.
     */
    override fun deserialize(
        json: JsonElement,
        type: Type?,
        context: JsonDeserializationContext?
    ): OnboardingConfigurationResponse.OnboardingConfigurationStepResponse {
        // The whole element goes to the delegate, "type" property included, so a subclass that
        // declares a type field receives it too. Keys are not derived from class names:
        // "cycle_prediction" maps to MenstruationCyclePredictionResponse,
        // "notification_permission" to AskPostNotificationPermissionStepResponse and
        // "symptoms_information_video" to ExpertSymptomsInformationVideoResponse. Every new key
        // therefore needs its own line here. An unknown key does not throw; the caller gets
        // UndefinedResponse. A known key whose fields do not fit its class can still throw from
        // fromJson, for example a JsonSyntaxException.
        return when (json.asJsonObject.get("type")?.asString) {
            "create_account" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.CreateAccountResponse::class.java)
            "trying_date" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.TryingDateResponse::class.java)
            "ttc_last_period_start" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.MenstruationLastPeriodStartResponse::class.java)
            "ttc_cycle_duration" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.MenstruationCycleDurationResponse::class.java)
            "cycle_prediction" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.MenstruationCyclePredictionResponse::class.java)
            "ttc_reassurance_ratings" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.TTCReassuranceRatingResponse::class.java)
            "ttc_reassurance_right_place" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.TTCReassuranceRightPlaceResponse::class.java)
            "goals" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.GoalsResponse::class.java)
            "fears_percentage" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.FearsPercentageResponse::class.java)
            "loader" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.LoaderResponse::class.java)
            "user_year_birth" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.UserYearBirthResponse::class.java)
            "firstname_with_login" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.FirstnameWithLoginResponse::class.java)
            "survey_single_selection" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.SurveySingleSelectionResponse::class.java)
            "survey_multiple_selection" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.SurveyMultipleSelectionResponse::class.java)
            "conception_date" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.ConceptionDateResponse::class.java)
            "symptoms_information" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.SymptomsInformationResponse::class.java)
            "child_birth_date" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.ChildBirthDateResponse::class.java)
            "notification_permission" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.AskPostNotificationPermissionStepResponse::class.java)
            "baby_first_name" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.BabyFirstnameResponse::class.java)
            "baby_milestones_result" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.BabyMilestonesResultResponse::class.java)
            "topics" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.TopicsResponse::class.java)
            "paywall" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.PaywallResponse::class.java)
            "baby_gender" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.BabyGenderResponse::class.java)
            "update_design" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.UpdateDesignResponse::class.java)
            "symptoms" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.SymptomsResponse::class.java)
            "fears" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.FearsResponse::class.java)
            "goals_information" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.GoalsInformationResponse::class.java)
            "baby_preterm" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.BabyPretermResponse::class.java)
            "congrats" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.CongratsResponse::class.java)
            "preload" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.PreloadResponse::class.java)
            "pause" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.PauseResponse::class.java)
            "goals_loader" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.GoalsLoaderResponse::class.java)
            "percent" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.PercentResponse::class.java)
            "expert_full_screen_video" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.ExpertFullScreenVideoResponse::class.java)
            "expert_all_question_answered" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.ExpertAllQuestionAnsweredResponse::class.java)
            "symptoms_information_video" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.ExpertSymptomsInformationVideoResponse::class.java)
            "start_progress" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.StartProgressResponse::class.java)
            "personalized_program_start" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.PersonalizedProgramStartResponse::class.java)
            "pregnancy_expert_information" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.PregnancyExpertInformationResponse::class.java)
            "pregnancy_baby_name" -> gson.fromJson(json, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.PregnancyBabyNameResponse::class.java)
            else -> OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.UndefinedResponse
        }
    }

    /**
     * Writes src as a tree of its runtime class's fields through the delegate, ignoring the type
     * and context arguments. The result holds a "type" property only if that class has a field
     * serialized under that name. Without one, reading the output back through deserialize would
     * yield UndefinedResponse. UndefinedResponse is written the same way, so a step that was
     * unknown on reading cannot be turned back into the JSON it came from; its original content
     * was dropped at deserialization.
     */
    override fun serialize(
        src: OnboardingConfigurationResponse.OnboardingConfigurationStepResponse,
        type: Type?,
        context: JsonSerializationContext
    ): JsonElement {
        // This when has no else branch and is used as an expression, which compiles only because
        // the compiler can see every subtype of the step type. Adding a step class therefore fails
        // the build until a branch is added here. A matching key in deserialize is not enforced
        // the same way, so it can be forgotten silently. Branch order matters only if one listed
        // class extends another, since the first matching is test wins. Each branch passes the
        // class it just tested, so the delegate writes that class's declared fields.
        return when (src) {
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.AskPostNotificationPermissionStepResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.AskPostNotificationPermissionStepResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.BabyFirstnameResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.BabyFirstnameResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.BabyGenderResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.BabyGenderResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.BabyPretermResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.BabyPretermResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.UpdateDesignResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.UpdateDesignResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.ChildBirthDateResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.ChildBirthDateResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.ConceptionDateResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.ConceptionDateResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.CongratsResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.CongratsResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.CreateAccountResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.CreateAccountResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.FearsPercentageResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.FearsPercentageResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.FearsResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.FearsResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.FirstnameWithLoginResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.FirstnameWithLoginResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.GoalsInformationResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.GoalsInformationResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.GoalsResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.GoalsResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.LoaderResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.LoaderResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.PaywallResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.PaywallResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.PersonalizedProgramStartResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.PersonalizedProgramStartResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.PregnancyBabyNameResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.PregnancyBabyNameResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.PregnancyExpertInformationResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.PregnancyExpertInformationResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.StartProgressResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.StartProgressResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.SurveyMultipleSelectionResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.SurveyMultipleSelectionResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.SurveySingleSelectionResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.SurveySingleSelectionResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.SymptomsInformationResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.SymptomsInformationResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.SymptomsResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.SymptomsResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.TopicsResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.TopicsResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.TryingDateResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.TryingDateResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.UserYearBirthResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.UserYearBirthResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.PreloadResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.PreloadResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.ExpertAllQuestionAnsweredResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.ExpertAllQuestionAnsweredResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.ExpertFullScreenVideoResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.ExpertFullScreenVideoResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.ExpertSymptomsInformationVideoResponse -> gson.toJsonTree(src,OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.ExpertSymptomsInformationVideoResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.GoalsLoaderResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.GoalsLoaderResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.PercentResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.PercentResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.PauseResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.PauseResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.BabyMilestonesResultResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.BabyMilestonesResultResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.TTCReassuranceRightPlaceResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.TTCReassuranceRightPlaceResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.TTCReassuranceRatingResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.TTCReassuranceRatingResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.MenstruationLastPeriodStartResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.MenstruationLastPeriodStartResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.MenstruationCycleDurationResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.MenstruationCycleDurationResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.MenstruationCyclePredictionResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.MenstruationCyclePredictionResponse::class.java)
            is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.UndefinedResponse -> gson.toJsonTree(src, OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.UndefinedResponse::class.java)
        }
    }
}
