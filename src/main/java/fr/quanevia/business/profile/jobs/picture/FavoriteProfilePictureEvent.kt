/*
 * Event posted once a profile picture has been made the favorite.
 */
package fr.quanevia.business.profile.jobs.picture

import fr.quanevia.models.Picture

class FavoriteProfilePictureEvent(picture: Picture)
