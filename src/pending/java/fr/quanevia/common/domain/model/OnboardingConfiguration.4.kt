package fr.quanevia.common.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

data class OnboardingConfiguration(
    @SerializedName("categories") val categories: List<String>, @SerializedName("steps") val steps: List<OnboardingConfigurationStep>, @SerializedName("timeline") val timelineConfigurations: List<OnboardingTimelineConfiguration>?) {
    @Keep
    data class OnboardingTimelineConfiguration(@Expose @SerializedName("type") val type: String,
                                               @Expose @SerializedName("title") val title: String)

    /**
     * Gson cannot construct a sealed class from JSON alone, so the concrete step subclass has to
     * be picked from "type" by the deserializer that reads this model.
     */
    @Keep
    sealed class OnboardingConfigurationStep(open val type: String, open val category: String?, open val conditions: List<OnboardingStepCondition>?, open val keyScreen: String?) {
        @Keep
        data class OnboardingStepCondition(
            @Expose @SerializedName("type") val type: String, @Expose @SerializedName("conditions") val conditions: List<OnboardingStepCondition>?, @Expose @SerializedName("key") val key: String?, @Expose @SerializedName("operator") val operator: String?, @Expose @SerializedName("value") val value: String?) : Parcelable {
            /**
             * Fields are read back in the exact order writeToParcel writes them; reordering either
             * side corrupts every field after the change. A null type in the parcel throws here.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString()!!, parcel.createTypedArrayList(CREATOR), parcel.readString(), parcel.readString(), parcel.readString()) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type)
                // writeTypedList writes a null list as a null marker, so createTypedArrayList
                // restores null rather than an empty list, and nested conditions recurse through
                // CREATOR.
                parcel.writeTypedList(conditions)
                parcel.writeString(key)
                parcel.writeString(operator)
                parcel.writeString(value)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * The companion is named CREATOR because Android finds the creator of a Parcelable
             * through that static field name; renaming it breaks unparcelling.
             */
            companion object CREATOR : Parcelable.Creator<OnboardingStepCondition> {
                /**
                 * The "and" and "or" types group nested conditions, while "equal" uses key,
                 * operator and value.
                 */
                const val AND_TYPE = "and"
                const val OR_TYPE = "or"
                val EQUAL_TYPE = "equal"

                override fun createFromParcel(parcel: Parcel): OnboardingStepCondition {
                    return OnboardingStepCondition(parcel)
                }

                override fun newArray(size: Int): Array<OnboardingStepCondition?> {
                    return arrayOfNulls(size)
                }
            }
        }

        @Keep
        data class Loader(
            @Expose @SerializedName("type") override val type: String,
            @Expose @SerializedName("category") override val category: String?,
            @Expose @SerializedName("conditions") override val conditions: List<OnboardingStepCondition>?,
            @Expose @SerializedName("key_screen") override val keyScreen: String?) : OnboardingConfigurationStep(type, category, conditions, keyScreen)

        @Keep
        @Parcelize
        data class MenstruationCycleDuration(
            @Expose @SerializedName("type") override val type: String,
            @Expose @SerializedName("category") override val category: String?,
            @Expose @SerializedName("conditions") override val conditions: List<OnboardingStepCondition>?,
            @Expose @SerializedName("key_screen") override val keyScreen: String?,
            @Expose @SerializedName("title") val title: String,
            @Expose @SerializedName("subtitle") val subtitle: String?) : OnboardingConfigurationStep(type, category, conditions,
            keyScreen), Parcelable

        @Keep
        @Parcelize
        data class MenstruationCyclePrediction(
            @Expose @SerializedName("type") override val type: String,
            @Expose @SerializedName("category") override val category: String?,
            @Expose @SerializedName("conditions") override val conditions: List<OnboardingStepCondition>?,
            @Expose @SerializedName("key_screen") override val keyScreen: String?) : OnboardingConfigurationStep(type, category, conditions, keyScreen), Parcelable

        @Keep
        data class GoalsLoader(
            @Expose @SerializedName("type") override val type: String,
            @Expose @SerializedName("category") override val category: String?,
            @Expose @SerializedName("conditions") override val conditions: List<OnboardingStepCondition>?,
            @Expose @SerializedName("key_screen") override val keyScreen: String?) : OnboardingConfigurationStep(type, category, conditions,
            keyScreen)
    }
}
