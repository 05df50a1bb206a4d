package fr.quanevia.common.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class OnboardingConfiguration {

    /**
     * Each subclass redeclares the shared fields with SerializedName so Gson can fill them; the
     * base constructor parameters only carry the values up.
     */
    @Keep
    sealed class OnboardingConfigurationStep constructor(
        open val type: String,
        open val category: String?,
        open val conditions: List<OnboardingStepCondition>?,
        open val keyScreen: String?
    ) {

        /**
         * The three trimester lists are not nullable, yet Gson can still leave them null when the
         * JSON omits a key, since it does not call this constructor.
         */
        @Keep
        data class Symptoms constructor(
            @SerializedName("type") @Expose override val type: String,
            @SerializedName("category") @Expose override val category: String?,
            @SerializedName("conditions") @Expose override val conditions: List<OnboardingStepCondition>?,
            @SerializedName("key_screen") @Expose override val keyScreen: String?,
            @SerializedName("title") @Expose val title: String,
            @SerializedName("first_trimester") @Expose val firstTrimester: List<Symptom>,
            @SerializedName("second_trimester") @Expose val secondTrimester: List<Symptom>,
            @SerializedName("third_trimester") @Expose val thirdTrimester: List<Symptom>
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen) {

            @Keep
            data class Symptom constructor(
                @SerializedName("percentage") @Expose val percentage: Int,
                @SerializedName("symptom") @Expose val symptom: String,
                @SerializedName("key") @Expose val key: String
            ) : Parcelable {

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<Symptom> = object : Parcelable.Creator<Symptom> {
                        // Reads percentage, symptom and key in the same order writeToParcel writes
                        // them; symptom and key must not be null or unparcelling throws.
                        override fun createFromParcel(parcel: Parcel): Symptom =
                            Symptom(parcel.readInt(), parcel.readString()!!, parcel.readString()!!)

                        override fun newArray(size: Int): Array<Symptom?> = arrayOfNulls(size)
                    }
                }

                override fun describeContents(): Int = 0

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(percentage)
                    parcel.writeString(symptom)
                    parcel.writeString(key)
                }
            }
        }

        @Keep
        data class SymptomsInformation constructor(
            @SerializedName("type") @Expose override val type: String,
            @SerializedName("category") @Expose override val category: String?,
            @SerializedName("conditions") @Expose override val conditions: List<OnboardingStepCondition>?,
            @SerializedName("key_screen") @Expose override val keyScreen: String?
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen)

        @Keep
        data class TTCReassuranceRating constructor(
            @SerializedName("type") @Expose override val type: String,
            @SerializedName("category") @Expose override val category: String?,
            @SerializedName("conditions") @Expose override val conditions: List<OnboardingStepCondition>?,
            @SerializedName("key_screen") @Expose override val keyScreen: String?,
            @SerializedName("title") @Expose val title: String
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen), Parcelable {

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TTCReassuranceRating> = object :
                    Parcelable.Creator<TTCReassuranceRating> {
                    // Fields are read back in the exact order writeToParcel writes them: type,
                    // category, presence flag, size, conditions, keyScreen, title; reordering
                    // either side desynchronises the parcel.
                    override fun createFromParcel(parcel: Parcel): TTCReassuranceRating {
                        val type = parcel.readString()
                        val category = parcel.readString()
                        // A leading 0 marks a null condition list, otherwise its size follows
                        val conditions: ArrayList<OnboardingStepCondition>?
                        if (parcel.readInt() == 0) {
                            conditions = null
                        } else {
                            val size = parcel.readInt()
                            conditions = ArrayList(size)
                            repeat(size) {
                                conditions.add(OnboardingStepCondition.CREATOR.createFromParcel(parcel))
                            }
                        }
                        val keyScreen = parcel.readString()
                        val title = parcel.readString()
                        // type and title are non-null in the constructor, so a parcel whose
                        // strings are null there fails here with a NullPointerException.
                        return TTCReassuranceRating(type!!, category, conditions, keyScreen, title!!)
                    }

                    override fun newArray(size: Int): Array<TTCReassuranceRating?> = arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int = 0

            /**
             * Mirrors createFromParcel field by field; any field added here must be read at the
             * same position there.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type)
                parcel.writeString(category)
                val conditions = this.conditions
                if (conditions == null) {
                    parcel.writeInt(0)
                } else {
                    // The flag 1 is written before the size so the reader can tell an empty list
                    // from a null one: an empty list writes 1 then 0, a null list writes only 0.
                    parcel.writeInt(1)
                    parcel.writeInt(conditions.size)
                    for (condition in conditions) {
                        // Each condition is written in place rather than as a Parcelable with a
                        // class name, so the reader must use OnboardingStepCondition.CREATOR
                        // directly.
                        condition.writeToParcel(parcel, flags)
                    }
                }
                parcel.writeString(keyScreen)
                parcel.writeString(title)
            }
        }
    }
}
