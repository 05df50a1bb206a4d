/*
 * Models each step of an onboarding sequence as a subtype of one sealed Parcelable type, so steps
 * can travel through Android Bundles and Intents. Steps that carry no data are singleton objects:
 * they write one placeholder int and, on reading, consume it and hand back the same instance.
 * Steps with content are data classes that write their fields in a fixed order and rebuild them by
 * reading that same order. Lists are written as an element count followed by each element's own
 * writeToParcel output, and nullable values as a 0/1 flag followed by the value. No subtype tag is
 * written by any writeToParcel here, so whoever reads a step must already know which subtype's
 * CREATOR to call; Parcel.writeParcelable and readParcelable handle this by recording the class
 * name.
 */
package fr.quanevia.onboarding.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Being sealed, every subtype is declared in this file, so a Kotlin `when` over a step can be
 * exhaustive without an else branch. The base class has no CREATOR of its own; Android looks up
 * the static CREATOR field on the concrete class, so each subtype supplies one.
 */
sealed class OnboardingStepEntity: Parcelable {

    /**
     * A data-free step: one shared instance, with a parcel form of a single placeholder int. Most
     * other objects in this hierarchy repeat this exact scheme.
     */
    object TryingDate: OnboardingStepEntity() {
        @JvmField
        val CREATOR: Parcelable.Creator<TryingDate> = object : Parcelable.Creator<TryingDate> {
            override fun createFromParcel(parcel: Parcel): TryingDate {
                // The value is discarded, but the read is still needed: writeToParcel puts one int
                // in the parcel, and skipping it would leave the position one int behind for
                // whatever is read next from the same parcel.
                parcel.readInt()
                // Returns the existing singleton rather than a new object, so identity checks and
                // `when` branches on the step still match after a round trip.
                return TryingDate
            }

            // Used when a typed array of this step is read from a parcel; the slots start as null
            // and are filled by createFromParcel.
            override fun newArray(size: Int): Array<TryingDate?> {
                return arrayOfNulls(size)
            }
        }
        
        /**
         * Zero means the parcel holds no file descriptors; every subtype here returns the same
         * value.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes the placeholder that createFromParcel consumes; only its presence matters,
            // since the reader never checks the value.
            parcel.writeInt(1)
        }
    }

    /**
     * Same single-int placeholder scheme as TryingDate.
     */
    object ConceptionDate: OnboardingStepEntity() {
        @JvmField
        val CREATOR: Parcelable.Creator<ConceptionDate> = object : Parcelable.Creator<ConceptionDate> {
            override fun createFromParcel(parcel: Parcel): ConceptionDate {
                // Consumes the placeholder int so the parcel stays aligned with what writeToParcel
                // wrote.
                parcel.readInt()
                return ConceptionDate
            }

            override fun newArray(size: Int): Array<ConceptionDate?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    /**
     * Same placeholder scheme; the read in createFromParcel must stay paired with the single write
     * in writeToParcel.
     */
    object ChildBirthDate: OnboardingStepEntity() {
        @JvmField
        val CREATOR: Parcelable.Creator<ChildBirthDate> = object : Parcelable.Creator<ChildBirthDate> {
            override fun createFromParcel(parcel: Parcel): ChildBirthDate {
                parcel.readInt()
                return ChildBirthDate
            }

            override fun newArray(size: Int): Array<ChildBirthDate?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    /**
     * Same placeholder scheme as the other data-free steps.
     */
    object FirstnameWithLogin: OnboardingStepEntity() {
        @JvmField
        val CREATOR: Parcelable.Creator<FirstnameWithLogin> = object : Parcelable.Creator<FirstnameWithLogin> {
            override fun createFromParcel(parcel: Parcel): FirstnameWithLogin {
                parcel.readInt()
                return FirstnameWithLogin
            }

            override fun newArray(size: Int): Array<FirstnameWithLogin?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    /**
     * Same placeholder scheme; the returned value is always the one CreateAccount instance.
     */
    object CreateAccount: OnboardingStepEntity() {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateAccount> = object : Parcelable.Creator<CreateAccount> {
            override fun createFromParcel(parcel: Parcel): CreateAccount {
                parcel.readInt()
                return CreateAccount
            }

            override fun newArray(size: Int): Array<CreateAccount?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    /**
     * Same placeholder scheme as the other data-free steps.
     */
    object UserYearBirth: OnboardingStepEntity() {
        @JvmField
        val CREATOR: Parcelable.Creator<UserYearBirth> = object : Parcelable.Creator<UserYearBirth> {
            override fun createFromParcel(parcel: Parcel): UserYearBirth {
                parcel.readInt()
                return UserYearBirth
            }

            override fun newArray(size: Int): Array<UserYearBirth?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    /**
     * Wire order is title, subtitle, keyScreen, the option count, each option's text and key, then
     * maxSelection and minSelection. createFromParcel reads the same sequence, so a new field must
     * be added at the same position on both sides. The two selection bounds are stored as given;
     * nothing here checks them against each other or against the option count.
     */
    data class SurveyMultipleSelectionModel(
        val title: String,
        val subtitle: String?,
        val keyScreen: String,
        val options: List<SurveyMultipleSelectionOptionModel>,
        val maxSelection: Int,
        val minSelection: Int,
    ): OnboardingStepEntity() {
        companion object CREATOR : Parcelable.Creator<SurveyMultipleSelectionModel> {
            override fun createFromParcel(parcel: Parcel): SurveyMultipleSelectionModel {
                // title is non-null, so if the parcel holds a null string at this position the !!
                // throws a NullPointerException instead of building the model.
                val title = parcel.readString()!!
                // subtitle is nullable, so a null written by writeString comes back as null here
                // without an assertion.
                val subtitle = parcel.readString()
                val keyScreen = parcel.readString()!!
                val options = mutableListOf<SurveyMultipleSelectionOptionModel>()
                // The count is read once, when the range is built, before any option is read. For
                // example, three options are written as 3 followed by three text/key pairs; the
                // reader gets 3 and loops over 0, 1 and 2, each call consuming one pair. A count
                // of zero or below gives an empty range, and the list stays empty.
                for (i in 0 until parcel.readInt()) {
                    options.add(
                        SurveyMultipleSelectionOptionModel.CREATOR.createFromParcel(
                            parcel!!
                        )
                    )
                }
                // Both bounds are plain ints, so if their order here and in writeToParcel ever
                // disagreed, the values would be silently swapped rather than failing.
                val maxSelection = parcel.readInt()
                val minSelection = parcel.readInt()
                // The mutable list built above is passed as the List field; a data class compares
                // lists by content, so the copy equals the original.
                return SurveyMultipleSelectionModel(title, subtitle, keyScreen, options, maxSelection, minSelection)
            }

            override fun newArray(size: Int): Array<SurveyMultipleSelectionModel?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * One choice in a multiple-selection survey: a display text and a key, both non-null,
         * written and read in that order.
         */
        data class SurveyMultipleSelectionOptionModel(
            val text: String,
            val key: String
        ): Parcelable {
            companion object CREATOR : Parcelable.Creator<SurveyMultipleSelectionOptionModel> {
                /**
                 * Reads text then key, matching writeToParcel; a null string at either position
                 * makes the !! throw.
                 */
                override fun createFromParcel(parcel: Parcel): SurveyMultipleSelectionOptionModel {
                    return SurveyMultipleSelectionOptionModel(
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<SurveyMultipleSelectionOptionModel?> {
                    return arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Writes the pair inline, with no count or flag, so the enclosing model must read
             * exactly two strings per option.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(text)
                parcel.writeString(key)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The same flags are handed to each option's writeToParcel unchanged.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(subtitle)
            parcel.writeString(keyScreen)
            // The size goes first so the reader knows how many option records follow before
            // maxSelection.
            parcel.writeInt(options.size)
            options.forEach {
                it.writeToParcel(parcel, flags)
            }
            parcel.writeInt(maxSelection)
            parcel.writeInt(minSelection)
        }
    }

    /**
     * Wire order is title, keyScreen, the option count, each option, an image presence flag with
     * the image value when present, then addImagePadding as an int. image defaults to null and
     * addImagePadding to false when not given.
     */
    data class SurveySingleSelectionModel(
        val title: String,
        val keyScreen: String,
        val options: List<SurveySingleSelectionOptionModel>,
        val image: Int? = null,
        val addImagePadding: Boolean = false
    ): OnboardingStepEntity() {
        companion object CREATOR : Parcelable.Creator<SurveySingleSelectionModel> {
            override fun createFromParcel(parcel: Parcel): SurveySingleSelectionModel {
                val title = parcel.readString()!!
                val keyScreen = parcel.readString()!!
                val options = mutableListOf<SurveySingleSelectionOptionModel>()
                // As in the multiple-selection model, the count is read once before the loop, and
                // each pass consumes one whole option record, including any nested flow.
                for (i in 0 until parcel.readInt()) {
                    options.add(
                        SurveySingleSelectionOptionModel.CREATOR.createFromParcel(
                            parcel!!
                        )
                    )
                }
                // writeInt cannot carry a null, so image is preceded by a flag. For image 42 the
                // writer emits 1 then 42 and this reads 1, then 42; for a null image the writer
                // emits only 0, and this returns null without reading further.
                val image = if(parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
                // Any nonzero value reads as true; writeToParcel only ever writes 1 or 0.
                val addImagePadding = parcel.readInt() != 0
                return SurveySingleSelectionModel(title, keyScreen, options, image, addImagePadding)
            }

            override fun newArray(size: Int): Array<SurveySingleSelectionModel?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A single-selection choice with a display value, a key and an optional nested flow of
         * type OnboardingFlowEntity.
         */
        data class SurveySingleSelectionOptionModel(
            val value: String,
            val key: String,
            val flow: OnboardingFlowEntity? = null
        ): Parcelable {
            companion object CREATOR : Parcelable.Creator<SurveySingleSelectionOptionModel> {
                override fun createFromParcel(parcel: Parcel): SurveySingleSelectionOptionModel {
                    return SurveySingleSelectionOptionModel(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        if(parcel.readInt() == 0) {
                            null
                        } else {
                            // The nested creator must consume exactly what flow.writeToParcel
                            // wrote, otherwise the next option or the image flag would be read
                            // from the wrong position.
                            OnboardingFlowEntity.CREATOR.createFromParcel(parcel!!)
                        }
                    )
                }

                override fun newArray(size: Int): Array<SurveySingleSelectionOptionModel?> {
                    return arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Written as value, key, then the flow flag and any flow record, the order
             * createFromParcel reads them in.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(value)
                parcel.writeString(key)
                if (flow == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    // The flow is written inline into the same parcel, not through
                    // writeParcelable, so no class name is recorded; that is why the reader calls
                    // OnboardingFlowEntity.CREATOR directly.
                    flow.writeToParcel(parcel, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(keyScreen)
            parcel.writeInt(options.size)
            options.forEach {
                it.writeToParcel(parcel, flags)
            }
            // Writes the 1-then-value or lone 0 form that createFromParcel expects for image.
            if (image != null) {
                parcel.writeInt(1)
                parcel.writeInt(image)
            } else {
                parcel.writeInt(0)
            }
            // Encodes the Boolean as 1 or 0, read back as value != 0.
            parcel.writeInt(if(addImagePadding) 1 else 0)
        }
    }

    /**
     * Same placeholder scheme as the other data-free steps.
     */
    object Congrats: OnboardingStepEntity() {
        @JvmField
        val CREATOR: Parcelable.Creator<Congrats> = object : Parcelable.Creator<Congrats> {
            override fun createFromParcel(parcel: Parcel): Congrats {
                parcel.readInt()
                return Congrats
            }

            override fun newArray(size: Int): Array<Congrats?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    /**
     * Same placeholder scheme; the parcel form is one int that is written and then discarded on
     * read.
     */
    object GoalsInformation: OnboardingStepEntity() {
        @JvmField
        val CREATOR: Parcelable.Creator<GoalsInformation> = object : Parcelable.Creator<GoalsInformation> {
            override fun createFromParcel(parcel: Parcel): GoalsInformation {
                parcel.readInt()
                return GoalsInformation
            }

            override fun newArray(size: Int): Array<GoalsInformation?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    /**
     * Same placeholder scheme as the other data-free steps.
     */
    object PregnancyBabyName: OnboardingStepEntity() {
        @JvmField
        val CREATOR: Parcelable.Creator<PregnancyBabyName> = object : Parcelable.Creator<PregnancyBabyName> {
            override fun createFromParcel(parcel: Parcel): PregnancyBabyName {
                parcel.readInt()
                return PregnancyBabyName
            }

            override fun newArray(size: Int): Array<PregnancyBabyName?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    /**
     * Same placeholder scheme as the other data-free steps.
     */
    object SymptomsInformation: OnboardingStepEntity() {
        @JvmField
        val CREATOR: Parcelable.Creator<SymptomsInformation> = object : Parcelable.Creator<SymptomsInformation> {
            override fun createFromParcel(parcel: Parcel): SymptomsInformation {
                parcel.readInt()
                return SymptomsInformation
            }

            override fun newArray(size: Int): Array<SymptomsInformation?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    /**
     * Three goal lists, one per trimester, each with six defaults. The same key recurs across the
     * lists at different positions and sometimes with different text: prepare_childbirth is fifth,
     * second and first, and manage_symptoms reads "Manage my pregnancy pains" in the third list.
     * Code that matches goals across trimesters therefore has to compare key, not text or index.
     */
    data class Goals(
        val title: String,
        val keyScreen: String,
        val firstTrimester: List<Goal> = listOf(
            Goal("Track my baby's growth", "track_baby_growth"),
            Goal("Manage my symptoms", "manage_symptoms"),
            Goal("Feel calm during my pregnancy", "feel_calm"),
            Goal("Get a healthy diet & habits", "get_healthy_habits"),
            Goal("Prepare for childbirth", "prepare_childbirth"),
            Goal("Join a supportive community", "get_support")
        ),
        val secondTrimester: List<Goal> = listOf(
            Goal("Track my baby's growth", "track_baby_growth"),
            Goal("Prepare for childbirth", "prepare_childbirth"),
            Goal("Feel calm during my pregnancy", "feel_calm"),
            Goal("Get a healthy diet & habits", "get_healthy_habits"),
            Goal("Manage my symptoms", "manage_symptoms"),
            Goal("Join a supportive community", "get_support")
        ),
        val thirdTrimester: List<Goal> = listOf(
            Goal("Get prepared for childbirth", "prepare_childbirth"),
            Goal("Track my baby's growth", "track_baby_growth"),
            Goal("Prepare for postpartum", "prepare_postpartum"),
            Goal("Manage my pregnancy pains", "manage_symptoms"),
            Goal("Feel calm during my pregnancy", "feel_calm"),
            Goal("Join a supportive community", "get_support")
        )
    ): OnboardingStepEntity() {
        /**
         * One goal entry of a display text and a key, both non-null, written and read in that
         * order.
         */
        data class Goal(
            val text: String,
            val key: String
        ): Parcelable {
            companion object CREATOR : Parcelable.Creator<Goal> {
                /**
                 * Reads text then key; a null string at either position makes the !! throw.
                 */
                override fun createFromParcel(parcel: Parcel): Goal {
                    return Goal(
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Goal?> {
                    return arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Writes the pair inline with no count, so the enclosing Goals must read exactly two
             * strings per goal.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(text)
                parcel.writeString(key)
            }
        }

        companion object CREATOR : Parcelable.Creator<Goals> {
            /**
             * The constructor is always called with all three lists read from the parcel, so the
             * defaults are never used here: a Goals written with an empty list comes back with an
             * empty list.
             */
            override fun createFromParcel(parcel: Parcel): Goals {
                val title = parcel.readString()!!
                val keyScreen = parcel.readString()!!
                val firstTrimester = mutableListOf<Goal>()
                // The lists are read in the same order they are written: first, second, then third
                // trimester. Each firstTrimester is preceded by its own count.
                for (i in 0 until parcel.readInt()) {
                    firstTrimester.add(Goal.CREATOR.createFromParcel(parcel = parcel))
                }
                val secondTrimester = mutableListOf<Goal>()
                // This count is read only after every first-trimester goal has been consumed. With
                // the default lists, the parcel holds 6 and six goals, then 6 and six goals, then
                // 6 and six goals.
                for (i in 0 until parcel.readInt()) {
                    secondTrimester.add(Goal.CREATOR.createFromParcel(parcel = parcel))
                }
                val thirdTrimester = mutableListOf<Goal>()
                for (i in 0 until parcel.readInt()) {
                    thirdTrimester.add(Goal.CREATOR.createFromParcel(parcel = parcel))
                }
                return Goals(
                    title,
                    keyScreen,
                    firstTrimester,
                    secondTrimester,
                    thirdTrimester
                )
            }

            override fun newArray(size: Int): Array<Goals?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes title, keyScreen, then each trimester as a count followed by its goals, in the
         * exact order createFromParcel reads them back.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(keyScreen)
            parcel.writeInt(firstTrimester.size)
            firstTrimester.forEach {
                it.writeToParcel(parcel, flags)
            }
            parcel.writeInt(secondTrimester.size)
            secondTrimester.forEach {
                it.writeToParcel(parcel, flags)
            }
            parcel.writeInt(thirdTrimester.size)
            thirdTrimester.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    object PregnancyExpertInformation: OnboardingStepEntity() {
        @JvmField
        val CREATOR: Parcelable.Creator<PregnancyExpertInformation> = object : Parcelable.Creator<PregnancyExpertInformation> {
            override fun createFromParcel(parcel: Parcel): PregnancyExpertInformation {
                parcel.readInt()
                return PregnancyExpertInformation
            }

            override fun newArray(size: Int): Array<PregnancyExpertInformation?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    /**
     * Same layout as Goals, with Symptom entries: three trimester lists holding 15, 16 and 13
     * defaults. Each entry's own parcel layout is set by Symptom's writeToParcel and CREATOR,
     * which these loops call but do not define.
     */
    data class Symptoms(
        val title: String,
        val keyScreen: String,
        val firstTrimester: List<Symptom> = listOf(
            Symptom(83, "Nausea", "nausea"),
            Symptom(91, "Tender breasts", "tender_breasts"),
            Symptom(77, "Frequent urination", "frequent_urination"),
            Symptom(89, "Fatigue", "fatigue"),
            Symptom(73, "Cravings", "cravings"),
            Symptom(74, "Heartburn", "heartburn"),
            Symptom(67, "Spotting", "spotting"),
            Symptom(73, "Cramps", "cramps"),
            Symptom(82, "Mood swings", "mood_swings"),
            Symptom(64, "Constipation", "constipation"),
            Symptom(69, "Headache", "headache"),
            Symptom(71, "Backache", "backache"),
            Symptom(72, "High sex drive", "high_sex_drive"),
            Symptom(47, "No symptoms", "no_symptoms"),
            Symptom(32, "Other symptoms", "other"),
        ),
        val secondTrimester: List<Symptom> = listOf(
            Symptom(76, "Nausea", "nausea"),
            Symptom(73, "Dizziness", "dizziness"),
            Symptom(72, "Round Ligament Pain", "round_ligament_pain"),
            Symptom(72, "Skin changes", "skin_changes"),
            Symptom(69, "Nasal problems", "nasal_problems"),
            Symptom(74, "Stretch marks", "stretch_marks"),
            Symptom(69, "Dental issues", "dental_issues"),
            Symptom(71, "Digestive problems", "digestive_problems"),
            Symptom(73, "Pregnancy brain", "pregnancy_brain"),
            Symptom(78, "Backache", "backache"),
            Symptom(71, "Urinary infections", "urinary_infections"),
            Symptom(79, "Pelvic pain", "pelvic_pain"),
            Symptom(84, "Itchy skin", "itchy_skin"),
            Symptom(72, "Headache", "headache"),
            Symptom(51, "No symptoms", "no_symptoms"),
            Symptom(33, "Other symptoms", "other"),
        ),
        val thirdTrimester: List<Symptom> = listOf(
            Symptom(83, "Braxton Hicks contractions", "braxton_hicks_contractions"),
            Symptom(83, "Sleep problems", "sleep_problems"),
            Symptom(77, "Shortness of Breath", "shortness_of_breath"),
            Symptom(78, "Swelling", "swelling"),
            Symptom(77, "Frequent urination", "frequent_urination"),
            Symptom(73, "Hemorrhoids", "hemorrhoids"),
            Symptom(71, "Backache", "backache"),
            Symptom(83, "Acid reflux (heartburn)", "acid_reflux"),
            Symptom(73, "Tender breasts", "tender_breasts"),
            Symptom(70, "Headache", "headache"),
            Symptom(76, "Nausea", "nausea"),
            Symptom(53, "No symptoms", "no_symptoms"),
            Symptom(36, "Other symptoms", "other"),
        )
    ): OnboardingStepEntity() {
        companion object CREATOR : Parcelable.Creator<Symptoms> {
            /**
             * As with Goals, the lists read here always replace the defaults, so an empty list
             * written stays empty after reading.
             */
            override fun createFromParcel(parcel: Parcel): Symptoms {
                val title = parcel.readString()!!
                val keyScreen = parcel.readString()!!
                val firstTrimester = mutableListOf<Symptom>()
                for (i in 0 until parcel.readInt()) {
                    firstTrimester.add(Symptom.CREATOR.createFromParcel(parcel = parcel))
                }
                val secondTrimester = mutableListOf<Symptom>()
                // Read after all first-trimester entries. With the defaults, the counts met in
                // order are 15, 16 and 13, each followed by that many Symptom records.
                for (i in 0 until parcel.readInt()) {
                    secondTrimester.add(Symptom.CREATOR.createFromParcel(parcel = parcel))
                }
                val thirdTrimester = mutableListOf<Symptom>()
                for (i in 0 until parcel.readInt()) {
                    thirdTrimester.add(Symptom.CREATOR.createFromParcel(parcel = parcel))
                }
                return Symptoms(
                    title,
                    keyScreen,
                    firstTrimester,
                    secondTrimester,
                    thirdTrimester
                )
            }

            override fun newArray(size: Int): Array<Symptoms?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        // Each list is written as its size and then its entries, first, second and third trimester
        // in turn, matching the read order.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(keyScreen)
            parcel.writeInt(firstTrimester.size)
            firstTrimester.forEach {
                it.writeToParcel(parcel, flags)
            }
            parcel.writeInt(secondTrimester.size)
            secondTrimester.forEach {
                it.writeToParcel(parcel, flags)
            }
            parcel.writeInt(thirdTrimester.size)
            thirdTrimester.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }


    /**
     * Same placeholder scheme as the other data-free steps.
     */
    object Topics: OnboardingStepEntity() {
        @JvmField
        val CREATOR: Parcelable.Creator<Topics> = object : Parcelable.Creator<Topics> {
            override fun createFromParcel(parcel: Parcel): Topics {
                parcel.readInt()
                return Topics
            }

            override fun newArray(size: Int): Array<Topics?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    /**
     * A single list of fears with eight defaults; each Fear carries a percentage, a display text
     * and a key.
     */
    data class Fears(
        val title: String,
        val keyScreen: String,
        val fears: List<Fear> = listOf(
            Fear(88, "Labor and delivery pain", "labor_pain"),
            Fear(81, "Baby's health concerns", "baby_health"),
            Fear(54, "Too much stress & anxiety", "stress"),
            Fear(75, "Unexpected complications", "complications"),
            Fear(54, "Postpartum depression", "post_partum_depression"),
            Fear(32, "Financial burden", "finances"),
            Fear(16, "Loss of independence", "independence_loss"),
            Fear(12, "None", "none"),
        )
    ): OnboardingStepEntity() {
        /**
         * The percentage is written first as an int, then text and key as strings; the reader
         * takes them in the same order.
         */
        data class Fear(
            val percentage: Int,
            val text: String,
            val key: String
        ): Parcelable {
            companion object CREATOR : Parcelable.Creator<Fear> {
                override fun createFromParcel(parcel: Parcel): Fear {
                    // A null string for text or key makes the !! throw; the percentage int has no
                    // null case.
                    return Fear(
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<Fear?> {
                    return arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(percentage)
                parcel.writeString(text)
                parcel.writeString(key)
            }
        }

        companion object CREATOR : Parcelable.Creator<Fears> {
            /**
             * As in the other list steps, the count is read once before the loop and the list read
             * here replaces the default eight entries.
             */
            override fun createFromParcel(parcel: Parcel): Fears {
                val title = parcel.readString()!!
                val keyScreen = parcel.readString()!!
                val list = mutableListOf<Fear>()
                for (i in 0 until parcel.readInt()) {
                    list.add(Fear.CREATOR.createFromParcel(parcel = parcel))
                }
                return Fears(
                    title,
                    keyScreen,
                    list
                )
            }

            override fun newArray(size: Int): Array<Fears?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes title, keyScreen, the fear count, then each fear's int and two strings.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(keyScreen)
            parcel.writeInt(fears.size)
            fears.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Carries only a title and a subtitle, both non-null, written and read in that order.
     */
    data class FearsPercentage(
        val title: String,
        val subtitle: String
    ): OnboardingStepEntity() {
        companion object CREATOR : Parcelable.Creator<FearsPercentage> {
            override fun createFromParcel(parcel: Parcel): FearsPercentage {
                // A null string at either position makes the !! throw.
                return FearsPercentage(
                    parcel.readString()!!,
                    parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<FearsPercentage?> {
                return arrayOfNulls(size)
            }
        }
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(subtitle)
        }
    }

    /**
     * Same placeholder scheme as the other data-free steps.
     */
    object AskPostNotificationPermissionStep: OnboardingStepEntity() {
        @JvmField
        val CREATOR: Parcelable.Creator<AskPostNotificationPermissionStep> = object : Parcelable.Creator<AskPostNotificationPermissionStep> {
            override fun createFromParcel(parcel: Parcel): AskPostNotificationPermissionStep {
                parcel.readInt()
                return AskPostNotificationPermissionStep
            }

            override fun newArray(size: Int): Array<AskPostNotificationPermissionStep?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    /**
     * Same placeholder scheme; createFromParcel always returns the one shared instance.
     */
    object PersonalizedProgramStart: OnboardingStepEntity() {
        @JvmField
        val CREATOR: Parcelable.Creator<PersonalizedProgramStart> = object : Parcelable.Creator<PersonalizedProgramStart> {
            override fun createFromParcel(parcel: Parcel): PersonalizedProgramStart {
                parcel.readInt()
                return PersonalizedProgramStart
            }

            override fun newArray(size: Int): Array<PersonalizedProgramStart?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    /**
     * Same placeholder scheme as the other data-free steps.
     */
    object Paywall: OnboardingStepEntity() {
        @JvmField
        val CREATOR: Parcelable.Creator<Paywall> = object : Parcelable.Creator<Paywall> {
            override fun createFromParcel(parcel: Parcel): Paywall {
                parcel.readInt()
                return Paywall
            }

            override fun newArray(size: Int): Array<Paywall?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    /**
     * Same placeholder scheme as the other data-free steps.
     */
    object Loader: OnboardingStepEntity() {
        @JvmField
        val CREATOR: Parcelable.Creator<Loader> = object : Parcelable.Creator<Loader> {
            override fun createFromParcel(parcel: Parcel): Loader {
                parcel.readInt()
                return Loader
            }

            override fun newArray(size: Int): Array<Loader?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    /**
     * Same placeholder scheme as the other data-free steps.
     */
    object Preload: OnboardingStepEntity() {
        @JvmField
        val CREATOR: Parcelable.Creator<Preload> = object : Parcelable.Creator<Preload> {
            override fun createFromParcel(parcel: Parcel): Preload {
                parcel.readInt()
                return Preload
            }

            override fun newArray(size: Int): Array<Preload?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    /**
     * Holds one int, nbStep, stored as given with no range check; its parcel form is that single
     * int.
     */
    data class StartProgress(
        val nbStep: Int
    ): OnboardingStepEntity() {
        companion object CREATOR : Parcelable.Creator<StartProgress> {
            override fun createFromParcel(parcel: Parcel): StartProgress {
                // Reads back the one int writeToParcel wrote: an nbStep of 5 is written as 5 and
                // rebuilt as StartProgress(5).
                return StartProgress(parcel.readInt())
            }

            override fun newArray(size: Int): Array<StartProgress?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(nbStep)
        }
    }
}
