package fr.quanevia.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import di.PushFilter
import gh.PushNotifier
import fr.quanevia.utils.CurrentUser

// Shows a notification for incoming pushes that pass the filter, only while a session is active.
class PushService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        // Both checks must pass; a push that fails the filter is dropped even for a logged-in
        // user, and nothing is shown while logged out.
        if (PushFilter.instance.accepts(message.data) && CurrentUser.isLoggedIn()) {
            PushNotifier.instance.show(applicationContext, message.data)
        }
    }
}
