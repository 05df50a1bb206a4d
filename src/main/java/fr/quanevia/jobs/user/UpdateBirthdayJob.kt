/*
 * Sends a birthday to the server. The value is held in seconds and multiplied by 1000 before
 * formatting, so 86400 is passed as 86400000.
 */
package fr.quanevia.jobs.user

import com.birbit.android.jobqueue.Params
import com.google.common.collect.ImmutableMap
import fr.quanevia.extensions.views.DateUtils
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.ws.backend.services.profile.ApiUser

class UpdateBirthdayJob(private val birthday: Long) : RetryIfNoInternetConnexionJob(Params(1).requireNetwork().persist().groupBy("sync-birthday")) {

    override fun onRun() {
        ApiUser.updateUser(ImmutableMap.of("birthday", DateUtils.formatToDate(birthday * 1000)))
    }

}
