package fr.quanevia.common.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OnboardingConfiguration(
    @Expose @SerializedName("steps") val steps: List<OnboardingConfigurationStep>
) {
    /**
     * Gson needs a concrete subtype to build a step, so this base class only holds the fields
     * common to all steps.
     */
    @Keep
    sealed class OnboardingConfigurationStep(
        open val type: String,
        open val category: String?,
        open val conditions: List<OnboardingStepCondition>?,
        open val keyScreen: String?
    ) {

        @Keep
        data class SurveySingleSelection(
            @Expose @SerializedName("type") override val type: String,
            @Expose @SerializedName("category") override val category: String?,
            @Expose @SerializedName("conditions") override val conditions: List<OnboardingStepCondition>?,
            @Expose @SerializedName("key_screen") override val keyScreen: String?,
            @Expose @SerializedName("title") var title: String,
            @Expose @SerializedName("title_placeholder") val titlePlaceholder: String?,
            @Expose @SerializedName("options") val options: List<SurveySingleSelectionOption>,
            @Expose @SerializedName("image") val image: String? = null,
            @Expose @SerializedName("add_image_padding") val addImagePadding: Boolean = false
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen), Parcelable {
            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<SurveySingleSelection> {
                    override fun createFromParcel(parcel: Parcel): SurveySingleSelection {
                        return SurveySingleSelection(
                            parcel.readString()!!,
                            parcel.readString(),
                            // A presence flag precedes the nullable conditions list
                            parcel.readInt().let {
                                if (it == 0) null else {
                                    List(parcel.readInt()) { OnboardingStepCondition.CREATOR.createFromParcel(parcel) }
                                }
                            },
                            parcel.readString(),
                            parcel.readString()!!,
                            parcel.readString(),
                            List(parcel.readInt()) { SurveySingleSelectionOption.CREATOR.createFromParcel(parcel) },
                            parcel.readString(),
                            parcel.readInt() != 0
                        )
                    }
                    override fun newArray(size: Int) = arrayOfNulls<SurveySingleSelection>(size)
                }
            }

            override fun describeContents() = 0
            /**
             * Field order here must match the read order in createFromParcel exactly; Parcel has
             * no field names, so reordering either side shifts every later read.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(type)
                out.writeString(category)
                val stepConditions = conditions
                // Null is written as a single 0 flag with no size, so an empty list (flag 1, size
                // 0) still reads back as empty rather than null.
                if (stepConditions == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    out.writeInt(stepConditions.size)
                    stepConditions.forEach { it.writeToParcel(out, flags) }
                }
                out.writeString(keyScreen)
                out.writeString(title)
                out.writeString(titlePlaceholder)
                // Options carry no presence flag: the list is non-null, and its size prefix tells
                // the reader how many option records follow.
                out.writeInt(options.size)
                options.forEach { it.writeToParcel(out, flags) }
                out.writeString(image)
                // Booleans travel as an int, 1 for true and 0 for false; the reader treats any
                // non-zero value as true.
                out.writeInt(if(addImagePadding) 1 else 0)
            }

            @Keep
            data class SurveySingleSelectionOption(
                @Expose @SerializedName("value") val value: String,
                @Expose @SerializedName("key") val key: String,
                @Expose @SerializedName("breadcrumbs") val breadcrumbs: List<String>?
            ) : Parcelable {
                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<SurveySingleSelectionOption> {
                        override fun createFromParcel(parcel: Parcel): SurveySingleSelectionOption {
                            return SurveySingleSelectionOption(
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.createStringArrayList()
                            )
                        }

                        override fun newArray(size: Int) = arrayOfNulls<SurveySingleSelectionOption>(size)
                    }
                }

                override fun describeContents() = 0
                /**
                 * Breadcrumbs are nullable; writeStringList and createStringArrayList keep the
                 * null versus empty distinction without a separate flag.
                 */
                override fun writeToParcel(out: Parcel, flags: Int) {
                    out.writeString(value)
                    out.writeString(key)
                    out.writeStringList(breadcrumbs)
                }
            }
        }

        enum class From {
            CREATION_STEPS,
            UPDATE,
            DEFAULT
        }
    }
}
