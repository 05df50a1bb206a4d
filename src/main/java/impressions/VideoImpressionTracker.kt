package impressions

import androidx.recyclerview.widget.RecyclerView
import fr.quanevia.common.data.dao.Impression
import fr.quanevia.common.domain.model.FeedItem

/** Like [ItemImpressionTracker], for the rows with a video: a video-view impression each. */
class VideoImpressionTracker<T>(
    provider: () -> List<T>,
    recyclerView: RecyclerView,
) : ItemImpressionTracker<T>(provider, recyclerView) {

    override val kind: Impression.Kind = Impression.Kind.VIDEO_VIEW

    override fun accepts(item: T): Boolean = (item as? FeedItem.Item)?.videoUrl != null
}
