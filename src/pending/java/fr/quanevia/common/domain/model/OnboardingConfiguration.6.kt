package fr.quanevia.common.domain.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class OnboardingConfiguration(
    @Expose
    @SerializedName("toolbar_title")
    val toolbarTitle: String?,
    @Expose
    @SerializedName("toolbar_star_title")
    val toolbarStartTitle: String?,
    @Expose
    @SerializedName("toolbar_star_color")
    val toolbarStartColor: String?,
    @Expose
    @SerializedName("steps")
    val steps: List<OnboardingConfigurationStep>,
) {
    /**
     * Gson cannot build this abstract sealed base on its own, so each step needs a concrete
     * subtype picked from its JSON. Only OnboardingStepCondition, PregnancyExpertInformation and
     * Percent implement Parcelable; the other steps cannot go into a Bundle or Intent as they are.
     */
    @Keep
    sealed class OnboardingConfigurationStep(
        open val type: String,
        open val category: String?,
        open val conditions: List<OnboardingStepCondition>?,
        open val keyScreen: String?,
    ) {

        /**
         * Nested inside both parcels below: its writeToParcel output is written inline with no
         * length of its own, so its field order must match both writer and reader exactly.
         */
        @Keep
        data class OnboardingStepCondition(
            @Expose
            @SerializedName("type")
            val type: String,
            @Expose
            @SerializedName("key")
            val key: String?,
            @Expose
            @SerializedName("value")
            val value: String?,
        ) : Parcelable {
            companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<OnboardingStepCondition> = object :
                    Parcelable.Creator<OnboardingStepCondition> {
                    override fun createFromParcel(source: Parcel): OnboardingStepCondition =
                        OnboardingStepCondition(source)

                    override fun newArray(size: Int): Array<OnboardingStepCondition?> =
                        arrayOfNulls(size)
                }
            }

            /**
             * 0 means the parcel holds no file descriptors.
             */
            override fun describeContents() = 0

            /**
             * Order type, key, value is a contract with the Parcel constructor; key and value may
             * be written as null.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(type)
                dest.writeString(key)
                dest.writeString(value)
            }

            /**
             * Reads must mirror writeToParcel. type is non-null, so a parcel that carried a null
             * there fails here with an exception instead of yielding an object.
             */
            constructor(source: Parcel) : this(
                source.readString()!!,
                source.readString(),
                source.readString()
            )
        }

        @Keep
        data class PregnancyBabyName(
            @Expose
            @SerializedName("type")
            override val type: String,
            @Expose
            @SerializedName("category")
            override val category: String?,
            @Expose
            @SerializedName("conditions")
            override val conditions: List<OnboardingStepCondition>?,
            @Expose
            @SerializedName("key_screen")
            override val keyScreen: String?,
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen)

        @Keep
        data class PregnancyExpertInformation(
            @Expose
            @SerializedName("type")
            override val type: String,
            @Expose
            @SerializedName("category")
            override val category: String?,
            @Expose
            @SerializedName("conditions")
            override val conditions: List<OnboardingStepCondition>?,
            @Expose
            @SerializedName("key_screen")
            override val keyScreen: String?,
            @Expose
            @SerializedName("title")
            val title: String,
            @Expose
            @SerializedName("subtitle")
            val subtitle: String,
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen),
            Parcelable {
            companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<PregnancyExpertInformation> =
                    object : Parcelable.Creator<PregnancyExpertInformation> {
                        override fun createFromParcel(source: Parcel): PregnancyExpertInformation =
                            PregnancyExpertInformation(source)

                        override fun newArray(size: Int): Array<PregnancyExpertInformation?> =
                            arrayOfNulls(size)
                    }
            }

            override fun describeContents() = 0

            /**
             * The secondary constructor reads fields back in this same order; any field added here
             * must be added there at the same position.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(type)
                dest.writeString(category)
                // 0 marks a null list, 1 is followed by the size and the items
                if (conditions == null) {
                    // For example, two conditions write the ints 1 and 2, followed by three
                    // strings per condition, six in all.
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(conditions.size)
                    conditions.forEach {
                        it.writeToParcel(dest, flags)
                    }
                }
                // keyScreen comes after the condition block, so a size that disagrees with the
                // number of items written would shift every string read after it.
                dest.writeString(keyScreen)
                dest.writeString(title)
                dest.writeString(subtitle)
            }

            /**
             * type, title and subtitle are asserted non-null, matching their declared types; a
             * null in any of them throws while reading.
             */
            constructor(source: Parcel) : this(
                source.readString()!!,
                source.readString(),
                if (source.readInt() == 0) {
                    null
                } else {
                    ArrayList<OnboardingStepCondition>().apply {
                        // Each item is read with the condition's own creator, which consumes
                        // exactly the three strings that its writeToParcel wrote.
                        repeat(source.readInt()) {
                            add(OnboardingStepCondition.CREATOR.createFromParcel(source))
                        }
                    }
                },
                source.readString(),
                source.readString()!!,
                source.readString()!!
            )
        }

        @Keep
        data class Percent(
            @Expose
            @SerializedName("type")
            override val type: String,
            @Expose
            @SerializedName("category")
            override val category: String?,
            @Expose
            @SerializedName("conditions")
            override val conditions: List<OnboardingStepCondition>?,
            @Expose
            @SerializedName("key_screen")
            override val keyScreen: String?,
            @Expose
            @SerializedName("title")
            val title: String,
            @Expose
            @SerializedName("percent_value")
            val percentValue: String,
            @Expose
            @SerializedName("percent_sentence")
            val percentSentence: String,
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen),
            Parcelable {
            companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<Percent> = object : Parcelable.Creator<Percent> {
                    override fun createFromParcel(source: Parcel): Percent = Percent(source)

                    override fun newArray(size: Int): Array<Percent?> = arrayOfNulls(size)
                }
            }

            override fun describeContents() = 0

            /**
             * Same layout as PregnancyExpertInformation up to keyScreen, followed by the three
             * Percent-specific strings in declaration order.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(type)
                dest.writeString(category)
                // 0 marks a null list, 1 is followed by the size and the items
                if (conditions == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(conditions.size)
                    conditions.forEach {
                        it.writeToParcel(dest, flags)
                    }
                }
                dest.writeString(keyScreen)
                dest.writeString(title)
                dest.writeString(percentValue)
                dest.writeString(percentSentence)
            }

            /**
             * title, percentValue and percentSentence are non-null and asserted; percentValue is
             * kept as a String, not parsed as a number.
             */
            constructor(source: Parcel) : this(
                source.readString()!!,
                source.readString(),
                if (source.readInt() == 0) {
                    null
                } else {
                    ArrayList<OnboardingStepCondition>().apply {
                        repeat(source.readInt()) {
                            add(OnboardingStepCondition.CREATOR.createFromParcel(source))
                        }
                    }
                },
                source.readString(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
        }

        @Keep
        data class PersonalizedProgramStart(
            @Expose
            @SerializedName("type")
            override val type: String,
            @Expose
            @SerializedName("category")
            override val category: String?,
            @Expose
            @SerializedName("conditions")
            override val conditions: List<OnboardingStepCondition>?,
            @Expose
            @SerializedName("key_screen")
            override val keyScreen: String?,
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen)

        @Keep
        data class BigQuestion(
            @Expose
            @SerializedName("type")
            override val type: String,
            @Expose
            @SerializedName("category")
            override val category: String?,
            @Expose
            @SerializedName("conditions")
            override val conditions: List<OnboardingStepCondition>?,
            @Expose
            @SerializedName("key_screen")
            override val keyScreen: String?,
            @Expose
            @SerializedName("question")
            val question: String,
            @Expose
            @SerializedName("scores")
            val scores: List<String>,
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen)

        @Keep
        data class PersonalizedProgram(
            @Expose
            @SerializedName("type")
            override val type: String,
            @Expose
            @SerializedName("category")
            override val category: String?,
            @Expose
            @SerializedName("conditions")
            override val conditions: List<OnboardingStepCondition>?,
            @Expose
            @SerializedName("key_screen")
            override val keyScreen: String?,
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen)

        @Keep
        data class SurveyStep(
            @Expose
            @SerializedName("type")
            override val type: String,
            @Expose
            @SerializedName("category")
            override val category: String?,
            @Expose
            @SerializedName("conditions")
            override val conditions: List<OnboardingStepCondition>?,
            @Expose
            @SerializedName("key_screen")
            override val keyScreen: String?,
            @Expose
            @SerializedName("contents")
            val data: List<SurveyStepContent>,
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen) {

            @Keep
            sealed class SurveyStepContent(
                open val title: String,
                open val subtitle: String?,
            ) {

                @Keep
                data class Choice(
                    @Expose
                    @SerializedName("title")
                    override val title: String,
                    @Expose
                    @SerializedName("subtitle")
                    override val subtitle: String?,
                    @Expose
                    @SerializedName("answers")
                    val answers: List<Pair<String, String>>,
                ) : SurveyStepContent(title, subtitle)

                @Keep
                data class PersonalizedProgram(
                    @Expose
                    @SerializedName("title")
                    override val title: String,
                    @Expose
                    @SerializedName("subtitle")
                    override val subtitle: String?,
                    @Expose
                    @SerializedName("temp_const")
                    val temp: String,
                ) : SurveyStepContent(title, subtitle)

                @Keep
                data class DailyHistory(
                    @Expose
                    @SerializedName("title")
                    override val title: String,
                    @Expose
                    @SerializedName("subtitle")
                    override val subtitle: String?,
                    @Expose
                    @SerializedName("temp_const")
                    val temp: String,
                ) : SurveyStepContent(title, subtitle)

                @Keep
                data class Tracking(
                    @Expose
                    @SerializedName("title")
                    override val title: String,
                    @Expose
                    @SerializedName("subtitle")
                    override val subtitle: String?,
                    @Expose
                    @SerializedName("items")
                    val items: List<DisplayableDashboardItem>,
                ) : SurveyStepContent(title, subtitle)

                @Keep
                data class Objectives(
                    @Expose
                    @SerializedName("title")
                    override val title: String,
                    @Expose
                    @SerializedName("subtitle")
                    override val subtitle: String?,
                    @Expose
                    @SerializedName("temp_const")
                    val temp: String,
                ) : SurveyStepContent(title, subtitle)
            }
        }

        @Keep
        data class ChangeStarMessage(
            @Expose
            @SerializedName("type")
            override val type: String,
            @Expose
            @SerializedName("category")
            override val category: String?,
            @Expose
            @SerializedName("conditions")
            override val conditions: List<OnboardingStepCondition>?,
            @Expose
            @SerializedName("key_screen")
            override val keyScreen: String?,
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen)

        @Keep
        data class AugustineProfile(
            @Expose
            @SerializedName("type")
            override val type: String,
            @Expose
            @SerializedName("category")
            override val category: String?,
            @Expose
            @SerializedName("conditions")
            override val conditions: List<OnboardingStepCondition>?,
            @Expose
            @SerializedName("key_screen")
            override val keyScreen: String?,
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen)

        @Keep
        data class ExpertAdvice(
            @Expose
            @SerializedName("type")
            override val type: String,
            @Expose
            @SerializedName("category")
            override val category: String?,
            @Expose
            @SerializedName("conditions")
            override val conditions: List<OnboardingStepCondition>?,
            @Expose
            @SerializedName("key_screen")
            override val keyScreen: String?,
            @Expose
            @SerializedName("animation")
            val animation: String,
            @Expose
            @SerializedName("title")
            val title: String,
            @Expose
            @SerializedName("title_color")
            val titleColor: String?,
            @Expose
            @SerializedName("subtitle")
            val subtitle: String,
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen)
    }
}
