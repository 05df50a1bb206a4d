/*
 * Drives the baby-names screen under Robolectric with native graphics. The catalog is loaded
 * before the activity is built, and views are then found by walking the view tree. Because the
 * screen fills in asynchronously, most lookups go through shown, which idles the main looper and
 * retries for up to ten seconds. The helpers work as a set: find and namesList search depth-first
 * for the first matching view, texts gathers every TextView's text under a view, and openTab taps
 * a selector tab. Several tests also save screenshots and check that the parts are shown and laid
 * apart.
 */
package fr.quanevia.tools.ralrimex.presentation

import android.app.Activity
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.ralrimex.RalriMexRepository
import fr.quanevia.AppStart
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.content.assertApart
import fr.quanevia.content.assertRows
import fr.quanevia.content.assertShown
import app.resources.ResourceIds
import app.resources.ViewIds
import fr.quanevia.design.atoms.buttons.FilterButton
import fr.quanevia.design.atoms.edittexts.ThinTextField
import fr.quanevia.design.molecules.SelectorView
import fr.quanevia.design.molecules.SwitchWithLabel
import fr.quanevia.tools.ralrimex.presentation.liked.RalriMexLikedAdapter
import fr.quanevia.tools.ralrimex.presentation.all.RalriMexAllAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics give real measurements, which the size, row and apart checks and the screenshots
 * rely on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RalriMexActivityTest {

    @After
    fun tearDown() = stopKoin()

    /** A signed-in member opens the baby names once the app's start-up has loaded the catalog. */
    private fun openBabyNames(): RalriMexActivity {
        val session = ContentScreenSession()
        // The catalog is loaded before the activity is built, so the screen finds the data already
        // there.
        runBlocking(Dispatchers.IO) { KoinPlatform.getKoin().get<RalriMexRepository>().loadRalriMex() }
        return Robolectric.buildActivity(RalriMexActivity::class.java, Intent(session.app, RalriMexActivity::class.java)).setup().get()
    }

    /** Taps the main page's tab [index] (0: all names, 1: my baby names, 2: favourites). */
    private fun openTab(activity: RalriMexActivity, index: Int) =
        shown(activity) { find<SelectorView>(activity.window.decorView) { it.childCount > 3 } }.findViewById<View>("selector_textview_$index".hashCode()).performClick()

    /**
     * Once the app's start-up has loaded the catalog, the main page's first tab lists its names; its filter button
     * opens the filters, whose three gender choices read boy, girl and both.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theMainPageListsTheNamesOfTheCatalog() {
        // This test polls with its own loop, because it needs a list with children and not just a
        // list that exists.
        val activity = openBabyNames()

        val deadline = System.currentTimeMillis() + 10_000
        var list: RecyclerView? = null
        // The loop stops as soon as the list has a child, or after 10 s; the list is searched for
        // again each time, since it may not exist at first.
        while ((list?.childCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idle()
            list = namesList(activity.window.decorView)
            Thread.sleep(20)
        }
        assertNotNull(list)
        // The adapter's snapshot holds the loaded items, and its first item should be the one
        // drawn at child 0.
        val first = (list!!.adapter as RalriMexAllAdapter).snapshot().items.first()
        assertEquals(true, texts(list.getChildAt(0)).contains(first.name))
        // Each name reads its origin in words (one of the catalog's ten, or how many when it has several).
        val origins = listOf("French", "English", "Latin", "Greek", "Hebrew", "Arabic", "Germanic", "Italian", "Spanish", "Celtic")
        val read = (list.adapter as RalriMexAllAdapter).snapshot().items.map { it.origin }
        assertTrue("$read", read.all { it in origins || it.matches(Regex("\\d+ origins")) })
        assertTrue(texts(list.getChildAt(0)).contains(first.origin))
        AppStart.show(activity)
        AppStart.screenshot(activity.window.decorView, "baby_names.png")
        assertShown(activity.findViewById(fr.quanevia.R.id.header_selector_pager_selector), activity.findViewById(fr.quanevia.R.id.value_text))
        assertRows(list, 2)

        // The first shown FilterButton in the tree is the one tapped.
        find<FilterButton>(activity.window.decorView) { it.isShown }!!.performClick()
        // If any of the three gender views is still missing, return@shown makes the whole lookup
        // null, so shown keeps waiting until all three exist.
        val genders = shown(activity) { listOf(ViewIds.first_gender, ViewIds.second_gender, ViewIds.third_gender).map { activity.findViewById<View?>(it) ?: return@shown null } }
        // Each gender view is read by its first non-empty text, in the order boy, girl, both.
        assertEquals(listOf(ResourceIds.genderPickerBoy, ResourceIds.genderPickerGirl, ResourceIds.genderPickerBoth).map { activity.getString(it) },
            genders.map { texts(it).first { t -> t.isNotEmpty() } })
        AppStart.show(activity)
        AppStart.screenshot(activity.window.decorView, "baby_names_filters.png")
        assertShown(*genders.toTypedArray(), activity.findViewById(ViewIds.range_slider))
        // The filter lists the origins by name.
        val switches = activity.findViewById<ViewGroup>(ViewIds.scroll_content)
        // The origin switches must appear in alphabetical order, and each one is read by its first
        // text.
        assertEquals(origins.sorted(), (0 until switches.childCount).map { texts(switches.getChildAt(it)).first() })
    }

    /** In the filters, where every origin starts on, she switches French off, then taps the boy gender: French stays off. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anOriginSwitchedOffStaysOffWhenSheThenTapsAGender() {
        val activity = openBabyNames()
        // The tap waits until a FilterButton is shown.
        shown(activity) { find<FilterButton>(activity.window.decorView) { it.isShown } }.performClick()
        // The French row is looked up again on every call, so each check reads the views as they
        // are now. Any child that is not a SwitchWithLabel throws at the cast.
        fun french() = shown(activity) {
            activity.findViewById<ViewGroup?>(ViewIds.scroll_content)?.let { switches ->
                (0 until switches.childCount).map { switches.getChildAt(it) as SwitchWithLabel }.firstOrNull { "French" in texts(it) }
            }
        }
        // The predicate accepts any switch, so the first SwitchCompat inside the French row is the
        // one toggled.
        find<SwitchCompat>(french()) { true }!!.performClick()
        shadowOf(activity.mainLooper).idle()

        // The first gender view is tapped.
        activity.findViewById<View>(ViewIds.first_gender).performClick()
        shadowOf(activity.mainLooper).idle()

        // french() looks the row up fresh here as well, so the check reads the switch as it stands
        // after the gender tap.
        assertFalse("the French origin is still switched off", french().isChecked())
    }

    /** On the favourites tab she types her own name for the baby: it is kept and shows as a row of the list. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun herOwnNameAddedToTheFavouritesShowsInTheirList() {
        val activity = openBabyNames()
        val root = activity.window.decorView
        // Index 2 is the favourites tab.
        openTab(activity, 2)
        val field = shown(activity) { find<ThinTextField>(root) { it.isShown } }
        field.text = "Maelys"
        // The name is submitted through the field's Done action.
        field.editText.onEditorAction(EditorInfo.IME_ACTION_DONE)

        val list = shown(activity) { find<RecyclerView>(root) { it.adapter is RalriMexLikedAdapter && it.isShown } }
        // Only the list's attached children are searched, so the new row has to be laid out before
        // it can be found.
        val row = shown(activity) { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Maelys" in texts(it) } }
        AppStart.screenshot(root, "baby-names-favourites.png")
        assertTrue("the list and her row are laid out", list.height > 0 && row.width > 0 && row.height > 0 && field.height > 0)
    }

    /**
     * On her first open the "My baby names" tab shows how to swipe: its card's icon, text and action icon stand apart.
     * Once she has passed both first-open cards, a name card shows its picture, name, gender and meaning button apart.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun myBabyNamesShowsTheFirstOpenCardThenANameCard() {
        val activity = openBabyNames()
        val root = activity.window.decorView
        openTab(activity, 1)

        // The first-open card is the shown CardView that has a width and contains card_text.
        val onboard = shown(activity) { find<CardView>(root) { it.isShown && it.width > 0 && it.findViewById<View>(ViewIds.card_text) != null } }
        AppStart.show(activity)
        AppStart.screenshot(root, "baby-names-first-open-card.png")
        val parts = listOf(ViewIds.card_image, ViewIds.card_text, ViewIds.card_badge).map { onboard.findViewById<View>(it) }.toTypedArray()
        assertShown(*parts)
        assertApart(*parts)

        // Two taps on the like button move past the two first-open cards.
        repeat(2) {
            activity.findViewById<View>(ViewIds.cardStackLikeButton).performClick()
            shadowOf(activity.mainLooper).idle()
        }
        // A name card is recognised by a card_button_title with non-empty text, which the
        // first-open cards lack.
        val card = shown(activity) {
            find<CardView>(root) { it.isShown && it.width > 0 && it.findViewById<TextView?>(ViewIds.card_button_title)?.text?.isNotEmpty() == true }
        }
        AppStart.show(activity)
        AppStart.screenshot(root, "baby-names-name-card.png")
        val name = listOf(ViewIds.card_button_thumbnail, ViewIds.card_button_title, ViewIds.card_button_subtitle, ViewIds.card_button_action)
            .map { card.findViewById<View>(it) }.toTypedArray()
        assertShown(*name)
        assertApart(*name)
    }

    /**
     * The reified T passes its class to the search below, so callers can write find<Type>(view) {
     * ... }.
     */
    private inline fun <reified T : View> find(view: View, noinline ok: (T) -> Boolean): T? = find(view, T::class.java, ok)

    /**
     * The search is pre-order: the view itself is returned if it is a T that passes ok. Otherwise
     * its children are searched in order, and the first match wins. A T that fails ok still has
     * its children searched.
     */
    private fun <T : View> find(view: View, type: Class<T>, ok: (T) -> Boolean): T? =
        type.takeIf { it.isInstance(view) }?.cast(view)?.takeIf(ok)
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type, ok) } }

    /**
     * get runs once before the loop and then after each idle and 20 ms sleep. After 10 s with only
     * nulls, it throws AssertionError("not shown").
     */
    private fun <T> shown(activity: Activity, get: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        var value = get()
        while (value == null && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idle()
            Thread.sleep(20)
            value = get()
        }
        return value ?: throw AssertionError("not shown")
    }

    /**
     * namesList finds the first RecyclerView in the tree whose adapter is the all-names adapter;
     * it returns null if there is none.
     */
    private fun namesList(view: View): RecyclerView? = (view as? RecyclerView)?.takeIf { it.adapter is RalriMexAllAdapter }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { namesList(g.getChildAt(it)) } }

    /**
     * The texts are gathered depth-first in child order. Subclasses of TextView, such as buttons
     * and switches, count as text too.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
