package fr.quanevia.profile.presentation.relative.model

/**
 * Which relative the create/edit flow (CreateOrUpdateRelativeActivity and its steps) is about. It travels in the
 * intent and fragment arguments as a Serializable ("MaternityStageParam", "RelativeTypeParam").
 */
enum class RelativeType {
    TRYING,
    PREGNANT,
    CHILD,
    PARTNER,
    PET
}
