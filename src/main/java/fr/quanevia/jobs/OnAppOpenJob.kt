package fr.quanevia.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.business.keyboard.jobs.GetEmojisJob
import fr.quanevia.business.rgpd.SyncOptInsJob
import fr.quanevia.business.stickers.jobs.GetStickerPacksJob
import fr.quanevia.jobs.user.SyncUserJob
import fr.quanevia.utils.SessionUtils

/**
 * Get current user & launch startup sync jobs
 */
class OnAppOpenJob : AbstractJob(Params(1).singleInstanceBy("on-app-open")) {

    /**
     * Single instance, so repeated opens while one is waiting queue it only once.
     */
    override fun onRun() {
        // doesn't run if user isn't signed in
        if (!SessionUtils.isSignedIn())
            // Without a session none of the startup syncs are queued.
            return

        // get emojis
        JobMgr.getMgr().addJobInBackground(GetEmojisJob())

        // get sticker packs
        JobMgr.getMgr().addJobInBackground(GetStickerPacksJob())

        // get current user's info
        JobMgr.getMgr().addJobInBackground(SyncUserJob())

        // reset push counter
        JobMgr.getMgr().addJobInBackground(ResetPushCounterJob())

        // sync opt-ins
        JobMgr.getMgr().addJobInBackground(SyncOptInsJob())
    }
}
