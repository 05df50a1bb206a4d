/*
 * Carries the PoiPicture that ApiPOIs returned after a successful upload.
 */
package fr.quanevia.business.pois

import fr.quanevia.models.PoiPicture

class AddPoiPictureSuccessEvent(val picture: PoiPicture)
