/*
 * Signs in or signs up through Facebook in the background. The job stores the returned token and
 * uid, saves each supplied relative, writes the updated current user locally, then identifies the
 * user for analytics, authenticates Firebase and queues a device sync. A session log job is queued
 * last, tagged create_account when the backend reports a signup and log_in otherwise. On
 * cancellation, FacebookAccountDoesNotExist gets its own event and every other cause gets the
 * generic sign-in error.
 */
package fr.quanevia.business.auth.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.analytics.Analytics
import fr.quanevia.business.auth.events.SignInGenericErrorEvent
import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.jobs.JobMgr
import fr.quanevia.models.Relative
import fr.quanevia.models.Session
import fr.quanevia.utils.GeneralUtils
import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.exceptions.FacebookAccountDoesNotExist
import fr.quanevia.ws.backend.services.relatives.ApiRelatives
import fr.quanevia.ws.backend.services.session.UploadSessionLogJob
import fr.quanevia.ws.backend.services.signon.ApiSignOn
import fr.quanevia.ws.firebase.FirebaseManager

import java.util.Calendar

import org.greenrobot.eventbus.EventBus

class FacebookSignInJob(private val username: String?,
                        private val lastname: String?,
                        private val firstname: String?,
                        private val email: String,
                        private val gender: String?,
                        private val facebookId: String,
                        private val facebookToken: String,
                        private val birthday: String?,
                        private val relatives: ArrayList<Relative>) : AbstractJob(Params(1)) {

    override fun onRun() {
        val session: Session = ApiSignOn.signOnFacebook(username, firstname, lastname, email, facebookId, facebookToken, gender, birthday, GeneralUtils.getPersistentDeviceId())
        SessionUtils.saveUserToken(session.authToken)
        // session.user is asserted non-null. A session without a user throws here, after the token
        // has already been saved.
        SessionUtils.setUid(session.user!!.uid)
        val user = DaoUser.fromUser(session.user)

        // Fall back to the Facebook profile picture when the account has none
        user.picture = if (GeneralUtils.valueIsValid(user.picture))
            // Any picture value that valueIsValid rejects is replaced by the URL built from the
            // Facebook id.
            user.picture else GeneralUtils.getFbPictureUrl(facebookId)

        // Each relative is added and saved in turn. A failure part-way leaves the earlier ones
        // saved and the local user not yet updated.
        relatives.forEach({
            ApiRelatives.add(it).save()
        })
        // The count is overwritten with the number passed in; for example, three relatives gives
        // 3.
        user.relativesCount = relatives.size

        DaoUser.updateCurrentUser(user)

        Analytics.mgr.identify(session.user!!, session.persistentUserId, session.userIds, session.signup)
        FirebaseManager.auth()

        JobMgr.getMgr().addJobInBackground(SyncDeviceJob())

        if (session.signup) {
            // The timestamp is epoch seconds truncated to Int; for example, 5_999 ms gives 5.
            JobMgr.getMgr().addJobInBackground(UploadSessionLogJob("create_account", (Calendar.getInstance().timeInMillis / 1000).toInt()))
        } else {
            JobMgr.getMgr().addJobInBackground(UploadSessionLogJob("log_in", (Calendar.getInstance().timeInMillis / 1000).toInt()))
        }
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        if (throwable is FacebookAccountDoesNotExist) {
            EventBus.getDefault().post(FacebookAccountDoesNotExistEvent())
        } else {
            EventBus.getDefault().post(SignInGenericErrorEvent())
        }
    }
}
