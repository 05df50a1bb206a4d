/*
 * Holds user fields for display, all mutable; only isBrand is non-null.
 */
package app.search3

data class SearchUserUiModel(
    var id: String?,
    var picture: String?,
    var firstname: String?,
    var username: String?,
    var isBrand: Boolean
)
