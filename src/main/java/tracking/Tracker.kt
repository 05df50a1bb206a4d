package tracking

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import fr.quanevia.utils.DeepLinkRouter
import fr.quanevia.utils.UrlScheme

/** Opens a link tapped in the app's content (ArticleCollectionActivity's pages): the app's own links through DeepLinkRouter, others in the browser. */
class Tracker {
    fun openUrl(activity: FragmentActivity, url: String, from: String) {
        val uri = Uri.parse(url)
        if (UrlScheme(uri).type != UrlScheme.TYPE_UNKNOWN) DeepLinkRouter.route(activity, uri, from, from)
        else activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
