package fr.quanevia.common.domain.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The step list keeps the order given by the "steps" JSON array.
 */
class OnboardingConfiguration(
    @Expose @SerializedName("steps") val steps: List<OnboardingConfigurationStep>
) {
    @Keep
    sealed class OnboardingConfigurationStep(
        open val type: String,
        open val category: String?,
        open val conditions: List<OnboardingStepCondition>?,
        open val keyScreen: String?
    ) {
        @Keep
        data class ExpertFullScreenVideo(
            @Expose @SerializedName("type") override val type: String,
            @Expose @SerializedName("category") override val category: String?,
            @Expose @SerializedName("conditions") override val conditions: List<OnboardingStepCondition>?,
            @Expose @SerializedName("key_screen") override val keyScreen: String?,
            @Expose @SerializedName("video") val video: String,
            @Expose @SerializedName("title") val title: String?,
            @Expose @SerializedName("continue_button") val continueButton: String?,
            @Expose @SerializedName("show_back_button") val showBackButton: Boolean
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen), Parcelable {

            /**
             * Fields must be read in exactly the order writeToParcel writes them; moving or adding
             * a field on one side only shifts every later read. type and video are non-null here,
             * so a parcel holding null for either throws on the !! reads.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString(),
                // A flag tells whether the conditions list was written, then its size and items follow
                if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                    OnboardingStepCondition.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {

                parcel.writeString(type)
                parcel.writeString(category)
                // The 0/1 flag keeps a null list distinct from an empty one: null writes only 0,
                // while an empty list writes 1 then size 0, and the constructor restores each case
                // as written.
                if (conditions == null) {
                    parcel.writeInt(0)
                }
                else {
                    parcel.writeInt(1)
                    parcel.writeInt(conditions.size)
                    conditions.forEach {
                        // Each condition writes itself inline with no per-item length, so the
                        // reader must consume exactly as many values per condition as its writer
                        // produced, or every field after the list is misread.
                        it.writeToParcel(parcel, flags)
                    }
                }
                parcel.writeString(keyScreen)
                parcel.writeString(video)
                parcel.writeString(title)
                parcel.writeString(continueButton)
                // Parcel has no direct boolean read in the constructor's form, so the flag travels
                // as 1 for true and 0 for false; any nonzero value reads back as true.
                parcel.writeInt(if (showBackButton) 1 else 0)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Parcelable requires a static field named CREATOR, which a companion object with that
             * name provides for the Android framework.
             */
            companion object CREATOR : Parcelable.Creator<ExpertFullScreenVideo> {
                override fun createFromParcel(parcel: Parcel): ExpertFullScreenVideo {
                    return ExpertFullScreenVideo(parcel)
                }

                override fun newArray(size: Int): Array<ExpertFullScreenVideo?> {
                    return arrayOfNulls(size)
                }
            }
        }

        @Keep
        data class ExpertSymptomsInformationVideo(
            @Expose @SerializedName("type") override val type: String,
            @Expose @SerializedName("category") override val category: String?,
            @Expose @SerializedName("conditions") override val conditions: List<OnboardingStepCondition>?,
            @Expose @SerializedName("key_screen") override val keyScreen: String?
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen)

        @Keep
        data class Fears(
            @Expose @SerializedName("type") override val type: String,
            @Expose @SerializedName("category") override val category: String?,
            @Expose @SerializedName("conditions") override val conditions: List<OnboardingStepCondition>?,
            @Expose @SerializedName("key_screen") override val keyScreen: String?,
            @Expose @SerializedName("title") val title: String,
            @Expose @SerializedName("fears") val fears: List<Fear>
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen) {
            @Keep
            data class Fear(
                @Expose @SerializedName("percentage") val percentage: Int,
                @Expose @SerializedName("text") val text: String,
                @Expose @SerializedName("key") val key: String
            ): Parcelable {
                companion object CREATOR : Parcelable.Creator<Fear> {
                    override fun createFromParcel(parcel: Parcel): Fear {
                        return Fear(parcel)
                    }

                    override fun newArray(size: Int): Array<Fear?> {
                        return arrayOfNulls(size)
                    }
                }

                override fun describeContents(): Int {
                    return 0
                }
                /**
                 * Order matches writeToParcel: percentage, then text, then key; text and key must
                 * not be null in the parcel.
                 */
                constructor(parcel: Parcel) : this(
                    parcel.readInt(), parcel.readString()!!, parcel.readString()!!
                )
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(percentage)
                    parcel.writeString(text)
                    parcel.writeString(key)
                }
            }
        }
    }
}
