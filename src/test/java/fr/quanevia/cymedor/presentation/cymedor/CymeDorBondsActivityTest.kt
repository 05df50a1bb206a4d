/*
 * Drives the bonds activity under Robolectric with native graphics and checks the baby fragment it
 * hosts: how many features its list holds, that rows are laid out, and that the first feature is
 * open. Koin is started with trackers before the activity is built and stopped after each test.
 */
package fr.quanevia.cymedor.presentation.cymedor

import app.binding2.CymeDorScreenBinding2
import fr.quanevia.AppStart
import fr.quanevia.content.assertRows
import fr.quanevia.content.assertShown
import fr.quanevia.cymedor.presentation.features.move.CymeDorMoveFragment
import fr.quanevia.tools.ToolsKoin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CymeDorBondsActivityTest {

    /**
     * Stopping Koin's global context after each test lets the next test's start begin from no
     * running context.
     */
    @After
    fun tearDown() = stopKoin()

    /** The bonds screen shows the 3D baby's feature carousel (no heartbeat nor scan before week 5) and its first feature. */
    @Test
    fun showsTheFeaturesAndTheFirstOne() {
        ToolsKoin.startWithTrackers()
        val activity = Robolectric.buildActivity(CymeDorBondsActivity::class.java).setup().get()
        // Idling the main looper runs the posted work, so the fragments are attached before they
        // are looked up below.
        shadowOf(activity.mainLooper).idle()

        val baby = activity.supportFragmentManager.fragments.filterIsInstance<MyBabyFragment>().single()
        val screen = CymeDorScreenBinding2.bind(baby.requireView())
        // This counts the adapter's items, not the drawn rows: all 8 are in the adapter even if
        // only some fit on screen.
        assertEquals(8, screen.list.adapter!!.itemCount)
        AppStart.show(activity)
        assertRows(screen.list, 3)
        assertShown(screen.startIcon, screen.iconImage, screen.contentFrame)
        // The first feature is shown as the single child fragment of the baby fragment.
        assertTrue(baby.childFragmentManager.fragments.single() is CymeDorMoveFragment)
    }
}
