package weight

/** The unit the weight tracker shows weights in; stored by AppPreferences under its name. */
enum class WeightUnit {
    KG,
    LBS;

    companion object {
        /** The unit stored under this name; nothing stored (or an unknown name) means kilograms. */
        @JvmStatic
        fun fromName(name: String?): WeightUnit = values().firstOrNull { it.name == name } ?: KG
    }
}
