/*
 * Carries no data; AddPoiPictureJob posts it when the queue cancels the upload.
 */
package fr.quanevia.business.pois

class AddPoiPictureErrorEvent
