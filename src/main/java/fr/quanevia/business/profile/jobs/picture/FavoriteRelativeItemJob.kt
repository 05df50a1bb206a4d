/*
 * Job that makes an item's picture a relative's favorite. The constructor saves the item's picture
 * URL right away, so the change is stored before any network call. onRun then replaces it with the
 * URL the backend returns and posts FavoriteRelativePictureEvent.
 */
package fr.quanevia.business.profile.jobs.picture

import com.birbit.android.jobqueue.Params

import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.models.Relative
import fr.quanevia.models.items.Item
import fr.quanevia.ws.backend.services.relatives.ApiRelatives

import org.greenrobot.eventbus.EventBus

class FavoriteRelativeItemJob(private val relative: Relative, private val item: Item) : RetryIfNoInternetConnexionJob(Params(1).persist().requireNetwork().groupBy("favorite-relative-picture")) {

    init {
        relative.pictureUrl = item.picture
        relative.save()
    }

    override fun onRun() {
        // The relative needs an id by the time the job runs; a null id throws here.
        val picture = ApiRelatives.favoritePicture(relative.id!!, item.id)
        picture!!.uuid = item.id
        relative.pictureUrl = picture.url
        relative.save()

        EventBus.getDefault().post(FavoriteRelativePictureEvent(picture))
    }
}
