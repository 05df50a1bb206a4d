/*
 * Describes, for Gson, the JSON shape of an onboarding configuration: a name plus an ordered list
 * of steps, each step an instance of one subtype of a sealed hierarchy. Every step inherits the
 * shared type, category, conditions and key_screen fields from the sealed base, and subtypes add
 * their own screen fields on top. JSON keys come from @SerializedName, so a Kotlin property can be
 * renamed without changing the payload contract. @Keep stops code shrinking from removing or
 * renaming these classes, which Gson reads by reflection.
 */
package fr.quanevia.common.data.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Both properties default to null, so Kotlin emits a no-argument constructor; a payload without
 * "name" or "steps" yields nulls rather than an error, and callers must treat a null step list
 * apart from an empty one.
 */
@Keep
data class OnboardingConfigurationResponse(
    @Expose @SerializedName("name") val name: String? = null,
    @Expose @SerializedName("steps") val steps: List<OnboardingConfigurationStepResponse>? = null
) {

    /**
     * The four shared properties default to null and no subtype passes them, so they are filled
     * only when a deserializer writes the inherited fields directly, as Gson's reflective adapter
     * does for superclass fields. A sealed base cannot be instantiated, so reading a list of this
     * type needs an adapter that picks the concrete subtype.
     */
    @Keep
    sealed class OnboardingConfigurationStepResponse(
        @Expose
        @SerializedName("type") val type: String? = null,
        @Expose
        @SerializedName("category") val category: String? = null,
        @Expose
        @SerializedName("conditions") val conditions: List<OnboardingStepConditionResponse>? = null,
        @Expose
        @SerializedName("key_screen") val keyScreen: String? = null
    ) {
        /**
         * Gson does not enforce Kotlin nullability, so an entry without "filters" still arrives
         * with null in this non-null list.
         */
        @Keep
        data class OnboardingStepConditionResponse(@Expose @SerializedName("filters") val filters: List<String>)

        /**
         * Field-less steps like this one carry only the inherited shared fields. Data object
         * equality compares by type, so an instance created reflectively still equals the
         * singleton.
         */
        @Keep
        data object LoaderResponse : OnboardingConfigurationStepResponse()

        @Keep
        data object GoalsLoaderResponse : OnboardingConfigurationStepResponse()

        @Keep
        data object TopicsResponse : OnboardingConfigurationStepResponse()

        @Keep
        data object FirstnameWithLoginResponse : OnboardingConfigurationStepResponse()

        @Keep
        data object SymptomsInformationResponse : OnboardingConfigurationStepResponse()

        @Keep
        data object GoalsInformationResponse : OnboardingConfigurationStepResponse()

        @Keep
        data object UndefinedResponse : OnboardingConfigurationStepResponse()

        @Keep
        data object UserYearBirthResponse : OnboardingConfigurationStepResponse()

        @Keep
        data object ExpertSymptomsInformationVideoResponse : OnboardingConfigurationStepResponse()

        @Keep
        data object ChildBirthDateResponse : OnboardingConfigurationStepResponse()

        @Keep
        data object ConceptionDateResponse : OnboardingConfigurationStepResponse()

        @Keep
        data object TryingDateResponse : OnboardingConfigurationStepResponse()

        @Keep
        data object BabyFirstnameResponse : OnboardingConfigurationStepResponse()

        @Keep
        data object BabyPretermResponse : OnboardingConfigurationStepResponse()

        @Keep
        data object BabyGenderResponse : OnboardingConfigurationStepResponse()

        @Keep
        data object CongratsResponse : OnboardingConfigurationStepResponse()

        @Keep
        data object CreateAccountResponse : OnboardingConfigurationStepResponse()

        @Keep
        data object PreloadResponse : OnboardingConfigurationStepResponse()

        @Keep
        data object PaywallResponse : OnboardingConfigurationStepResponse()

        @Keep
        data object PregnancyBabyNameResponse : OnboardingConfigurationStepResponse()

        @Keep
        data object AskPostNotificationPermissionStepResponse : OnboardingConfigurationStepResponse()

        @Keep
        data object ExpertAllQuestionAnsweredResponse : OnboardingConfigurationStepResponse()

        @Keep
        data object TTCReassuranceRightPlaceResponse : OnboardingConfigurationStepResponse()

        @Keep
        data class PregnancyExpertInformationResponse(
            @Expose
            @SerializedName("title") val title: String,
            @Expose
            @SerializedName("subtitle") val subtitle: String
        ) : OnboardingConfigurationStepResponse()

        @Keep
        data class BabyMilestonesResultResponse(
            @Expose
            @SerializedName("title") val title: String,
            @Expose
            @SerializedName("subtitle") val subtitle: String
        ) : OnboardingConfigurationStepResponse()

        /**
         * For example, "nb_step": 5 gives nbStep 5; Gson's int reading also accepts the string
         * "5", but a fraction such as 5.5 makes the whole read fail.
         */
        @Keep
        data class StartProgressResponse(
            @Expose
            @SerializedName("nb_step") val nbStep: Int,
        ) : OnboardingConfigurationStepResponse()

        /**
         * Only title is declared non-null; each of the other five keys may be absent and then
         * reads as null, so any combination of them can reach the screen.
         */
        @Keep
        data class PauseResponse(
            @Expose
            @SerializedName("title") val title: String,
            @Expose
            @SerializedName("title_placeholder") val titlePlaceholder: String?,
            @Expose
            @SerializedName("subtitle") val subtitle: String?,
            @Expose
            @SerializedName("image") val image: String?,
            @Expose
            @SerializedName("lottie") val lottie: String?,
            @Expose
            @SerializedName("button") val button: String?
        ) : OnboardingConfigurationStepResponse()

        @Keep
        data class MenstruationLastPeriodStartResponse(
            @Expose
            @SerializedName("title") val title: String,
            @Expose
            @SerializedName("subtitle") val subtitle: String?
        ) : OnboardingConfigurationStepResponse()

        @Keep
        data class MenstruationCycleDurationResponse(
            @Expose
            @SerializedName("title") val title: String,
            @Expose
            @SerializedName("subtitle") val subtitle: String?
        ) : OnboardingConfigurationStepResponse()

        @Keep
        data object MenstruationCyclePredictionResponse : OnboardingConfigurationStepResponse()

        @Keep
        data class FearsResponse(
            @Expose
            @SerializedName("title") val title: String,
            @Expose
            @SerializedName("fears") val fears: List<FearResponse>,
        ) : OnboardingConfigurationStepResponse() {

            /**
             * percentage is an Int, so 37 reads as 37 while 37.5 fails the read; list order
             * follows the JSON array order.
             */
            @Keep
            data class FearResponse(
                @Expose
                @SerializedName("percentage") val percentage: Int,
                @Expose
                @SerializedName("text") val text: String,
                @Expose
                @SerializedName("key") val key: String
            )
        }

        @Keep
        data class FearsPercentageResponse(
            @Expose
            @SerializedName("title") val title: String,
            @Expose
            @SerializedName("subtitle") val subtitle: String
        ) : OnboardingConfigurationStepResponse()

        /**
         * Goals come as three arrays keyed by trimester rather than one list with a trimester
         * field, and each array must be present to avoid a null behind a non-null list type.
         */
        @Keep
        data class GoalsResponse(
            @Expose @SerializedName("title") val title: String,
            @Expose
            @SerializedName("first_trimester") val firstTrimester: List<GoalResponse>,
            @Expose
            @SerializedName("second_trimester") val secondTrimester: List<GoalResponse>,
            @Expose
            @SerializedName("third_trimester") val thirdTrimester: List<GoalResponse>
        ) : OnboardingConfigurationStepResponse() {
            @Keep
            data class GoalResponse(
                @Expose @SerializedName("text") val text: String,
                @Expose @SerializedName("key") val key: String
            )
        }

        @Keep
        data class SymptomsResponse(
            @Expose
            @SerializedName("title") val title: String,
            @Expose
            @SerializedName("first_trimester") val firstTrimester: List<SymptomResponse>,
            @Expose
            @SerializedName("second_trimester") val secondTrimester: List<SymptomResponse>,
            @Expose
            @SerializedName("third_trimester") val thirdTrimester: List<SymptomResponse>
        ) : OnboardingConfigurationStepResponse() {
            /**
             * The JSON key "percentage" lands in the property percent here, while FearResponse
             * keeps the name percentage; only the annotation value changes the JSON contract.
             */
            @Keep
            data class SymptomResponse(
                @Expose
                @SerializedName("percentage") val percent: Int,
                @Expose
                @SerializedName("symptom") val symptom: String,
                @Expose
                @SerializedName("key") val key: String
            )
        }

        /**
         * title and options have no defaults, so there is no no-argument constructor and Gson
         * bypasses the constructor without applying these defaults. A missing "image" is still
         * null and a missing "add_image_padding" still false, because those are the JVM field
         * defaults.
         */
        @Keep
        data class SurveySingleSelectionResponse(
            @Expose @SerializedName("title") val title: String,
            @Expose @SerializedName("title_placeholder") val titlePlaceholder: String?,
            @Expose @SerializedName("options") val options: List<SurveySingleSelectionOptionResponse>,
            @Expose @SerializedName("image") val image: String? = null,
            @Expose @SerializedName("add_image_padding") val addImagePadding: Boolean = false
        ) : OnboardingConfigurationStepResponse() {
            /**
             * breadcrumbs is nullable, so an option without the key is distinct from one with an
             * empty array.
             */
            @Keep
            data class SurveySingleSelectionOptionResponse(
                @Expose @SerializedName("value") val value: String,
                @Expose @SerializedName("key") val key: String,
                @Expose @SerializedName("breadcrumbs") val breadcrumbs: List<String>?,
            )
        }

        /**
         * A missing min_selection reads as 0 because it is a plain Int, while a missing
         * max_selection stays null; for example {"min_selection": 1} gives minSelection 1 and
         * maxSelection null.
         */
        @Keep
        data class SurveyMultipleSelectionResponse(
            @Expose @SerializedName("title") val title: String,
            @Expose @SerializedName("title_placeholder") val titlePlaceholder: String?,
            @Expose @SerializedName("subtitle") val subtitle: String?,
            @Expose @SerializedName("options") val options: List<SurveyMultipleSelectionOptionResponse>,
            @Expose @SerializedName("max_selection") val maxSelection: Int?,
            @Expose @SerializedName("min_selection") val minSelection: Int,
        ) : OnboardingConfigurationStepResponse() {
            @Keep
            data class SurveyMultipleSelectionOptionResponse(
                @Expose @SerializedName("value") val value: String,
                @Expose @SerializedName("key") val key: String,
                @Expose @SerializedName("breadcrumbs") val breadcrumbs: List<String>?,
            )
        }


        @Keep
        data class UpdateDesignResponse(
            @Expose @SerializedName("design") val design: String
        ) : OnboardingConfigurationStepResponse()

        @Keep
        data class TTCReassuranceRatingResponse(
            @Expose @SerializedName("title") val title: String
        ) : OnboardingConfigurationStepResponse()

        @Keep
        data class ExpertFullScreenVideoResponse(
            @Expose @SerializedName("video") val video: String,
            @Expose @SerializedName("title") val title: String?,
            @Expose @SerializedName("continue_button") val continueButton: String,
            @SerializedName("show_back_button") val showBackButton: Boolean
        ) : OnboardingConfigurationStepResponse()

        /**
         * percent_value is a String; Gson's string reading also accepts a bare JSON number, so
         * "percent_value": 87 gives the text "87".
         */
        @Keep
        data class PercentResponse(
            @Expose @SerializedName("title") val title: String,
            @Expose @SerializedName("percent_value") val percentValue: String,
            @Expose @SerializedName("percent_sentence") val percentSentence: String
        ) : OnboardingConfigurationStepResponse()

        /**
         * Like the other field-less steps, it differs from its siblings only by its class, so the
         * subtype chosen while reading is all that identifies it.
         */
        @Keep
        data object PersonalizedProgramStartResponse : OnboardingConfigurationStepResponse()
    }
}
