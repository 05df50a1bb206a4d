package fr.quanevia.common.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Kept so that shrinking does not rename the fields that Gson reads by reflection.
 */
@Keep
class OnboardingConfiguration(
    @SerializedName("ios")
    @Expose
    val steps: List<OnboardingConfigurationStep>,
) {

    @Keep
    sealed class OnboardingConfigurationStep(
        open val type: String,
        open val category: String?,
        open val conditions: MutableList<OnboardingStepCondition>?,
        open val keyScreen: String?,
    ) {

        @Keep
        data class Goals(
            @SerializedName("type")
            @Expose
            override val type: String,
            @SerializedName("category")
            @Expose
            override val category: String?,
            @SerializedName("conditions")
            @Expose
            override val conditions: MutableList<OnboardingStepCondition>?,
            @SerializedName("key_screen")
            @Expose
            override val keyScreen: String?,
            @SerializedName("title")
            @Expose
            val title: String,
            @SerializedName("first_trimester")
            @Expose
            val firstTrimester: List<Goal>,
            @SerializedName("second_trimester")
            @Expose
            val secondTrimester: List<Goal>,
            @SerializedName("third_trimester")
            @Expose
            val thirdTrimester: List<Goal>,
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen) {

            @Keep
            data class Goal(
                @SerializedName("text")
                @Expose
                val text: String,
                @SerializedName("key")
                @Expose
                val key: String
            ) : Parcelable {
                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * Both strings are always written, so a Goal round-trips through a Parcel with
                 * exactly two entries.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeString(this.text)
                    dest.writeString(this.key)
                }

                /**
                 * Fields must be read back in the order writeToParcel wrote them, text then key;
                 * swapping either side silently exchanges the two values. The !! fails fast if a
                 * null string comes back, since both properties are non-null.
                 */
                companion object CREATOR : Parcelable.Creator<Goal> {
                    override fun createFromParcel(parcel: Parcel): Goal =
                        Goal(parcel.readString()!!, parcel.readString()!!)
                    override fun newArray(size: Int): Array<Goal?> = arrayOfNulls(size)
                }
            }
        }

        @Keep
        data class GoalsInformation(
            @SerializedName("type")
            @Expose
            override val type: String,
            @SerializedName("category")
            @Expose
            override val category: String?,
            @SerializedName("conditions")
            @Expose
            override val conditions: MutableList<OnboardingStepCondition>?,
            @SerializedName("key_screen")
            @Expose
            override val keyScreen: String?,
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen)

        @Keep
        data class FearsPercentage(
            @SerializedName("type")
            @Expose
            override val type: String,
            @SerializedName("category")
            @Expose
            override val category: String?,
            @SerializedName("conditions")
            @Expose
            override val conditions: MutableList<OnboardingStepCondition>?,
            @SerializedName("key_screen")
            @Expose
            override val keyScreen: String?,
            @SerializedName("title")
            @Expose
            val title: String,
            @SerializedName("subtitle")
            @Expose
            val subtitle: String,
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen)

        @Keep
        data class FirstnameWithLogin(
            @SerializedName("type")
            @Expose
            override val type: String,
            @SerializedName("category")
            @Expose
            override val category: String?,
            @SerializedName("conditions")
            @Expose
            override val conditions: MutableList<OnboardingStepCondition>?,
            @SerializedName("key_screen")
            @Expose
            override val keyScreen: String?,
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen)
    }

}
