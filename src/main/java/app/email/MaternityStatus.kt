package app.email

/**
 * Where the user stands, as the onboarding asks it: mother, pregnant, trying to conceive, or none
 * of these yet (one enum for the names the onboarding files give it).
 */
enum class MaternityStatus {
    MOM,
    PREGNANT,
    IS_TRYING,
    NONE,
}
