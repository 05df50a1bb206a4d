/*
 * Models onboarding steps as they arrive in JSON, with one data class per step kind under a sealed
 * parent that holds the shared title and key. Each subclass maps itself to its domain step through
 * toEntity, copying its fields across and, for dates, parsing the strings first. Each subclass
 * also implements Parcelable by hand. Its writeToParcel and its CREATOR must handle the same
 * fields in the same order, because a parcel carries values without names. EmptyStepResponse is a
 * single shared instance with no step data.
 */
package fr.quanevia.common.data.model.response

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import fr.quanevia.common.domain.model.Onboarding.OnboardingStep.DateStep
import fr.quanevia.common.domain.model.Onboarding.OnboardingStep.LoadingStep
import fr.quanevia.common.domain.model.Onboarding.OnboardingStep.MultiChoiceStep
import fr.quanevia.common.domain.model.Onboarding.OnboardingStep.PauseStep
import fr.quanevia.common.domain.model.Onboarding.OnboardingStep.SingleChoiceStep
import fr.quanevia.common.domain.model.Onboarding.OnboardingStep.TopicsStep

import dateutil.DateParser

@Keep
sealed class OnboardingStepResponse(

    @SerializedName("title")
    open val title: String? = null,

    @SerializedName("key")
    open val key: String = "",

) : Parcelable {

    companion object {

        const val JSON_TYPE_KEY = "type"

    }

    @Keep
    data class DateStepResponse(

        @SerializedName("min_date")
        val minDate: String?,

        @SerializedName("max_date")
        val maxDate: String?,

        @SerializedName("default_date")
        val defaultDate: String?,

        @SerializedName("button_text")
        val buttonText: String?,

        ) : OnboardingStepResponse(), Parcelable {

        /**
         * A null from DateParser stays null through each safe call instead of throwing, so the
         * minimum, maximum and default of the DateStep can each be missing on their own.
         */
        fun toEntity(): DateStep {
            // The parser takes nullable input and yields null for missing or invalid dates
            val min = DateParser.parse(minDate)?.time
            val max = DateParser.parse(maxDate)?.time
            val default = DateParser.parse(defaultDate)?.time

            return DateStep(
                min,
                max,
                default,
                buttonText,
                title,
                key,
            )
        }

        /**
         * Naming the companion CREATOR makes Kotlin emit a static CREATOR field on this class,
         * which is where Android looks for the creator. The four reads follow writeToParcel's
         * order: minDate, maxDate, defaultDate, then buttonText. Reordering either side would
         * silently swap values between fields.
         */
        companion object CREATOR : Parcelable.Creator<DateStepResponse> {
            override fun createFromParcel(parcel: Parcel) = DateStepResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<DateStepResponse?> = arrayOfNulls(size)
        }

        /**
         * Returns 0 because none of the fields is a file descriptor.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(minDate)
            parcel.writeString(maxDate)
            parcel.writeString(defaultDate)
            parcel.writeString(buttonText)
        }
    }

    @Keep
    data class SingleChoiceStepResponse(

        @SerializedName("values")
        val values: List<String>,

        ) : OnboardingStepResponse(), Parcelable {

        fun toEntity(): SingleChoiceStep = SingleChoiceStep(
            values = values,
            title = title,
            key = key,
        )

        companion object CREATOR : Parcelable.Creator<SingleChoiceStepResponse> {
            // The !! relies on writeToParcel always writing the list from the non-nullable values
            // property. A parcel that held a null list here would throw.
            override fun createFromParcel(parcel: Parcel) =
                SingleChoiceStepResponse(parcel.createStringArrayList()!!)

            override fun newArray(size: Int): Array<SingleChoiceStepResponse?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeStringList(values)
        }
    }

    @Keep
    data class MultiChoiceStepResponse(

        @SerializedName("values")
        val values: List<String>,

        @SerializedName("button_text")
        val buttonText: String?,

        ) : OnboardingStepResponse(), Parcelable {

        fun toEntity(): MultiChoiceStep = MultiChoiceStep(
            values = values,
            buttonText = buttonText,
            title = title,
            key = key,
        )

        companion object CREATOR : Parcelable.Creator<MultiChoiceStepResponse> {
            // Reads the list before the button text, mirroring the write order in writeToParcel.
            override fun createFromParcel(parcel: Parcel) = MultiChoiceStepResponse(
                parcel.createStringArrayList()!!,
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<MultiChoiceStepResponse?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeStringList(values)
            parcel.writeString(buttonText)
        }
    }

    @Keep
    data class PauseStepResponse(

        @SerializedName("image_url")
        val imageUrl: String?,

        @SerializedName("description")
        val description: String?,

        @SerializedName("button_text")
        val buttonText: String?,

        ) : OnboardingStepResponse(), Parcelable {

        fun toEntity(): PauseStep = PauseStep(
            title = title,
            key = key,
            imageUrl = imageUrl,
            description = description,
            buttonText = buttonText,
        )

        companion object CREATOR : Parcelable.Creator<PauseStepResponse> {
            // Reads must follow writeToParcel's order: image URL, then description, then button
            // text.
            override fun createFromParcel(parcel: Parcel) = PauseStepResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<PauseStepResponse?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(imageUrl)
            parcel.writeString(description)
            parcel.writeString(buttonText)
        }
    }

    @Keep
    data class LoadingStepResponse(

        @SerializedName("duration")
        val duration: Long?,

        ) : OnboardingStepResponse(), Parcelable {

        fun toEntity(): LoadingStep = LoadingStep(
            title = title,
            key = key,
            duration = duration,
        )

        companion object CREATOR : Parcelable.Creator<LoadingStepResponse> {
            override fun createFromParcel(parcel: Parcel) = LoadingStepResponse(
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() }
            )

            override fun newArray(size: Int): Array<LoadingStepResponse?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A nullable Long has no direct Parcel write, so a flag int goes first: 0 alone for
            // null, or 1 followed by the value.
            if (duration == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(duration)
            }
        }
    }

    /**
     * Both fields default to null, so this step can be built with no arguments.
     */
    @Keep
    data class TopicsStepResponse(

        @SerializedName("description")
        val description: String? = null,

        @SerializedName("button_text")
        val buttonText: String? = null,

        ) : OnboardingStepResponse(), Parcelable {

        fun toEntity(): TopicsStep = TopicsStep(
            title = title,
            key = key,
            description = description,
            buttonText = buttonText,
        )

        companion object CREATOR : Parcelable.Creator<TopicsStepResponse> {

            // Reads description before button text, matching writeToParcel.
            override fun createFromParcel(parcel: Parcel) = TopicsStepResponse(
                parcel.readString(),
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<TopicsStepResponse?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(description)
            parcel.writeString(buttonText)
        }

    }

    /**
     * A singleton with the empty key and no fields of its own. Unlike the other steps, it has no
     * toEntity.
     */
    object EmptyStepResponse : OnboardingStepResponse(key = ""),
        Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes one int that createFromParcel reads and discards, which keeps the reads and
            // writes balanced.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<EmptyStepResponse> {
            override fun createFromParcel(parcel: Parcel): EmptyStepResponse {
                parcel.readInt()
                // Returns the existing singleton rather than a new instance, so identity checks
                // against EmptyStepResponse still hold after unparceling.
                return EmptyStepResponse
            }

            override fun newArray(size: Int): Array<EmptyStepResponse?> {
                return arrayOfNulls(size)
            }
        }

    }
}
