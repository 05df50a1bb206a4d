/*
 * Empty class with no fields, so only its type identifies the event.
 */
package fr.quanevia.business.pois.create

class CreatePoiCanceledEvent
