/*
 * One Robolectric test for the sticker pack screens. After sign-in it waits for two sticker packs
 * to land in the local table, then opens StickerPacksActivity through its start helper and waits
 * until two rows are laid out. It checks the titles, the item count and the row layout. Then it
 * waits for the first pack's picture, taps it, and waits for the pack's four sticker pictures to
 * load. Polls mix looper idling with real sleeps, each capped by its own deadline. tearDown clears
 * DaoUser and stops Koin.
 */
package fr.quanevia.business.stickers.ui.packs

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import java.time.Duration
import androidx.recyclerview.widget.RecyclerView
import com.activeandroid.query.Select
import fr.quanevia.AppStart
import fr.quanevia.QuaneviaApplication
import fr.quanevia.R
import fr.quanevia.content.assertShown
import fr.quanevia.business.OlderStart
import fr.quanevia.dao.DaoUser
import fr.quanevia.models.StickerPack
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = QuaneviaApplication::class)
class StickerPacksActivityTest {
    @After
    fun tearDown() {
        DaoUser.clear()
        stopKoin()
    }

    /**
     * The packs the backend serves, fetched by the start's app-open work, are listed by the screen the sticker strip opens;
     * a pack opens its stickers, whose pictures load.
     */
    @Test
    fun thePacksFetchedAtTheStartAreListed() {
        OlderStart.signedIn()
        val deadline = System.currentTimeMillis() + 20_000
        // Polls the table directly for up to 20 s, sleeping 50 ms between reads, without idling
        // the looper.
        while (Select().from(StickerPack::class.java).execute<StickerPack>().size < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
        }

        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        StickerPacksActivity.start(host)
        val activity = Robolectric.buildActivity(StickerPacksActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        AppStart.show(activity)
        val list = activity.findViewById<RecyclerView>(R.id.list_sticker_packs)
        // A separate 10 s cap while the looper runs until the list has laid out two children.
        val shown = System.currentTimeMillis() + 10_000
        while (list.childCount < 2 && System.currentTimeMillis() < shown) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }

        // Titles are sorted, so the order the packs were stored in doesn't matter.
        assertEquals(listOf("Baby", "Bump"), Select().from(StickerPack::class.java).execute<StickerPack>().map { it.title }.sorted())
        assertEquals(2, list.adapter!!.itemCount)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // The second row's top must be at or below the first row's bottom, so the rows stack
        // without overlap. The message prints each row's geometry and the list size.
        assertTrue("the rows are laid out: ${rows.map { "${it.left},${it.top},${it.width}x${it.height}" }} ${list.width}x${list.height}", rows.size == 2 && rows.all { it.width > 0 && it.height > 0 } && rows[1].top >= rows[0].bottom)
        AppStart.screenshot(activity.window.decorView, "older-sticker-packs.png")

        // A pack's row shows its picture; a tap opens its stickers, each showing the picture the backend serves.
        fun loaded(v: android.view.View?) = (((v as? ImageView)?.drawable as? BitmapDrawable)?.bitmap?.width ?: 0) > 0
        // A local poll with a 10 s cap, used for the picture loads below.
        fun until(done: () -> Boolean) = System.currentTimeMillis().let { start ->
            while (!done() && System.currentTimeMillis() < start + 10_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
            done()
        }
        // A picture counts as loaded only when the ImageView holds a BitmapDrawable whose bitmap
        // width is above zero.
        val pack = rows[0].findViewById<ImageView>(R.id.sticker_pack_image)
        assertTrue("the pack's picture loads", until { loaded(pack) })
        pack.performClick()
        val stickers = { activity.findViewById<RecyclerView>(R.id.list_stickers)?.let { grid -> (0 until grid.childCount).map { grid.getChildAt(it) } }.orEmpty() }
        // Exactly four stickers, and every one of them must have a loaded bitmap.
        assertTrue("its 4 stickers' pictures load", until { stickers().size == 4 && stickers().all { loaded(it) } })
        // The grid scales its cells in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppStart.screenshot(activity.window.decorView, "older-sticker-pack.png")
        // Checked after the one-second idle, so the cells have finished scaling in.
        assertShown(*stickers().toTypedArray())
    }
}
