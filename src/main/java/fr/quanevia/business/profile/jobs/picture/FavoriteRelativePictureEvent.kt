/*
 * Event posted once the backend confirms a relative's favorite picture.
 */
package fr.quanevia.business.profile.jobs.picture

import fr.quanevia.models.Picture

class FavoriteRelativePictureEvent(picture: Picture)
