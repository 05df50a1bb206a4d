/*
 * Base for a grouped notification. Subclasses supply its text, pictures, deep link, type and
 * aggregate id, and getIntent combines the link, id and type into the Intent that starts
 * RootActivity.
 */
package fr.quanevia.push

import android.content.Intent
import android.graphics.Bitmap

import com.batch.android.Batch
import com.google.firebase.messaging.RemoteMessage

import fr.quanevia.QuaneviaApplication
import fr.quanevia.business.root.ui.RootActivity
import fr.quanevia.utils.UrlScheme

open abstract class PushAggregate() {
    abstract fun getIcon(): Bitmap?
    abstract fun getBigPicture(): Bitmap?
    abstract fun getDeepLink(): String
    abstract fun getTitle(): String
    abstract fun getAlert(): String
    abstract fun getType(): String?
    abstract fun getAggregateId(): Int

    open fun getIntent(message : RemoteMessage): Intent {
        val intent : Intent
        // An empty deep link starts RootActivity without a UrlScheme; any other value is parsed
        // into one.
        if (getDeepLink().isEmpty())
            intent = RootActivity.buildStartIntent(QuaneviaApplication.getInstance(), null)
        else
            intent = RootActivity.buildStartIntent(QuaneviaApplication.getInstance(), UrlScheme(getDeepLink()))
        // SINGLE_TOP with CLEAR_TOP reuses a RootActivity already on top and clears activities
        // above it instead of stacking a new instance.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // This is the same id PushMgr uses as the key of the aggregate.
        intent.putExtra("push_aggregate_id", getAggregateId())
        // Copies the Batch data of the Firebase message into the intent.
        Batch.Push.appendBatchData(message, intent)
        // The notif_type extra is added only when the type is non-null.
        getType()?.apply {
            intent.putExtra("notif_type", this)
        }
        return intent
    }
}
