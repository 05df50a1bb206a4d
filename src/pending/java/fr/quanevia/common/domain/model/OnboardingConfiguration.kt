package fr.quanevia.common.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

data class OnboardingConfiguration(
    @Expose
    @SerializedName("pregnant_name")
    val pregnantName: String?,
    @Expose
    @SerializedName("trying_name")
    val tryingName: String?,
    @Expose
    @SerializedName("mom_name")
    val momName: String?,
    @Expose
    @SerializedName("steps")
    val steps: List<OnboardingConfigurationStep>
) {
    /**
     * Each subclass repeats the four shared JSON keys on its own overriding properties, so they
     * are filled when that concrete type is deserialized.
     */
    @Keep
    sealed class OnboardingConfigurationStep(
        open val type: String,
        open val category: String?,
        open val conditions: List<OnboardingStepCondition>?,
        open val keyScreen: String?
    ) {
        @Keep
        data class AskPostNotificationPermissionStep(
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
            override val keyScreen: String?
        ): OnboardingConfigurationStep(type, category, conditions, keyScreen)
        @Keep
        data class BabyFirstname(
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
            override val keyScreen: String?
        ): OnboardingConfigurationStep(type, category, conditions, keyScreen)
        @Keep
        data class BabyGender(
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
            override val keyScreen: String?
        ): OnboardingConfigurationStep(type, category, conditions, keyScreen)
        /**
         * This is the only step shown that implements Parcelable. Its title and subtitle are
         * required alongside the shared step fields.
         */
        @Keep
        data class BabyMilestones(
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
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen), Parcelable {
            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<BabyMilestones> {
                    override fun createFromParcel(parcel: Parcel): BabyMilestones {
                        return BabyMilestones(
                            type = parcel.readString()!!,
                            category = parcel.readString(),
                            conditions = if (parcel.readInt() == 0) null else {
                                val size = parcel.readInt()
                                val conditions = ArrayList<OnboardingStepCondition>(size)
                                for (i in 0 until size) {
                                    conditions.add(OnboardingStepCondition.CREATOR.createFromParcel(parcel))
                                }
                                conditions
                            },
                            keyScreen = parcel.readString(),
                            title = parcel.readString()!!,
                            subtitle = parcel.readString()!!,
                        )
                    }

                    override fun newArray(size: Int): Array<BabyMilestones?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            override fun describeContents(): Int = 0
            // Field order here must match the read order in createFromParcel exactly: type,
            // category, conditions flag, size and items, keyScreen, title, subtitle. Adding or
            // moving a field on one side only shifts every later read.
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(this.type)
                dest.writeString(this.category)
                if (this.conditions == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    // The size is written before the items so the reader can presize the list and
                    // knows how many conditions to read back. For two conditions the stream holds
                    // 1, 2, then both conditions.
                    dest.writeInt(this.conditions.size)
                    for (condition in this.conditions) {
                        condition.writeToParcel(dest, flags)
                    }
                }
                dest.writeString(this.keyScreen)
                dest.writeString(this.title)
                dest.writeString(this.subtitle)
            }
        }
    }

}
