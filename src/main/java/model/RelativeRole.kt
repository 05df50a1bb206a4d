package model

/** Which kind of relative the relative form creates or edits: a conception try, a pregnancy, a child, a pet or a partner. */
enum class RelativeRole {
    TRYING,
    PREGNANT,
    CHILD,
    PET,
    PARTNER
}
