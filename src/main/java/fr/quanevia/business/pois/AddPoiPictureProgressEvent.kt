/*
 * Carries the upload percentage that the request body's progress callback reported.
 */
package fr.quanevia.business.pois

class AddPoiPictureProgressEvent(val percentage: Int)
