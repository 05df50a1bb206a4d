/*
 * Models one incoming push read from a notification bundle and decides from its notif_type value
 * whether it belongs in a grouped notification.
 */
package fr.quanevia.push

import android.os.Bundle

open abstract class Push() {
    abstract fun getAggregateId(): Int
    abstract fun getType(): String?

    companion object {
        fun doAggregate(pushBundle: Bundle): Boolean {
            // Returns false when the key is absent; otherwise true only for the six notif_type
            // values that PushMgr.add files into aggregates.
            if(!pushBundle.containsKey("notif_type")) return false

            return  pushBundle.get("notif_type") == "followed_mom_wrote_message" ||
                    pushBundle.get("notif_type") == "comment_comment" ||
                    pushBundle.get("notif_type") == "like" ||
                    pushBundle.get("notif_type") == "like_post" ||
                    pushBundle.get("notif_type") == "comment_post" ||
                    pushBundle.get("notif_type") == "new_message"
        }
    }
}
