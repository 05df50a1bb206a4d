/*
 * Models an onboarding configuration read from JSON through Gson annotations: three optional names
 * and a list of steps. Each step is a subclass of the sealed OnboardingConfigurationStep, and all
 * of them share type, category, conditions and keyScreen. Some step classes, and some of the small
 * item classes they hold, implement Parcelable by hand so they can be written to and read back
 * from an Android Parcel. Each hand-written writer and its matching reader must handle the fields
 * in exactly the same order. Those writers share one layout for the nullable conditions list: a
 * presence int, then a size, then each OnboardingStepCondition written by its own writeToParcel.
 * Two step classes get generated Parcelable code from kotlinx.parcelize instead.
 */
package fr.quanevia.common.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField
import kotlinx.parcelize.Parcelize


/**
 * Root of the parsed configuration. The three names are nullable, so JSON without those keys still
 * parses with nulls there. steps keeps the JSON array order, one entry per step object.
 */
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
     * Empty companion object; it gives OnboardingConfiguration.Companion as a receiver type for
     * companion extension functions.
     */
    companion object

    @Keep
    data class OnboardingTimelineConfiguration(@Expose @SerializedName("type") val type: String,
                                               @Expose @SerializedName("title") val title: String)

    /**
     * Base of every step kind. The four shared properties are open so that each data subclass can
     * redeclare them with its own Gson annotations and pass the same values up. Because the class
     * is sealed, a when expression over a step can be exhaustive. Adding a subclass makes such
     * expressions fail to compile until they cover the new kind.
     */
    @Keep
    sealed class OnboardingConfigurationStep(
        open val type: String,
        open val category: String?,
        open val conditions: List<OnboardingStepCondition>?,
        open val keyScreen: String?
    ) {
        /**
         * Holds only the four shared fields. It does not implement Parcelable, so it cannot be put
         * in a Parcel as it stands.
         */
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
        /**
         * Shared fields only, with no parcel support. Equality, as for every data class here,
         * compares all four constructor properties.
         */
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
        /**
         * Shared fields only. Its JSON shape is the same as BabyFirstname, so only the Kotlin type
         * tells the two apart.
         */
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
         * Step with a required title and subtitle, plus hand-written Parcelable support. Its
         * createFromParcel and writeToParcel list the fields in the same sequence.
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
                        // Reads the fields back in the order writeToParcel wrote them. Kotlin
                        // evaluates named arguments in the order they appear at the call, not in
                        // parameter order, so moving one of these lines changes which parcel value
                        // it receives even though the code still compiles. type, title and
                        // subtitle use !!. They are written from non-null properties, so parcels
                        // made by writeToParcel hold non-null strings there.
                        return BabyMilestones(
                            type = parcel.readString()!!,
                            category = parcel.readString(),
                            conditions = if (parcel.readInt() == 0) null else {
                                // Reached only after a nonzero flag; the next int is the count.
                                // For example, two conditions arrive as the ints 1 and 2 followed
                                // by two condition records.
                                val size = parcel.readInt()
                                // Presized to the count so the list does not grow while it is
                                // filled.
                                val conditions = ArrayList<OnboardingStepCondition>(size)
                                for (i in 0 until size) {
                                    // Each condition reads its own string list, which moves the
                                    // parcel position past it before the next read.
                                    conditions.add(OnboardingStepCondition.CREATOR.createFromParcel(parcel))
                                }
                                conditions
                            },
                            keyScreen = parcel.readString(),
                            title = parcel.readString()!!,
                            subtitle = parcel.readString()!!,
                        )
                    }

                    // Required by Parcelable.Creator to build typed arrays; every slot starts as
                    // null.
                    override fun newArray(size: Int): Array<BabyMilestones?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            // Zero means the parcel carries no file descriptors. Every describeContents in this
            // file returns the same value.
            override fun describeContents(): Int = 0
            // Layout: type, category, the conditions block, keyScreen, title, subtitle. A new
            // field has to go at the same position here and in createFromParcel, or every later
            // read shifts by one.
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(this.type)
                dest.writeString(this.category)
                // A null list writes only 0. An empty list writes 1 and then 0, so reading it back
                // gives an empty list rather than null.
                if (this.conditions == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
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

        /**
         * Video step with a required video, an optional title and continueButton, and a
         * showBackButton flag. Parcel support goes through the secondary constructor below and a
         * companion named CREATOR.
         */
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
             * Kotlin evaluates constructor arguments left to right, and that is what lines these
             * reads up with writeToParcel. Reordering the arguments breaks the pairing. The fifth
             * read is video and uses !!, because video is non-null when written.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString(),
                // A flag tells whether the conditions list was written, then its size and items follow
                if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                    // List(size) runs this lambda once for each index in ascending order, so the
                    // conditions come back in the order they were written.
                    OnboardingStepCondition.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )

            /**
             * After the conditions block this writes keyScreen, video, title and continueButton,
             * matching the four string reads in the constructor.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {

                parcel.writeString(type)
                parcel.writeString(category)
                if (conditions == null) {
                    parcel.writeInt(0)
                }
                else {
                    parcel.writeInt(1)
                    parcel.writeInt(conditions.size)
                    conditions.forEach {
                        it.writeToParcel(parcel, flags)
                    }
                }
                parcel.writeString(keyScreen)
                parcel.writeString(video)
                parcel.writeString(title)
                parcel.writeString(continueButton)
                // The flag is stored as the int 1 or 0, and reading treats any nonzero int as
                // true.
                parcel.writeInt(if (showBackButton) 1 else 0)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Naming the companion CREATOR makes the generated static CREATOR field hold this
             * object, which is the form Android needs for Parcelable lookup.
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

        /**
         * Shared fields only, with no parcel support.
         */
        @Keep
        data class ExpertSymptomsInformationVideo(
            @Expose @SerializedName("type") override val type: String,
            @Expose @SerializedName("category") override val category: String?,
            @Expose @SerializedName("conditions") override val conditions: List<OnboardingStepCondition>?,
            @Expose @SerializedName("key_screen") override val keyScreen: String?
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen)

        /**
         * Step with a title and a list of Fear entries. The step itself is not Parcelable, but
         * each Fear can be written to a Parcel on its own.
         */
        @Keep
        data class Fears(
            @Expose @SerializedName("type") override val type: String,
            @Expose @SerializedName("category") override val category: String?,
            @Expose @SerializedName("conditions") override val conditions: List<OnboardingStepCondition>?,
            @Expose @SerializedName("key_screen") override val keyScreen: String?,
            @Expose @SerializedName("title") val title: String,
            @Expose @SerializedName("fears") val fears: List<Fear>
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen) {
            /**
             * One fear entry: an Int percentage, a text and a key. Its parcel layout is the
             * percentage as an int, then text, then key.
             */
            @Keep
            data class Fear(
                @Expose @SerializedName("percentage") val percentage: Int,
                @Expose @SerializedName("text") val text: String,
                @Expose @SerializedName("key") val key: String
            ): Parcelable {
                /**
                 * The creator delegates to the secondary constructor, which does the actual
                 * reading.
                 */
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
                 * Reads an int and then two strings, in the same order writeToParcel writes them.
                 * The !! holds for parcels written from this class, because text and key are
                 * non-null.
                 */
                constructor(parcel: Parcel) : this(
                    parcel.readInt(), parcel.readString()!!, parcel.readString()!!
                )
                /**
                 * percentage is written as an int, so its reader must use readInt at the first
                 * position. readString there would misread every field that follows.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(percentage)
                    parcel.writeString(text)
                    parcel.writeString(key)
                }
            }
        }

        /**
         * Step whose goals are split across three trimester keys, each parsed into its own
         * non-null list of Goal, plus a title. The step itself has no parcel support.
         */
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
            override val conditions: List<OnboardingStepCondition>?,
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

            /**
             * A goal text with its key, Parcelable as two strings in that order.
             */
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

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeString(this.text)
                    dest.writeString(this.key)
                }

                companion object CREATOR : Parcelable.Creator<Goal> {
                    /**
                     * Left-to-right argument evaluation makes the first readString the text and
                     * the second the key, matching writeToParcel.
                     */
                    override fun createFromParcel(parcel: Parcel): Goal =
                        Goal(parcel.readString()!!, parcel.readString()!!)
                    override fun newArray(size: Int): Array<Goal?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Shared fields only. Unlike Goals, it carries no title or goal lists.
         */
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
            override val conditions: List<OnboardingStepCondition>?,
            @SerializedName("key_screen")
            @Expose
            override val keyScreen: String?,
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen)

        /**
         * Title and subtitle are both required strings. The class is not Parcelable, unlike
         * PregnancyExpertInformation, which has the same fields.
         */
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
            override val conditions: List<OnboardingStepCondition>?,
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

        /**
         * Shared fields only, with no parcel support.
         */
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
            override val conditions: List<OnboardingStepCondition>?,
            @SerializedName("key_screen")
            @Expose
            override val keyScreen: String?,
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen)

        /**
         * Shared fields only. Its four properties are declared on single lines, but they use the
         * same keys as the other steps.
         */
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

        /**
         * Same generated Parcelable approach, covering only the four shared fields. The conditions
         * list can be written because OnboardingStepCondition is Parcelable.
         */
        @Keep
        @Parcelize
        data class MenstruationCyclePrediction(
            @Expose @SerializedName("type") override val type: String,
            @Expose @SerializedName("category") override val category: String?,
            @Expose @SerializedName("conditions") override val conditions: List<OnboardingStepCondition>?,
            @Expose @SerializedName("key_screen") override val keyScreen: String?) : OnboardingConfigurationStep(type, category, conditions, keyScreen), Parcelable

        /**
         * Shared fields only, with no parcel support.
         */
        @Keep
        data class GoalsLoader(
            @Expose @SerializedName("type") override val type: String,
            @Expose @SerializedName("category") override val category: String?,
            @Expose @SerializedName("conditions") override val conditions: List<OnboardingStepCondition>?,
            @Expose @SerializedName("key_screen") override val keyScreen: String?) : OnboardingConfigurationStep(type, category, conditions,
            keyScreen)

        /**
         * Pause screen with a required title and optional placeholder, subtitle, image, lottie and
         * button. title is a var, so it can be reassigned after construction. Because it is a data
         * class constructor property, changing it also changes equals and hashCode.
         */
        @Keep
        data class Pause(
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
                var title: String,
                @Expose
                @SerializedName("title_placeholder")
                val titlePlaceholder: String?,
                @Expose
                @SerializedName("subtitle")
                val subtitle: String?,
                @Expose
                @SerializedName("image")
                val image: String?,
                @Expose
                @SerializedName("lottie")
                val lottie: String?,
                @Expose
                @SerializedName("button")
                val button: String?
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen), Parcelable {

            // Layout: type, category, conditions block, keyScreen, title, titlePlaceholder,
            // subtitle, image, lottie, button. Every field after the conditions block is a string,
            // so a one-position shift would move values between fields without any error.
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type)
                parcel.writeString(category)
                // Conditions: presence flag, then size and each item
                val conditions = conditions
                // The local copy shadows the property and gives the null check and the loop one
                // stable reference.
                if (conditions == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(conditions.size)
                    for (condition in conditions) {
                        condition.writeToParcel(parcel, flags)
                    }
                }
                parcel.writeString(keyScreen)
                parcel.writeString(title)
                parcel.writeString(titlePlaceholder)
                parcel.writeString(subtitle)
                parcel.writeString(image)
                parcel.writeString(lottie)
                parcel.writeString(button)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Pause> {
                    // Reads each value into a local in write order and then builds the Pause. type
                    // and title are asserted non-null because writeToParcel stores them from
                    // non-null properties.
                    override fun createFromParcel(parcel: Parcel): Pause {
                        val type = parcel.readString()
                        val category = parcel.readString()
                        val conditions = if (parcel.readInt() == 0) {
                            null
                        } else {
                            val size = parcel.readInt()
                            val list = ArrayList<OnboardingStepCondition>(size)
                            var i = 0
                            // The loop stops when i equals size. For size 3 it reads conditions at
                            // i = 0, 1 and 2, and for size 0 it reads nothing.
                            while (i != size) {
                                list.add(OnboardingStepCondition.CREATOR.createFromParcel(parcel))
                                i++
                            }
                            list
                        }
                        val keyScreen = parcel.readString()
                        val title = parcel.readString()
                        val titlePlaceholder = parcel.readString()
                        val subtitle = parcel.readString()
                        val image = parcel.readString()
                        val lottie = parcel.readString()
                        val button = parcel.readString()
                        // The arguments here are locals that have already been read, so their
                        // order only has to match the constructor's parameter order, not the
                        // parcel's.
                        return Pause(type!!, category, conditions, keyScreen, title!!, titlePlaceholder, subtitle, image, lottie, button)
                    }

                    override fun newArray(size: Int): Array<Pause?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Step with a required title and an optional subtitle, and hand-written parcel support.
         * The layout matches BabyMilestones except that subtitle may be null.
         */
        @Keep
        data class MenstruationLastPeriodStart(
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
                val subtitle: String?
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen), Parcelable {

            /**
             * Layout: type, category, conditions block, keyScreen, title, subtitle. The creator
             * below reads this same sequence.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type)
                parcel.writeString(category)
                // Conditions: presence flag, then size and each item
                val conditions = conditions
                if (conditions == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(conditions.size)
                    for (condition in conditions) {
                        condition.writeToParcel(parcel, flags)
                    }
                }
                parcel.writeString(keyScreen)
                parcel.writeString(title)
                parcel.writeString(subtitle)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<MenstruationLastPeriodStart> {
                    // subtitle is read without !!, so a null written from the nullable property
                    // comes back as null.
                    override fun createFromParcel(parcel: Parcel): MenstruationLastPeriodStart {
                        val type = parcel.readString()
                        val category = parcel.readString()
                        val conditions = if (parcel.readInt() == 0) {
                            null
                        } else {
                            val size = parcel.readInt()
                            val list = ArrayList<OnboardingStepCondition>(size)
                            var i = 0
                            // Runs size times, one condition per pass; a size of 0 leaves the list
                            // empty.
                            while (i != size) {
                                list.add(OnboardingStepCondition.CREATOR.createFromParcel(parcel))
                                i++
                            }
                            list
                        }
                        val keyScreen = parcel.readString()
                        val title = parcel.readString()
                        val subtitle = parcel.readString()
                        return MenstruationLastPeriodStart(type!!, category, conditions, keyScreen, title!!, subtitle)
                    }

                    override fun newArray(size: Int): Array<MenstruationLastPeriodStart?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Shared fields only, with no parcel support.
         */
        @Keep
        data class Paywall(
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
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen)

        /**
         * A condition is a list of filter strings. Every hand-written step parcel embeds
         * conditions through this class's writeToParcel and CREATOR, so this layout is part of
         * theirs, and changing it changes all of them.
         */
        @Keep
        data class OnboardingStepCondition(
                @Expose
                @SerializedName("filters")
                val filters: List<String>
        ) : Parcelable {

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // writeStringList writes the count and then each string. Since filters is
                // non-null, the count is never the -1 that marks a null list.
                parcel.writeStringList(filters)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<OnboardingStepCondition> {
                    override fun createFromParcel(parcel: Parcel): OnboardingStepCondition {
                        // createStringArrayList returns null only for a written count of -1.
                        // writeToParcel never produces that for a non-null list, so !! holds for
                        // parcels made here.
                        return OnboardingStepCondition(parcel.createStringArrayList()!!)
                    }

                    override fun newArray(size: Int): Array<OnboardingStepCondition?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Shared fields only, with no parcel support.
         */
        @Keep
        data class PregnancyBabyName(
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
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen)

        /**
         * Step with a required title and subtitle, Parcelable through a secondary constructor and
         * an explicitly typed CREATOR.
         */
        @Keep
        data class PregnancyExpertInformation(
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
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen),
            Parcelable {
            companion object {

                /**
                 * Declaring the Parcelable.Creator type keeps CREATOR's static type fixed at the
                 * interface rather than the anonymous object.
                 */
                @JvmField
                val CREATOR: Parcelable.Creator<PregnancyExpertInformation> =
                    object : Parcelable.Creator<PregnancyExpertInformation> {
                        override fun createFromParcel(source: Parcel): PregnancyExpertInformation =
                            PregnancyExpertInformation(source)

                        override fun newArray(size: Int): Array<PregnancyExpertInformation?> =
                            arrayOfNulls(size)
                    }
            }

            override fun describeContents() = 0

            /**
             * Layout: type, category, conditions block, keyScreen, title, subtitle. The
             * constructor at the end of the class reads it back.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(type)
                dest.writeString(category)
                // 0 marks a null list, 1 is followed by the size and the items
                if (conditions == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(conditions.size)
                    conditions.forEach {
                        it.writeToParcel(dest, flags)
                    }
                }
                dest.writeString(keyScreen)
                dest.writeString(title)
                dest.writeString(subtitle)
            }

            /**
             * Arguments are evaluated left to right, which matches writeToParcel. The ArrayList
             * has no capacity given, so it grows as conditions are added.
             */
            constructor(source: Parcel) : this(
                source.readString()!!,
                source.readString(),
                if (source.readInt() == 0) {
                    null
                } else {
                    ArrayList<OnboardingStepCondition>().apply {
                        // repeat reads the count once and then runs the body that many times. A
                        // count of 0 gives an empty list, which stays distinct from the null
                        // produced by a 0 flag.
                        repeat(source.readInt()) {
                            add(OnboardingStepCondition.CREATOR.createFromParcel(source))
                        }
                    }
                },
                source.readString(),
                source.readString()!!,
                source.readString()!!
            )
        }

        /**
         * Step with a title, a percent value kept as a String, and a sentence, with hand-written
         * parcel support.
         */
        @Keep
        data class Percent(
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
            @SerializedName("percent_value")
            val percentValue: String,
            @Expose
            @SerializedName("percent_sentence")
            val percentSentence: String,
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen),
            Parcelable {
            companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<Percent> = object : Parcelable.Creator<Percent> {
                    override fun createFromParcel(source: Parcel): Percent = Percent(source)

                    override fun newArray(size: Int): Array<Percent?> = arrayOfNulls(size)
                }
            }

            override fun describeContents() = 0

            /**
             * Layout: type, category, conditions block, keyScreen, title, percentValue,
             * percentSentence. The last three are non-null, which is why the constructor reads
             * them with !!.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(type)
                dest.writeString(category)
                // 0 marks a null list, 1 is followed by the size and the items
                if (conditions == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(conditions.size)
                    conditions.forEach {
                        it.writeToParcel(dest, flags)
                    }
                }
                dest.writeString(keyScreen)
                dest.writeString(title)
                dest.writeString(percentValue)
                dest.writeString(percentSentence)
            }

            /**
             * The three trailing reads fill title, percentValue and percentSentence in that order.
             * Swapping two of them would still compile and parse, because all three are strings.
             */
            constructor(source: Parcel) : this(
                source.readString()!!,
                source.readString(),
                if (source.readInt() == 0) {
                    null
                } else {
                    ArrayList<OnboardingStepCondition>().apply {
                        repeat(source.readInt()) {
                            add(OnboardingStepCondition.CREATOR.createFromParcel(source))
                        }
                    }
                },
                source.readString(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
        }

        /**
         * Shared fields only, with no parcel support.
         */
        @Keep
        data class PersonalizedProgramStart(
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
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen)

        /**
         * Holds a question and a list of score strings under "scores". It is not Parcelable.
         */
        @Keep
        data class BigQuestion(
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
            @SerializedName("question")
            val question: String,
            @Expose
            @SerializedName("scores")
            val scores: List<String>,
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen)

        /**
         * Shared fields only. SurveyStep.SurveyStepContent also declares a class named
         * PersonalizedProgram, so references from inside that scope resolve to the nested one.
         */
        @Keep
        data class PersonalizedProgram(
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
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen)

        /**
         * Survey step whose JSON key "contents" fills the property named data. Each element of the
         * list is a SurveyStepContent.
         */
        @Keep
        data class SurveyStep(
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
            @SerializedName("contents")
            val data: List<SurveyStepContent>,
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen) {

            // Sealed base for the survey contents, sharing a required title and an optional
            // subtitle that each subclass redeclares with its own annotations.
            @Keep
            sealed class SurveyStepContent(
                open val title: String,
                open val subtitle: String?,
            ) {

                /**
                 * Content with a list of answers, each held as a Kotlin Pair of two strings.
                 */
                @Keep
                data class Choice(
                    @Expose
                    @SerializedName("title")
                    override val title: String,
                    @Expose
                    @SerializedName("subtitle")
                    override val subtitle: String?,
                    @Expose
                    @SerializedName("answers")
                    val answers: List<Pair<String, String>>,
                ) : SurveyStepContent(title, subtitle)

                /**
                 * Inside SurveyStepContent, the simple name PersonalizedProgram refers to this
                 * class and not to the step of the same name. Code outside must qualify which one
                 * it means.
                 */
                @Keep
                data class PersonalizedProgram(
                    @Expose
                    @SerializedName("title")
                    override val title: String,
                    @Expose
                    @SerializedName("subtitle")
                    override val subtitle: String?,
                    @Expose
                    @SerializedName("temp_const")
                    val temp: String,
                ) : SurveyStepContent(title, subtitle)

                /**
                 * Same shape as the nested PersonalizedProgram, with temp read from "temp_const".
                 * Only the Kotlin type tells the two apart.
                 */
                @Keep
                data class DailyHistory(
                    @Expose
                    @SerializedName("title")
                    override val title: String,
                    @Expose
                    @SerializedName("subtitle")
                    override val subtitle: String?,
                    @Expose
                    @SerializedName("temp_const")
                    val temp: String,
                ) : SurveyStepContent(title, subtitle)

                /**
                 * Content holding a list of DisplayableDashboardItem under the key "items".
                 */
                @Keep
                data class Tracking(
                    @Expose
                    @SerializedName("title")
                    override val title: String,
                    @Expose
                    @SerializedName("subtitle")
                    override val subtitle: String?,
                    @Expose
                    @SerializedName("items")
                    val items: List<DisplayableDashboardItem>,
                ) : SurveyStepContent(title, subtitle)

                /**
                 * Again a title, an optional subtitle and temp from "temp_const"; it is a separate
                 * type so a when can branch on it.
                 */
                @Keep
                data class Objectives(
                    @Expose
                    @SerializedName("title")
                    override val title: String,
                    @Expose
                    @SerializedName("subtitle")
                    override val subtitle: String?,
                    @Expose
                    @SerializedName("temp_const")
                    val temp: String,
                ) : SurveyStepContent(title, subtitle)
            }
        }

        /**
         * Shared fields only, with no parcel support.
         */
        @Keep
        data class ChangeStarMessage(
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
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen)

        /**
         * Shared fields only, with no parcel support.
         */
        @Keep
        data class AugustineProfile(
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
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen)

        /**
         * Advice step with a required animation, title and subtitle, and a nullable titleColor. It
         * is not Parcelable.
         */
        @Keep
        data class ExpertAdvice(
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
            @SerializedName("animation")
            val animation: String,
            @Expose
            @SerializedName("title")
            val title: String,
            @Expose
            @SerializedName("title_color")
            val titleColor: String?,
            @Expose
            @SerializedName("subtitle")
            val subtitle: String,
        ) : OnboardingConfigurationStep(type, category, conditions, keyScreen)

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

        /**
         * Adds nbStep, parsed as an Int from "nb_step".
         */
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

        /**
         * Selection step with options and an Int range given by minSelection and maxSelection.
         * Nothing in this class compares the two bounds with each other or with options.size.
         * title is a var, and as a constructor property it is part of equals and hashCode.
         */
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

            // Layout: type, category, conditions block, keyScreen, title, titlePlaceholder,
            // subtitle, options count and items, maxSelection, minSelection.
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(type)
                dest.writeString(category)
                if (conditions == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(conditions.size)
                    conditions.forEach{ cond ->
                        cond.writeToParcel(dest, flags)
                    }
                }
                dest.writeString(keyScreen)
                dest.writeString(title)
                dest.writeString(titlePlaceholder)
                dest.writeString(subtitle)
                // options is non-null, so it gets no presence flag, only its size and then each
                // item. The reader takes the first int here directly as the count.
                dest.writeInt(options.size)
                options.forEach{ opt ->
                    opt.writeToParcel(dest, flags)
                }
                // maxSelection is written before minSelection, the same order as the constructor
                // parameters. The reader's last two readInt calls therefore fill them by position;
                // for example, a written 3 then 1 gives max 3 and min 1.
                dest.writeInt(maxSelection)
                dest.writeInt(minSelection)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<SurveyMultipleSelection> {
                    // Reads positionally in write order. title uses !!, while titlePlaceholder and
                    // subtitle may come back null. The options count is read inline, just before
                    // its items.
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

            // A selectable option with a value, a key and nullable breadcrumbs. It is written as
            // two strings and then a string list.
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
                    // writeStringList accepts null and records it as a -1 count, which
                    // createStringArrayList turns back into null. A missing breadcrumbs list
                    // therefore survives the round trip as null rather than as an empty list.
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

        /**
         * Single-choice step. image defaults to null and addImagePadding to false for Kotlin
         * callers that omit them. title is a var.
         */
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
                    // Reads in write order: type, category, the conditions flag and list,
                    // keyScreen, title, titlePlaceholder, options count and items, image, then the
                    // padding flag.
                    override fun createFromParcel(parcel: Parcel): SurveySingleSelection {
                        return SurveySingleSelection(
                            parcel.readString()!!,
                            parcel.readString(),
                            // A presence flag precedes the nullable conditions list
                            parcel.readInt().let {
                                // it is the flag that has already been read. Only a nonzero flag
                                // leads to reading a size, so a null list consumes one int and a
                                // present list consumes two plus its items.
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
                    // The return type is inferred as Array<SurveySingleSelection?> from
                    // arrayOfNulls.
                    override fun newArray(size: Int) = arrayOfNulls<SurveySingleSelection>(size)
                }
            }

            override fun describeContents() = 0
            /**
             * Layout: type, category, conditions block, keyScreen, title, titlePlaceholder,
             * options count and items, image, addImagePadding as the int 1 or 0.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(type)
                out.writeString(category)
                // The local copy gives the null check a stable reference for the smart cast in the
                // else branch.
                val stepConditions = conditions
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
                out.writeInt(options.size)
                options.forEach { it.writeToParcel(out, flags) }
                out.writeString(image)
                out.writeInt(if(addImagePadding) 1 else 0)
            }

            /**
             * Same fields and parcel layout as SurveyMultipleSelectionOption, but it is a distinct
             * type, so one cannot be passed where the other is expected.
             */
            @Keep
            data class SurveySingleSelectionOption(
                @Expose @SerializedName("value") val value: String,
                @Expose @SerializedName("key") val key: String,
                @Expose @SerializedName("breadcrumbs") val breadcrumbs: List<String>?
            ) : Parcelable {
                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<SurveySingleSelectionOption> {
                        // Two strings with !!, then the breadcrumbs list, which may come back null
                        // when null was written.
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
                override fun writeToParcel(out: Parcel, flags: Int) {
                    out.writeString(value)
                    out.writeString(key)
                    out.writeStringList(breadcrumbs)
                }
            }
        }

        /**
         * Enum with three constants, nested in the step hierarchy. Being an enum class, it is not
         * itself an OnboardingConfigurationStep.
         */
        enum class From {
            CREATION_STEPS,
            UPDATE,
            DEFAULT
        }

        /**
         * Step with a title and symptom lists for three trimester keys. The step has no parcel
         * support, though each Symptom does.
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

            /**
             * One symptom with an Int percentage, the symptom text and a key. Its parcel layout is
             * an int followed by two strings.
             */
            @Keep
            data class Symptom constructor(
                @SerializedName("percentage") @Expose val percentage: Int,
                @SerializedName("symptom") @Expose val symptom: String,
                @SerializedName("key") @Expose val key: String
            ) : Parcelable {

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<Symptom> = object : Parcelable.Creator<Symptom> {
                        // Left-to-right evaluation reads the int first and then symptom and key,
                        // matching writeToParcel.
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

        /**
         * Step with a required title, Parcelable through a hand-written CREATOR.
         */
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
                    // Reads type and category, then the conditions block, keyScreen and title.
                    // type and title are asserted non-null when the object is built.
                    override fun createFromParcel(parcel: Parcel): TTCReassuranceRating {
                        val type = parcel.readString()
                        val category = parcel.readString()
                        // A leading 0 marks a null condition list, otherwise its size follows
                        val conditions: ArrayList<OnboardingStepCondition>?
                        if (parcel.readInt() == 0) {
                            conditions = null
                        } else {
                            // conditions is declared without an initializer and assigned once in
                            // each branch, so it can stay a val.
                            val size = parcel.readInt()
                            conditions = ArrayList(size)
                            // For a size of 2 this reads two conditions in order; the capacity
                            // given to ArrayList matches that count.
                            repeat(size) {
                                conditions.add(OnboardingStepCondition.CREATOR.createFromParcel(parcel))
                            }
                        }
                        val keyScreen = parcel.readString()
                        val title = parcel.readString()
                        return TTCReassuranceRating(type!!, category, conditions, keyScreen, title!!)
                    }

                    override fun newArray(size: Int): Array<TTCReassuranceRating?> = arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int = 0

            /**
             * Layout: type, category, conditions block, keyScreen, title, matching the reads
             * above.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type)
                parcel.writeString(category)
                // The local copy shadows the property so the null check and the loop use one
                // stable reference.
                val conditions = this.conditions
                if (conditions == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(conditions.size)
                    for (condition in conditions) {
                        condition.writeToParcel(parcel, flags)
                    }
                }
                parcel.writeString(keyScreen)
                parcel.writeString(title)
            }
        }

        /**
         * Shared fields only, with no parcel support.
         */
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

        /**
         * Shared fields only, with no parcel support.
         */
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

        /**
         * Shared fields only, with no parcel support.
         */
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
         * Adds a required design string read from "design".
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

        /**
         * Parcelable step with only the shared fields. Its parcel ends with keyScreen, right after
         * the conditions block.
         */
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

            // Layout: type, category, conditions block, keyScreen. The creator below reads the
            // same four parts.
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(type)
                dest.writeString(category)
                if (conditions == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(conditions.size)
                    for (currentItem in conditions) {
                        currentItem.writeToParcel(dest, flags)
                    }
                }
                dest.writeString(keyScreen)
            }

            override fun describeContents(): Int = 0

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<TTCReassuranceRightPlace> {
                    // Named arguments are evaluated in the order written, which matches the write
                    // order here. type uses !!, and the other three may be null.
                    override fun createFromParcel(parcel: Parcel): TTCReassuranceRightPlace =
                        TTCReassuranceRightPlace(
                            type = parcel.readString()!!,
                            category = parcel.readString(),
                            conditions = if (parcel.readInt() == 0) {
                                null
                            } else {
                                val cSize = parcel.readInt()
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

        /**
         * Shared fields only, with no parcel support.
         */
        @Keep
        data class ChildBirthDate(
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
         * Shared fields only, with no parcel support.
         */
        @Keep
        data class BabyPreterm(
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
         * Shared fields only, with no parcel support.
         */
        @Keep
        data class CreateAccount(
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
         * Shared fields only, with no parcel support.
         */
        @Keep
        data class Congrats(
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
         * Shared fields only, with no parcel support.
         */
        @Keep
        data class ConceptionDate(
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
         * Shared fields only, with no parcel support; a when over steps must include it to be
         * exhaustive.
         */
        @Keep
        data class ExpertAllQuestionAnswered(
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
    }
}
