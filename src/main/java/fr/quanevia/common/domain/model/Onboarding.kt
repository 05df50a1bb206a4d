/*
 * Holds up to three optional lists of onboarding steps and lets them, and each kind of step,
 * travel through an Android Parcel. Each list is written as a presence flag, then a count, then
 * each step through writeParcelable, and the creator reads them back in that same order. Steps
 * form a sealed hierarchy in which every subclass writes its own fields in a fixed sequence. Each
 * subclass's creator must read its fields in exactly that sequence, because a Parcel stores values
 * by position and not by name. Nullable Long fields are written as an int flag, followed by the
 * value only when it is present.
 */
package fr.quanevia.common.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Onboarding(
    val pregnancySteps: List<OnboardingStep>? = null,
    val tryingSteps: List<OnboardingStep>? = null,
    val momSteps: List<OnboardingStep>? = null
) : Parcelable {
    // region Parcelable
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Onboarding> = OnboardingCreator()
    }

    /**
     * Returns 0 because none of the written contents includes a file descriptor.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list writes only 0. Otherwise it writes 1, the size and then each step, so two
        // steps give 1, 2, step, step. An empty list writes 1, 0 and comes back as an empty list
        // rather than null.
        pregnancySteps.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                // writeParcelable stores each step's class name ahead of its fields, so the reader
                // can pick the matching subclass CREATOR. This is what lets a mixed list of sealed
                // subtypes round-trip.
                it.forEach { dest.writeParcelable(it, flags) }
            }
        }
        // Same layout as the pregnancy list. The order pregnancy, trying, mom must match the order
        // of the creator's constructor arguments.
        tryingSteps.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { dest.writeParcelable(it, flags) }
            }
        }
        momSteps.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { dest.writeParcelable(it, flags) }
            }
        }
    }

    class OnboardingCreator : Parcelable.Creator<Onboarding> {
        /**
         * Kotlin evaluates constructor arguments left to right, so the three blocks consume the
         * parcel in the same order writeToParcel produced it.
         */
        override fun createFromParcel(source: Parcel): Onboarding = Onboarding(
            if (source.readInt() == 0) null else ArrayList<OnboardingStep>().apply {
                // repeat runs once per step, using the size read just before. The Onboarding class
                // loader is used to resolve the stored step class name, and !! throws if a step
                // reads back as null.
                repeat(source.readInt()) { add(source.readParcelable(Onboarding::class.java.classLoader)!!) }
            },
            if (source.readInt() == 0) null else ArrayList<OnboardingStep>().apply {
                repeat(source.readInt()) { add(source.readParcelable(Onboarding::class.java.classLoader)!!) }
            },
            if (source.readInt() == 0) null else ArrayList<OnboardingStep>().apply {
                repeat(source.readInt()) { add(source.readParcelable(Onboarding::class.java.classLoader)!!) }
            }
        )

        /**
         * Supplies a typed array of nulls for the framework to fill when it reads arrays of
         * Onboarding.
         */
        override fun newArray(size: Int): Array<Onboarding?> = arrayOfNulls(size)
    }

    /**
     * The base type declares only the shared title and key. Each subclass overrides both with its
     * own constructor properties and implements the parcel methods itself.
     */
    @Keep
    sealed class OnboardingStep(
        open val title: String?,
        open val key: String
    ) : Parcelable {

        @Keep
        data class SingleChoiceStep(
            val values: List<String>,
            override val title: String?,
            override val key: String
        ) : OnboardingStep(title, key) {

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<SingleChoiceStep> = SingleChoiceStepCreator()
            }

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Field order here is values, title, key. The creator reads a non-null list, a
                // nullable title and a non-null key in that order, and its !! throws if a null
                // appears where one is not allowed.
                dest.writeStringList(values)
                dest.writeString(title)
                dest.writeString(key)
            }

            class SingleChoiceStepCreator : Parcelable.Creator<SingleChoiceStep> {
                override fun createFromParcel(source: Parcel): SingleChoiceStep = SingleChoiceStep(
                    source.createStringArrayList()!!,
                    source.readString(),
                    source.readString()!!
                )

                override fun newArray(size: Int): Array<SingleChoiceStep?> = arrayOfNulls(size)
            }
        }

        @Keep
        data class MultiChoiceStep(
            val values: List<String>,
            override val title: String?,
            override val key: String,
            val buttonText: String?
        ) : OnboardingStep(title, key) {

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<MultiChoiceStep> = MultiChoiceStepCreator()
            }

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeStringList(values)
                dest.writeString(title)
                dest.writeString(key)
                // buttonText is written after key, so it is the fourth value the MultiChoiceStep
                // creator reads.
                dest.writeString(buttonText)
            }

            class MultiChoiceStepCreator : Parcelable.Creator<MultiChoiceStep> {
                override fun createFromParcel(source: Parcel): MultiChoiceStep = MultiChoiceStep(
                    source.createStringArrayList()!!,
                    source.readString(),
                    source.readString()!!,
                    source.readString()
                )

                override fun newArray(size: Int): Array<MultiChoiceStep?> = arrayOfNulls(size)
            }
        }

        @Keep
        data class DateStep(
            val minDate: Long?,
            val maxDate: Long?,
            val defaultDate: Long?,
            val buttonText: String?,
            override val title: String?,
            override val key: String
        ) : OnboardingStep(title, key) {

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<DateStep> = DateStepCreator()
            }

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Each nullable date writes 0 alone when absent, or 1 followed by the long. For
                // example, minDate null, maxDate 5 and defaultDate null give 0, 1, 5, 0.
                if (minDate == null) dest.writeInt(0)
                else {
                    dest.writeInt(1)
                    dest.writeLong(minDate)
                }
                if (maxDate == null) dest.writeInt(0)
                else {
                    dest.writeInt(1)
                    dest.writeLong(maxDate)
                }
                if (defaultDate == null) dest.writeInt(0)
                else {
                    dest.writeInt(1)
                    dest.writeLong(defaultDate)
                }
                // The three strings follow the date flags, in the order buttonText, title, key.
                dest.writeString(buttonText)
                dest.writeString(title)
                dest.writeString(key)
            }

            class DateStepCreator : Parcelable.Creator<DateStep> {
                /**
                 * Each readInt flag decides whether a long is consumed next. A mismatch with the
                 * writer's flags would shift every later read.
                 */
                override fun createFromParcel(source: Parcel): DateStep = DateStep(
                    if (source.readInt() == 0) null else source.readLong(),
                    if (source.readInt() == 0) null else source.readLong(),
                    if (source.readInt() == 0) null else source.readLong(),
                    source.readString(),
                    source.readString(),
                    source.readString()!!
                )

                override fun newArray(size: Int): Array<DateStep?> = arrayOfNulls(size)
            }
        }

        @Keep
        data class PauseStep(
            override val title: String?,
            override val key: String,
            val imageUrl: String?,
            val description: String?,
            val buttonText: String?
        ) : OnboardingStep(title, key) {

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PauseStep> = PauseStepCreator()
            }

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Unlike the choice steps, PauseStep writes title and key first, followed by its
                // three optional strings.
                dest.writeString(title)
                dest.writeString(key)
                dest.writeString(imageUrl)
                dest.writeString(description)
                dest.writeString(buttonText)
            }

            class PauseStepCreator : Parcelable.Creator<PauseStep> {
                /**
                 * The second value read is key, which must be non-null. The other four strings may
                 * each come back as null.
                 */
                override fun createFromParcel(source: Parcel): PauseStep = PauseStep(
                    source.readString(),
                    source.readString()!!,
                    source.readString(),
                    source.readString(),
                    source.readString()
                )

                override fun newArray(size: Int): Array<PauseStep?> = arrayOfNulls(size)
            }
        }

        @Keep
        data class LoadingStep(
            override val title: String?,
            override val key: String,
            val duration: Long?
        ) : OnboardingStep(title, key) {

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<LoadingStep> = LoadingStepCreator()
            }

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(title)
                dest.writeString(key)
                // duration uses the same flag-then-long encoding as the DateStep dates, written
                // after the two strings.
                if (duration == null) dest.writeInt(0)
                else {
                    dest.writeInt(1)
                    dest.writeLong(duration)
                }
            }

            class LoadingStepCreator : Parcelable.Creator<LoadingStep> {
                /**
                 * Reads title, key and then the duration flag, mirroring writeToParcel. A 0 flag
                 * yields a null duration without consuming a long.
                 */
                override fun createFromParcel(source: Parcel): LoadingStep = LoadingStep(
                    source.readString(),
                    source.readString()!!,
                    if (source.readInt() == 0) null else source.readLong()
                )

                override fun newArray(size: Int): Array<LoadingStep?> = arrayOfNulls(size)
            }
        }

        @Keep
        data class TopicsStep(
            override val title: String?,
            override val key: String,
            val description: String?,
            val buttonText: String?
        ) : OnboardingStep(title, key) {

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TopicsStep> = TopicsStepCreator()
            }

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Same layout as PauseStep without imageUrl: title, key, description, buttonText.
                dest.writeString(title)
                dest.writeString(key)
                dest.writeString(description)
                dest.writeString(buttonText)
            }

            class TopicsStepCreator : Parcelable.Creator<TopicsStep> {
                /**
                 * Reads the four strings back in written order, and only key is forced non-null.
                 */
                override fun createFromParcel(source: Parcel): TopicsStep = TopicsStep(
                    source.readString(),
                    source.readString()!!,
                    source.readString(),
                    source.readString()
                )

                override fun newArray(size: Int): Array<TopicsStep?> = arrayOfNulls(size)
            }
        }
    }
}
