/*
 * Declares an empty class whose instances carry no data or behaviour.
 */
package fr.quanevia.business.notifications.ui.notifications

class NewDemandEvent
