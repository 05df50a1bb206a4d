/*
 * Pairs an id with a first name for display in the UI.
 */
package chat.model

data class MomInfoUIModel(val id: String, val firstname: String)
