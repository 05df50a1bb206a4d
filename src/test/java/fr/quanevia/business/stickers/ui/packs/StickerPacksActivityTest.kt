package fr.quanevia.business.stickers.ui.packs

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import com.activeandroid.query.Select
import fr.quanevia.R
import fr.quanevia.business.stickers.jobs.GetStickerPacksJob
import fr.quanevia.jobs.JobMgr
import fr.quanevia.models.StickerPack
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.CurrentUser
import fr.quanevia.ws.backend.services.signon.ApiSignOn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StickerPacksActivityTest {

    /** The packs fetched by the app-open job are stored and listed by the sticker packs screen the sticker strip opens. */
    @Test
    fun fetchedPacksAreListed() {
        val app = RuntimeEnvironment.getApplication()
        AppPreferences.init(app)
        LocalBackend.start()
        JobMgr.init(app)
        val session = ApiSignOn.signUp("packs-${System.nanoTime()}@mail.example", "secret-pw", "Ana", null, "device-legacy")
        CurrentUser.saveAuthToken(session.authToken)
        CurrentUser.saveUid(session.user!!.uid)

        JobMgr.getMgr().addJobInBackground(GetStickerPacksJob())
        val deadline = System.currentTimeMillis() + 20_000
        while (Select().from(StickerPack::class.java).execute<StickerPack>().size < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
        }

        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        StickerPacksActivity.start(host)
        val activity = Robolectric.buildActivity(StickerPacksActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list_sticker_packs)
        while ((list.adapter?.itemCount ?: 0) < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        assertEquals(listOf("Baby", "Bump"), Select().from(StickerPack::class.java).execute<StickerPack>().map { it.title }.sorted())
        assertEquals(2, list.adapter!!.itemCount)
    }
}
