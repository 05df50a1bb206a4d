/*
 * Immutable participant record with identity, picture link and two-way block flags.
 */
package app.dm

data class ParticipantEntity(
  val id: String,
  val name: String,
  val userName: String,
  val pictureUrl: String,
  val youHaveBlocked: Boolean,
  val youAreBlocked: Boolean
)
