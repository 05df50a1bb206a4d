/*
 * Carries no data; posting it only signals that the Remote Config fetch has finished.
 */
package fr.quanevia.utils

class RemoteConfigSyncedEvent
