/*
 * Signs up a fresh account on LocalBackend, opens PhotoCaptureActivity as the post composer does,
 * and waits for the sticker strip to hold four tiles. It then checks that tapping tile 1 puts one
 * named sticker on the picture and that tapping tile 0 starts StickerPacksActivity. Preferences,
 * backend, sign-up, token and uid are set up in that order before the screen is built, since the
 * screen reads the session when it loads its selection.
 */
package fr.quanevia.business.photo.ui.capture

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import fr.quanevia.R
import fr.quanevia.business.stickers.ui.packs.StickerPacksActivity
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.CurrentUser
import fr.quanevia.views.stickerview.StickerImageView
import fr.quanevia.ws.backend.services.signon.ApiSignOn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhotoCaptureActivityTest {

    /**
     * The photo screen's sticker strip shows the server's selection between its two "more" tiles: a sticker tapped goes
     * on the photo, a "more" tile opens the sticker packs screen.
     */
    @Test
    fun theStripShowsTheSelectionAndOpensTheStickerPacks() {
        val app = RuntimeEnvironment.getApplication()
        AppPreferences.init(app)
        LocalBackend.start()
        // System.nanoTime makes each run's address new, so the sign-up never meets an existing
        // account.
        val session = ApiSignOn.signUp("stickers-${System.nanoTime()}@mail.example", "secret-pw", "Ana", null, "device-legacy")
        CurrentUser.saveAuthToken(session.authToken)
        CurrentUser.saveUid(session.user!!.uid)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        // As the older post composer opens it.
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // Only records an intent on the host; the screen is then built from that intent.
        PhotoCaptureActivity.startForResultWithoutSharing(host, "create_post")
        val activity = Robolectric.buildActivity(PhotoCaptureActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val strip = activity.findViewById<RecyclerView>(R.id.stickersView)
        val deadline = System.currentTimeMillis() + 20_000
        // The selection arrives from the backend asynchronously, so this waits up to 20 seconds
        // for at least four items while idling the main looper.
        while ((strip.adapter?.itemCount ?: 0) < 4 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // The strip is laid out at 1080×300 so that view holders exist for the first positions;
        // without a layout, findViewHolderForAdapterPosition returns null.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        strip.layout(0, 0, 1080, 300)

        assertEquals(4, strip.adapter!!.itemCount)
        // Position 1 is the first sticker of the selection, just after the leading "more" tile.
        strip.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(listOf("Baby"), activity.stickersOnScreenPresenter.getAddedStickerByNames())
        // Exactly one StickerImageView child is on the final picture.
        assertEquals(1, (0 until activity.finalPicture.childCount).count { activity.finalPicture.getChildAt(it) is StickerImageView })

        // The picture chooser the screen opened first is left aside.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        // The queue of started intents was emptied just above, so the next one comes from this tap
        // on the leading "more" tile.
        strip.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(StickerPacksActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
