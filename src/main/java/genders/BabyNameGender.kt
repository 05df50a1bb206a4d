package genders

/** The gender a baby name is given for; BOTH is a unisex name. Saved by name in the baby-name filters. */
enum class BabyNameGender(val id: Int) {
    GIRL(0),
    BOY(1),
    BOTH(2),
    OTHER(3)
}
