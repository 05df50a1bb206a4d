/*
 * Carries one nullable string, banUntil, with no parsing or validation.
 */
package app.dm

data class DmSpamStatus(
  val banUntil: String?
)
