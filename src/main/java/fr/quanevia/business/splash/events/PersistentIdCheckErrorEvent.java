/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package fr.quanevia.business.splash.events;

public class PersistentIdCheckErrorEvent {
}
