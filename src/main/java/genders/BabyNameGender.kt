package genders

/** The gender a baby name is given for; BOTH is a unisex name. Saved by name in the baby-name filters. */
enum class BabyNameGender {
    GIRL,
    BOY,
    BOTH,
    OTHER
}
