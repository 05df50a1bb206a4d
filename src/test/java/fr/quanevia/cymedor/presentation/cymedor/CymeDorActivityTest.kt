package fr.quanevia.cymedor.presentation.cymedor

import fr.quanevia.AppStart
import fr.quanevia.content.assertShown
import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import app.api.RelativeApi
import app.binding2.CymeDorScreenBinding
import app.binding2.HeaderPrimaryBinding
import app.repository.UserRelativeRepository
import fr.quanevia.common.domain.usecase.PregnancyWeekInfoUseCase
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.cymedor.presentation.settings.CymeDorSettingsActivity
import fr.quanevia.tools.ToolsKoin
import fr.quanevia.tools.babysize.PregnancyBabySizeActivity
import fr.quanevia.design.molecules.post.TagHorizontalListView
import app.resources.ViewIds
import fr.quanevia.common.domain.model.PregnancyWeekInfo
import fr.quanevia.utils.DeepLinkRouter
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import skin.tone.TextureType

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CymeDorActivityTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * The `baby_3d` link opens the 3D baby at the member's week (20, from the last period the backend dates): the
     * week's scene comes from the local backend and the screen shows the week and its size; the right arrow goes
     * to week 21; the size badge opens baby size on the week shown, as the `tools/baby_size` link does; the skin tone saved in the settings is the one they open with next time.
     */
    @Test
    fun theLinkShowsTheMembersWeekAndItsScene() {
        val session = ContentScreenSession()
        runBlocking {
            ToolsKoin.get<RelativeApi>().createRelative(mapOf("kind" to "unborn", "last_period_date" to LocalDate.now().minusDays(20 * 7 + 3).toString()))
            ToolsKoin.get<UserRelativeRepository>().fetchRelatives()
        }
        // The screen's music and heartbeat: Robolectric's player plays any source it is given media info for.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val intent = session.started { DeepLinkRouter.route(it, Uri.parse("quanevia://baby_3d"), "deeplink", "deeplink") }
        val activity = Robolectric.buildActivity(CymeDorActivity::class.java, intent).setup().get()
        val screen = CymeDorScreenBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        val weeks = ToolsKoin.get<PregnancyWeekInfoUseCase>().getPregnancyWeekInfoList()

        // The week's scene loaded: the screen left its loading state without falling into its error state.
        fun shownWeek(week: String) {
            val deadline = System.currentTimeMillis() + 10_000
            while ((screen.labelFive.text.toString() != week || screen.progressBar.visibility != View.GONE) && System.currentTimeMillis() < deadline) {
                shadowOf(activity.mainLooper).idle()
                Thread.sleep(20)
            }
            assertEquals(week, screen.labelFive.text.toString())
            assertEquals(View.GONE, screen.progressBar.visibility)
            assertEquals(View.GONE, screen.group.visibility)
            val info = weeks[week.toInt()].info
            assertEquals(info.length, screen.labelOne.text.toString())
            assertEquals(info.weight, screen.labelThree.text.toString())
        }
        shownWeek("20")
        AppStart.screenshot(activity.window.decorView, "baby_3d.png")
        screen.apply { assertShown(labelFive, labelSix, labelOne, labelThree, iconTwo, overlayImage) }
        // The size badge opens baby size on the same week as her own week's link.
        fun babySizeWeek(intent: android.content.Intent): Int {
            val sizes = Robolectric.buildActivity(PregnancyBabySizeActivity::class.java, intent).setup().get()
            val tags = sizes.findViewById<TagHorizontalListView>(ViewIds.tag_list).tags
            return (tags.first { it.isSelected }.identifier as PregnancyWeekInfo).week
        }
        screen.badgeImage.performClick()
        assertEquals(20, babySizeWeek(shadowOf(activity).nextStartedActivity))
        assertEquals(20, babySizeWeek(session.started { DeepLinkRouter.route(it, Uri.parse("quanevia://tools/baby_size"), "deeplink", "deeplink") }))
        screen.overlayImage.performClick()
        shownWeek("21")

        screen.iconTwo.performClick()
        val toSettings = shadowOf(activity).nextStartedActivityForResult.intent
        val settings = Robolectric.buildActivity(CymeDorSettingsActivity::class.java, toSettings).setup().get()
        HeaderPrimaryBinding.bind(settings.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).apply {
            AppStart.show(settings)
            AppStart.screenshot(settings.window.decorView, "baby_3d_skin.png")
            assertShown(firstCard, secondCard, thirdCard, fourthCard, trailingIcon)
            fourthCard.performClick()
            trailingIcon.performClick()
        }
        shadowOf(activity).receiveResult(toSettings, Activity.RESULT_OK, shadowOf(settings).resultIntent)
        shadowOf(activity.mainLooper).idle()
        screen.iconTwo.performClick()
        assertEquals(TextureType.HINDU, shadowOf(activity).nextStartedActivityForResult.intent.getSerializableExtra("TEXTURE_TYPE_EXTRA"))
    }

    /**
     * Before week 10 the heartbeat stays silent; closing the screen still releases both of its players (the music
     * and the heartbeat).
     */
    @Test
    fun closingTheScreenBeforeWeekTenReleasesItsPlayers() {
        val session = ContentScreenSession()
        runBlocking {
            ToolsKoin.get<RelativeApi>().createRelative(mapOf("kind" to "unborn", "last_period_date" to LocalDate.now().minusDays(6 * 7 + 3).toString()))
            ToolsKoin.get<UserRelativeRepository>().fetchRelatives()
        }
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, player -> players.add(player) }
        val intent = session.started { DeepLinkRouter.route(it, Uri.parse("quanevia://baby_3d"), "deeplink", "deeplink") }
        val controller = Robolectric.buildActivity(CymeDorActivity::class.java, intent).setup()
        val screen = CymeDorScreenBinding.bind(controller.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        shadowOf(controller.get().mainLooper).idle()
        assertEquals("06", screen.labelFive.text.toString())
        assertEquals(2, players.size)

        controller.pause().stop().destroy()
        assertEquals(listOf(ShadowMediaPlayer.State.END, ShadowMediaPlayer.State.END), players.map { it.state })
    }
}
