/*
 * Unfollows a bookmarked live chat by clearing the item's followed flag, queuing a background
 * subscription-toggle job with that state, and reporting the updated item through onItemUpdated.
 */
package fr.quanevia.business.activities.ui.bookmark.livechats

import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.feed.ui.ItemActionHandler
import fr.quanevia.business.liveChat.jobs.ToggleSubscribeLiveChatJob
import fr.quanevia.jobs.JobMgr
import fr.quanevia.models.items.Item

class BookmarkLiveChatsActionHandler(activity: BaseActivity, listener: ItemActionHandler.ItemEventsListener) : ItemActionHandler(activity, listener, "") {
    override fun unfollowClicked(item: Item) {

        // Set before the job is built, so the job receives false.
        item.hasFollowed = false
        JobMgr.getMgr().addJobInBackground(ToggleSubscribeLiveChatJob(item, item.hasFollowed, "bookmark"))
        onItemUpdated(item)
    }
}
