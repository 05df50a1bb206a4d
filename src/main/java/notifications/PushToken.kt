/*
 * Pairs a push token with its PushProvider, and toString shows both.
 */
package notifications

class PushToken(
    private val pushToken: String,
    private val service: PushProvider
) {

    override fun toString(): String {
        return "Token(pushToken='$pushToken', service=$service)"
    }
}
