/*
 * Converts a ResultUser into a SearchUserUiModel, copying its fields as they are and making
 * isBrand false unless it is exactly true.
 */
package app.search3

import fr.quanevia.models.ResultUser

fun ResultUser.toSearchUserUiModel(): SearchUserUiModel = SearchUserUiModel(
    id = id,
    picture = picture,
    firstname = firstname,
    username = username,
    isBrand = isBrand == true
)
