/*
 * Job that creates a relative on the backend. On success it saves the returned relative, adds one
 * to the current user's relatives count and posts RelativeCreatedEvent. Jobs in the "onboarding"
 * group run one at a time. A cancelled job posts RelativeCreationError instead.
 */
package fr.quanevia.business.profile.jobs.relatives

import com.birbit.android.jobqueue.Params

import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.models.Relative
import fr.quanevia.ws.backend.services.relatives.ApiRelatives

import org.greenrobot.eventbus.EventBus

class CreateRelativeJob(private val relative: Relative) : RetryIfNoInternetConnexionJob(Params(1).persist().requireNetwork().groupBy("onboarding")) {

    @Throws(Throwable::class)
    override fun onRun() {
        // This local val shadows the property, so from here on relative is the backend's copy,
        // while onCancel still uses the one passed in.
        val relative = ApiRelatives.add(relative)
        relative.save()
        val me = DaoUser.getMe()
        me!!.relativesCount = me.relativesCount!! + 1
        DaoUser.updateCurrentUser(me)
        EventBus.getDefault().post(RelativeCreatedEvent(relative))
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        super.onCancel(cancelReason, throwable)
        EventBus.getDefault().post(RelativeCreationError(relative))
    }

}
