package app.extensions

/**
 * Holds a relative's kind, gender and birthdate, which is compared as epoch seconds.
 */
data class IconRelative(
  val kind: String,
  val birthdate: Long,
  val gender: String
)
