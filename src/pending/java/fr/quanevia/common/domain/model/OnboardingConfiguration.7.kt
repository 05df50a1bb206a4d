package fr.quanevia.common.domain.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class OnboardingConfiguration(
    @SerializedName("version")
    @Expose
    val version: Int,
    @SerializedName("starting_screen")
    @Expose
    val startingScreen: String,
    @SerializedName("screens")
    @Expose
    val screens: Map<String, OnboardingConfigurationStep>,
) {
    /**
     * Only SurveyMultipleSelection is Parcelable; Preload and StartProgress cannot be put in a
     * Parcel as they stand.
     */
    @Keep
    sealed class OnboardingConfigurationStep(
        open val type: String,
        open val category: String?,
        open val conditions: List<OnboardingStepCondition>?,
        open val keyScreen: String?,
    ) {
        @Keep
        data class OnboardingStepCondition @JvmOverloads constructor(
            @SerializedName("type")
            @Expose
            val type: String,
            @SerializedName("key")
            @Expose
            val key: String,
            @SerializedName("value")
            @Expose
            val value: String?,
            @SerializedName("operator")
            @Expose
            val operator: String?,
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(type)
                dest.writeString(key)
                dest.writeString(value)
                dest.writeString(operator)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<OnboardingStepCondition> {
                    override fun createFromParcel(source: Parcel): OnboardingStepCondition {
                        // The !! on type and key throws if the parcel holds null for them,
                        // matching their non-null declaration.
                        return OnboardingStepCondition(
                            source.readString()!!,
                            source.readString()!!,
                            source.readString(),
                            source.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<OnboardingStepCondition?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        @Keep
        data class Preload(
            @SerializedName("type")
            @Expose
            override val type: String,
            @SerializedName("category")
            @Expose
            override val category: String?,
            @SerializedName("conditions")
            @Expose
            override val conditions: List<OnboardingStepCondition>?,
            @SerializedName("key_screen")
            @Expose
            override val keyScreen: String?
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen)

        @Keep
        data class StartProgress(
            @SerializedName("type")
            @Expose
            override val type: String,
            @SerializedName("category")
            @Expose
            override val category: String?,
            @SerializedName("conditions")
            @Expose
            override val conditions: List<OnboardingStepCondition>?,
            @SerializedName("key_screen")
            @Expose
            override val keyScreen: String?,
            @SerializedName("nb_step")
            @Expose
            val nbStep: Int
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen)

        @Keep
        data class SurveyMultipleSelection(
            @SerializedName("type")
            @Expose
            override val type: String,
            @SerializedName("category")
            @Expose
            override val category: String?,
            @SerializedName("conditions")
            @Expose
            override val conditions: List<OnboardingStepCondition>?,
            @SerializedName("key_screen")
            @Expose
            override val keyScreen: String?,
            @SerializedName("title")
            @Expose
            var title: String,
            @SerializedName("title_placeholder")
            @Expose
            val titlePlaceholder: String?,
            @SerializedName("subtitle")
            @Expose
            val subtitle: String?,
            @SerializedName("options")
            @Expose
            val options: List<SurveyMultipleSelectionOption>,
            @SerializedName("max_selection")
            @Expose
            val maxSelection: Int,
            @SerializedName("min_selection")
            @Expose
            val minSelection: Int
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen), Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(type)
                dest.writeString(category)
                // The presence flag is written before the size so the reader can tell a null list
                // apart from an empty one; writing only the size would lose that difference.
                if (conditions == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(conditions.size)
                    // Each condition writes its own four strings inline, with no length prefix, so
                    // the reader must call the condition CREATOR once per counted item.
                    conditions.forEach{ cond ->
                        cond.writeToParcel(dest, flags)
                    }
                }
                dest.writeString(keyScreen)
                dest.writeString(title)
                dest.writeString(titlePlaceholder)
                dest.writeString(subtitle)
                // Options carry no presence flag, because the list is never null; a count of 0
                // reads back as an empty list.
                dest.writeInt(options.size)
                options.forEach{ opt ->
                    opt.writeToParcel(dest, flags)
                }
                // maxSelection is written before minSelection, and the two trailing readInt calls
                // must keep that order or the values swap silently.
                dest.writeInt(maxSelection)
                dest.writeInt(minSelection)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<SurveyMultipleSelection> {
                    // Fields are read back in exactly the order writeToParcel writes them;
                    // changing either side without the other misaligns every later field.
                    override fun createFromParcel(source: Parcel): SurveyMultipleSelection {
                        return SurveyMultipleSelection(
                            source.readString()!!,
                            source.readString(),
                            if (source.readInt() != 0){
                                val nbConditions = source.readInt()
                                (0 until nbConditions).map {
                                    OnboardingStepCondition.CREATOR.createFromParcel(source)
                                }
                            } else null,
                            source.readString(),
                            source.readString()!!,
                            source.readString(),
                            source.readString(),
                            (0 until source.readInt()).map { SurveyMultipleSelectionOption.CREATOR.createFromParcel(source) },
                            source.readInt(),
                            source.readInt()
                        )
                    }

                    override fun newArray(size: Int): Array<SurveyMultipleSelection?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            @Keep
            data class SurveyMultipleSelectionOption(
                @SerializedName("value")
                @Expose
                val value: String,
                @SerializedName("key")
                @Expose
                val key: String,
                @SerializedName("breadcrumbs")
                @Expose
                val breadcrumbs: List<String>?
            ): Parcelable {
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeString(value)
                    dest.writeString(key)
                    // writeStringList writes a marker for a null list, so createStringArrayList
                    // returns null again rather than an empty list.
                    dest.writeStringList(breadcrumbs)
                }

                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<SurveyMultipleSelectionOption> {
                        override fun createFromParcel(source: Parcel): SurveyMultipleSelectionOption {
                            return SurveyMultipleSelectionOption(
                                source.readString()!!,
                                source.readString()!!,
                                source.createStringArrayList(),
                            )
                        }

                        override fun newArray(size: Int): Array<SurveyMultipleSelectionOption?> {
                            return arrayOfNulls(size)
                        }
                    }
                }
            }
        }
    }
}
