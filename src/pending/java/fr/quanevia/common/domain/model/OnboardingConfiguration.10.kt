package fr.quanevia.common.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OnboardingConfiguration(
    @SerializedName("steps")
    @Expose
    private val mSteps: List<OnboardingConfigurationStep>?
) {

    companion object


    @Keep
    sealed class OnboardingConfigurationStep(
        open val type: String,
        open val category: String?,
        open val conditions: List<OnboardingStepCondition>?,
        open val keyScreen: String?
    ) {

        @Keep
        data class Topics(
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
        ) :
            OnboardingConfigurationStep(type, category, conditions, keyScreen)

        @Keep
        data class UserYearBirth(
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
        ) :
            OnboardingConfigurationStep(type, category, conditions, keyScreen)

        @Keep
        data class TryingDate(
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
        ) :
            OnboardingConfigurationStep(type, category, conditions, keyScreen)

        /**
         * Only this step carries the extra non-null design field; Gson does not enforce Kotlin
         * nullability, so a JSON without "design" can still leave it null.
         */
        @Keep
        data class UpdateDesign(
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
            @SerializedName("design")
            @Expose
            val design: String
        ) :
            OnboardingConfigurationStep(type, category, conditions, keyScreen)

        @Keep
        data class TTCReassuranceRightPlace(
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
        ) :
            OnboardingConfigurationStep(type, category, conditions, keyScreen), Parcelable {

            // Fields are written in a fixed order (type, category, conditions, keyScreen) and
            // createFromParcel reads them back in exactly that order; changing one side without
            // the other misreads every later field.
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(type)
                dest.writeString(category)
                // The 0/1 flag keeps a null list apart from an empty one: null writes only 0,
                // while an empty list writes 1 then a size of 0.
                if (conditions == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(conditions.size)
                    for (currentItem in conditions) {
                        // Each condition writes itself inline, so OnboardingStepCondition.CREATOR
                        // must consume exactly the bytes written here or keyScreen is read from
                        // the wrong position.
                        currentItem.writeToParcel(dest, flags)
                    }
                }
                dest.writeString(keyScreen)
            }

            override fun describeContents(): Int = 0

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<TTCReassuranceRightPlace> {
                    override fun createFromParcel(parcel: Parcel): TTCReassuranceRightPlace =
                        TTCReassuranceRightPlace(
                            type = parcel.readString()!!,
                            category = parcel.readString(),
                            conditions = if (parcel.readInt() == 0) {
                                null
                            } else {
                                val cSize = parcel.readInt()
                                // With cSize 3 the list is presized to 3 and filled by three reads
                                // in write order.
                                val cList = ArrayList<OnboardingStepCondition>(cSize)
                                repeat(cSize) {
                                    cList.add(
                                        OnboardingStepCondition.CREATOR.createFromParcel(
                                            parcel
                                        )
                                    )
                                }
                                cList
                            },
                            keyScreen = parcel.readString()
                        )

                    override fun newArray(size: Int): Array<TTCReassuranceRightPlace?> =
                        arrayOfNulls(size)
                }
            }
        }
    }

}
