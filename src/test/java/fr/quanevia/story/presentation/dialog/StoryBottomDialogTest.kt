/*
 * Shows StoryBottomDialog two ways: directly through show() on a bare FragmentActivity with two
 * stories, and through the story deep link routed by MainActivity. The dialog's root view is a
 * ViewPager2 whose internal RecyclerView holds a WebView for each page. The tests read each page's
 * last loaded URL through the WebView shadow; that URL carries the session's user id, auth token
 * and dark mode flag.
 */
package fr.quanevia.story.presentation.dialog

import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.story.presentation.model.StoryParams
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import android.net.Uri
import android.content.Intent
import fr.quanevia.AppStart
import fr.quanevia.main.presentation.activity.MainActivity
import org.junit.Assert.assertTrue

/** The story deep link's dialog: it shows the first story's page from the backend, pages to the next, and closes past the last. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StoryBottomDialogTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun storiesPageThroughTheirPagesAndCloseAfterTheLast() {
        val session = ContentScreenSession()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Two stories, each with null as its second field, opened from the "deeplink" source.
        val params = StoryParams(listOf(StoryParams.Story("s-1", null), StoryParams.Story("s-2", null)), "deeplink")
        StoryBottomDialog.show(activity.supportFragmentManager, params)
        // Idling runs the fragment transaction, so the dialog is attached under its tag below.
        shadowOf(activity.mainLooper).idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("StoryBottomDialog") as StoryBottomDialog
        val pager = dialog.requireView() as ViewPager2
        // ViewPager2's first child is its RecyclerView; null means the current page is not bound
        // yet.
        fun shownUrl(): String? {
            val list = pager.getChildAt(0) as RecyclerView
            val holder = list.findViewHolderForAdapterPosition(pager.currentItem) ?: return null
            return shadowOf(holder.itemView as WebView).lastLoadedUrl
        }
        val credentials = "user_id=${session.user.uuid}&auth_token=${session.token}"
        // The expected URL is the origin, then "/#/stories/" and the story id, then the
        // credentials and darkmode=false as its query.
        assertEquals("${session.origin}/#/stories/s-1?$credentials&darkmode=false", shownUrl())

        // The pager's positions do not match the story indexes: position 2 shows the second story,
        // after position 0 showed the first.
        pager.setCurrentItem(2, false)
        shadowOf(activity.mainLooper).idle()
        assertEquals("${session.origin}/#/stories/s-2?$credentials&darkmode=false", shownUrl())

        pager.setCurrentItem(3, false)
        shadowOf(activity.mainLooper).idle()
        // Moving to position 3, past the second story's, removes the dialog from the fragment
        // manager.
        assertNull(activity.supportFragmentManager.findFragmentByTag("StoryBottomDialog"))
    }

    /** The story link, routed on the main screen, shows the story's page over it: the sheet and its page are laid out. */
    @Test
    fun theStoryLinkShowsTheStoryPageOnTheMainScreen() {
        val session = ContentScreenSession()
        val intent = Intent(session.app, MainActivity::class.java).setData(Uri.parse("quanevia://story/s-7"))
        val main = AppStart.show(Robolectric.buildActivity(MainActivity::class.java, intent).setup().get())
        val dialog = main.supportFragmentManager.findFragmentByTag("StoryBottomDialog") as StoryBottomDialog
        val pager = dialog.requireView() as ViewPager2
        val list = pager.getChildAt(0) as RecyclerView
        val page = list.findViewHolderForAdapterPosition(pager.currentItem)!!.itemView as WebView
        AppStart.screenshot(dialog.dialog!!.window!!.decorView, "story_sheet.png")
        // The sheet and its story page take the screen (a WebView is not drawn under Robolectric: its size is read).
        assertTrue("${pager.width}x${pager.height}", pager.width > 0 && pager.height >= main.window.decorView.height * 3 / 4)
        // The page must fill the pager exactly in both directions.
        assertTrue("${page.measuredWidth}x${page.measuredHeight}", page.measuredWidth == pager.width && page.measuredHeight == pager.height)
        // Only the prefix is checked, since the credentials follow the story id.
        assertTrue(shadowOf(page).lastLoadedUrl!!.startsWith("${session.origin}/#/stories/s-7?"))
    }
}
