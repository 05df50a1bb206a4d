/*
 * Turns one parsed onboarding step into its domain step in two stages: it builds the step's
 * condition list once, then picks the domain class by the response's runtime subtype and hands it
 * that list. RemoteConfigResponseMapper calls it with "child", "pregnancy" or "ttc" for each
 * profile block, both on remote steps and on steps read from the bundled JSON assets, and passes
 * the results through mapNotNull. Each branch copies type, category, conditions and keyScreen,
 * plus whatever fields its step adds, and maps nested lists element by element in their given
 * order. Most domain classes share their response's name without the Response suffix, but
 * BabyMilestonesResultResponse becomes BabyMilestones. In the multiple-selection survey, a missing
 * maxSelection becomes Int.MAX_VALUE, while minSelection is passed on as it comes. The function
 * reads only its receiver and argument and keeps no state, so the same response can be mapped any
 * number of times.
 */
package fr.quanevia.common.data.model.response

import fr.quanevia.common.domain.model.OnboardingConfiguration

/**
 * Maps one step of the onboarding response to its domain step, giving null only for
 * UndefinedResponse so callers can drop steps they don't know. Every other subtype becomes the
 * domain step of the same name, with a null type turned into an empty string. When defaultTypeStep
 * is given, it becomes a filter on every condition of the step.
 */
fun OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.toData(
    defaultTypeStep: String? = null
): OnboardingConfiguration.OnboardingConfigurationStep? {
    // Every condition also gets the default filter, or a single condition holding it when none are given
    val conditions = conditions?.map {
        // Each condition from the response keeps its own filters, and defaultTypeStep is added to
        // them. For example, filters ["a"] with default "b" give ["a", "b"], while ["b"] with
        // default "b" stay ["b"].
        OnboardingConfiguration.OnboardingConfigurationStep.OnboardingStepCondition(
            filters = it.filters.toMutableList().apply {
                // toMutableList works on a fresh list, so the response's own filters are never
                // changed. Mapping the same response twice with different defaults therefore gives
                // two separate results. When defaultTypeStep is null this block is skipped, and
                // the condition keeps exactly the response's filters.
                defaultTypeStep?.let { defaultFilter ->
                    if (!contains(defaultFilter)) {
                        // The contains check only stops the default from being added twice.
                        // Duplicates that already sit in the response's filters are kept, and the
                        // default always goes last, after the filters the response supplied.
                        add(defaultFilter)
                    }
                }
            }
        )
    }
        ?: arrayListOf<OnboardingConfiguration.OnboardingConfigurationStep.OnboardingStepCondition>().also {
            // With no conditions in the response, the step gets one condition holding just
            // defaultTypeStep. When defaultTypeStep is also null this list stays empty, so the
            // step ends up with no conditions at all, not a null list.
            defaultTypeStep?.let { defaultFilter ->
                it.add(
                    OnboardingConfiguration.OnboardingConfigurationStep.OnboardingStepCondition(
                        listOf(
                            defaultFilter
                        )
                    )
                )
            }
        }
    // This when has no else branch, so each new subtype of the step response needs its own branch
    // here before the code will compile. The conditions used in every branch below are the merged
    // list built above, not the field from the response.
    return when (this) {
        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.FirstnameWithLoginResponse -> OnboardingConfiguration.OnboardingConfigurationStep.FirstnameWithLogin(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.UserYearBirthResponse -> OnboardingConfiguration.OnboardingConfigurationStep.UserYearBirth(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.ChildBirthDateResponse -> OnboardingConfiguration.OnboardingConfigurationStep.ChildBirthDate(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.BabyPretermResponse -> OnboardingConfiguration.OnboardingConfigurationStep.BabyPreterm(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.BabyFirstnameResponse -> OnboardingConfiguration.OnboardingConfigurationStep.BabyFirstname(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.BabyGenderResponse -> OnboardingConfiguration.OnboardingConfigurationStep.BabyGender(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.TryingDateResponse -> OnboardingConfiguration.OnboardingConfigurationStep.TryingDate(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.CreateAccountResponse -> OnboardingConfiguration.OnboardingConfigurationStep.CreateAccount(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.LoaderResponse -> OnboardingConfiguration.OnboardingConfigurationStep.Loader(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.PregnancyBabyNameResponse -> OnboardingConfiguration.OnboardingConfigurationStep.PregnancyBabyName(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.CongratsResponse -> OnboardingConfiguration.OnboardingConfigurationStep.Congrats(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.ConceptionDateResponse -> OnboardingConfiguration.OnboardingConfigurationStep.ConceptionDate(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.TopicsResponse -> OnboardingConfiguration.OnboardingConfigurationStep.Topics(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.GoalsInformationResponse -> OnboardingConfiguration.OnboardingConfigurationStep.GoalsInformation(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.SymptomsInformationResponse -> OnboardingConfiguration.OnboardingConfigurationStep.SymptomsInformation(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.SymptomsResponse -> OnboardingConfiguration.OnboardingConfigurationStep.Symptoms(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen,
            title = title,
            firstTrimester = firstTrimester.map {
                // Only the field name changes here: the response's percent becomes percentage, and
                // symptom and key are copied as they are. The same mapping is repeated for each
                // trimester, and each trimester list keeps its own order.
                OnboardingConfiguration.OnboardingConfigurationStep.Symptoms.Symptom(
                    percentage = it.percent,
                    symptom = it.symptom,
                    key = it.key
                )
            },
            secondTrimester = secondTrimester.map {
                // map is called here without a null check, so this trimester list is non-nullable
                // in the response type. An empty list gives an empty domain list, and every
                // response symptom yields exactly one Symptom, so both lists have the same size.
                OnboardingConfiguration.OnboardingConfigurationStep.Symptoms.Symptom(
                    percentage = it.percent,
                    symptom = it.symptom,
                    key = it.key
                )
            },
            thirdTrimester = thirdTrimester.map {
                // percent is passed on unchanged, with no rounding or range check, so the domain
                // Symptom gets whatever scale the server sends. For example, a response value of
                // 42 arrives as percentage 42.
                OnboardingConfiguration.OnboardingConfigurationStep.Symptoms.Symptom(
                    percentage = it.percent,
                    symptom = it.symptom,
                    key = it.key
                )
            }
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.GoalsResponse -> OnboardingConfiguration.OnboardingConfigurationStep.Goals(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen,
            title = title,
            firstTrimester = firstTrimester.map {
                // Goals copy only text and key, with no percent. The three trimester lists are
                // mapped one by one, so any edit has to be made in all three places.
                OnboardingConfiguration.OnboardingConfigurationStep.Goals.Goal(
                    text = it.text,
                    key = it.key
                )
            },
            secondTrimester = secondTrimester.map {
                // No goal is filtered out. An entry with empty text still becomes a Goal, and a
                // response list [g1, g2] becomes a domain list of two goals in that same order.
                OnboardingConfiguration.OnboardingConfigurationStep.Goals.Goal(
                    text = it.text,
                    key = it.key
                )
            },
            thirdTrimester = thirdTrimester.map {
                // As in the other trimester lists, a response Goal becomes a domain Goal one for
                // one, so the domain list has the same size as the response list. Fears, further
                // down, is mapped as one list that keeps percentage, text and key, and it is not
                // split by trimester.
                OnboardingConfiguration.OnboardingConfigurationStep.Goals.Goal(
                    text = it.text,
                    key = it.key
                )
            }
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.SurveySingleSelectionResponse -> OnboardingConfiguration.OnboardingConfigurationStep.SurveySingleSelection(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen,
            title = title,
            titlePlaceholder = titlePlaceholder,
            options = options.map {
                // Each option keeps its value, key and breadcrumbs as they are. The options stay
                // in the order the response gives them.
                OnboardingConfiguration.OnboardingConfigurationStep.SurveySingleSelection.SurveySingleSelectionOption(
                    value = it.value,
                    key = it.key,
                    breadcrumbs = it.breadcrumbs
                )
            },
            image = image,
            addImagePadding = addImagePadding
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.FearsResponse -> OnboardingConfiguration.OnboardingConfigurationStep.Fears(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen,
            title = title,
            fears = fears.map { response ->
                OnboardingConfiguration.OnboardingConfigurationStep.Fears.Fear(
                    percentage = response.percentage,
                    text = response.text,
                    key = response.key
                )
            }
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.PreloadResponse -> OnboardingConfiguration.OnboardingConfigurationStep.Preload(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.PaywallResponse -> OnboardingConfiguration.OnboardingConfigurationStep.Paywall(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.FearsPercentageResponse -> OnboardingConfiguration.OnboardingConfigurationStep.FearsPercentage(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen,
            title = title,
            subtitle = subtitle
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.TTCReassuranceRightPlaceResponse -> OnboardingConfiguration.OnboardingConfigurationStep.TTCReassuranceRightPlace(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.GoalsLoaderResponse -> OnboardingConfiguration.OnboardingConfigurationStep.GoalsLoader(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.TTCReassuranceRatingResponse -> OnboardingConfiguration.OnboardingConfigurationStep.TTCReassuranceRating(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen,
            title = title
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.StartProgressResponse -> OnboardingConfiguration.OnboardingConfigurationStep.StartProgress(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen,
            nbStep = nbStep
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.ExpertFullScreenVideoResponse -> OnboardingConfiguration.OnboardingConfigurationStep.ExpertFullScreenVideo(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen,
            video = video,
            title = title,
            continueButton = continueButton,
            showBackButton = showBackButton
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.ExpertSymptomsInformationVideoResponse -> OnboardingConfiguration.OnboardingConfigurationStep.ExpertSymptomsInformationVideo(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.ExpertAllQuestionAnsweredResponse -> OnboardingConfiguration.OnboardingConfigurationStep.ExpertAllQuestionAnswered(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.SurveyMultipleSelectionResponse -> OnboardingConfiguration.OnboardingConfigurationStep.SurveyMultipleSelection(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen,
            title = title,
            titlePlaceholder = titlePlaceholder,
            subtitle = subtitle,
            options = options.map {
                // Options map the same way as for the single-selection step, copying value, key
                // and breadcrumbs unchanged.
                OnboardingConfiguration.OnboardingConfigurationStep.SurveyMultipleSelection.SurveyMultipleSelectionOption(
                    value = it.value,
                    key = it.key,
                    breadcrumbs = it.breadcrumbs
                )
            },
            maxSelection = maxSelection ?: Int.MAX_VALUE,
            minSelection = minSelection
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.PregnancyExpertInformationResponse -> OnboardingConfiguration.OnboardingConfigurationStep.PregnancyExpertInformation(
            type = type ?: "",
            title = title,
            subtitle = subtitle,
            category = category,
            conditions = conditions,
            keyScreen = keyScreen
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.MenstruationCycleDurationResponse -> OnboardingConfiguration.OnboardingConfigurationStep.MenstruationCycleDuration(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen,
            title = title,
            subtitle = subtitle
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.MenstruationCyclePredictionResponse -> OnboardingConfiguration.OnboardingConfigurationStep.MenstruationCyclePrediction(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.MenstruationLastPeriodStartResponse -> OnboardingConfiguration.OnboardingConfigurationStep.MenstruationLastPeriodStart(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen,
            title = title,
            subtitle = subtitle
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.AskPostNotificationPermissionStepResponse -> OnboardingConfiguration.OnboardingConfigurationStep.AskPostNotificationPermissionStep(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.PauseResponse -> OnboardingConfiguration.OnboardingConfigurationStep.Pause(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen,
            title = title,
            titlePlaceholder = titlePlaceholder,
            subtitle = subtitle,
            image = image,
            lottie = lottie,
            button = button
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.UpdateDesignResponse -> OnboardingConfiguration.OnboardingConfigurationStep.UpdateDesign(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen,
            design = design
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.UndefinedResponse -> null
        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.PersonalizedProgramStartResponse -> OnboardingConfiguration.OnboardingConfigurationStep.PersonalizedProgramStart(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.PercentResponse -> OnboardingConfiguration.OnboardingConfigurationStep.Percent(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen,
            title = title,
            percentValue = percentValue,
            percentSentence = percentSentence
        )

        is OnboardingConfigurationResponse.OnboardingConfigurationStepResponse.BabyMilestonesResultResponse -> OnboardingConfiguration.OnboardingConfigurationStep.BabyMilestones(
            type = type ?: "",
            category = category,
            conditions = conditions,
            keyScreen = keyScreen,
            title = title,
            subtitle = subtitle
        )
    }
}
