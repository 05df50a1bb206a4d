/*
 * Field-less marker event; its type is the whole message it carries.
 */
package fr.quanevia.business.auth.events

class EmailNotAvailableEvent
