/*
 * Reported through Logger.exception by SendMessageTextJob when the participant count isn't two.
 */
package fr.quanevia.business.messaging.jobs

class WrongParticipantNumberException : Throwable() {

}
