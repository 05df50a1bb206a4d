/*
 * Keeps a last-read-conversations timestamp, starting at 0, settable only inside the class.
 */
package fr.quanevia.ws.firebase

class FirebaseUserProfile {

    var lastReadConversationsDate: Long = 0
        private set
}
