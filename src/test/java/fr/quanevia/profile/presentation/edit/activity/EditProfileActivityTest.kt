/*
 * Two Robolectric tests drive profile editing against the local backend. The first opens the
 * member's own profile, follows the intent its edit label queues into EditProfileActivity, opens a
 * child's form from the relatives list's first cell, types a bio, and tears the edit screen down
 * before polling the store for "description". The second seeds an unborn relative through
 * OnboardingRoutes, syncs the current user, opens the relative's form from its option sheet, moves
 * the pregnancy pickers and saves, then checks that gender and first name survive beside a new
 * conception_date. Each screen is built from the intent the previous click queued, so the steps
 * must keep this order.
 */
package fr.quanevia.profile.presentation.edit.activity

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.ui.widget.MaternityStageSelectorView
import fr.quanevia.AppStart
import fr.quanevia.profile.presentation.relative.activity.CreateOrUpdateRelativeActivity
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import app.binding2.ExpertPickerBinding
import app.repository.UserRepository2
import app.resources.ResourceIds
import app.resources.ViewIds
import backend.LocalBackend
import backend.OnboardingRoutes
import com.google.gson.JsonObject
import fr.quanevia.tools.ToolsKoin
import kotlinx.coroutines.runBlocking
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.profile.presentation.profile.ui.ProfileActivity
import org.junit.After
import fr.quanevia.content.assertShown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * From her own profile the member edits her bio; leaving the edit screen saves it on the backend. Her relatives' lists
 * (on her profile and on the edit screen) start with the "add" cell, which opens the form of a child.
 */
@RunWith(RobolectricTestRunner::class)
class EditProfileActivityTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * Unlike a poll that forces layout, this one only idles the main looper every 20 ms; it
     * returns false once 10 s pass without done().
     */
    private fun until(activity: android.app.Activity, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idle()
            Thread.sleep(20)
        }
        return done()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aBioWrittenOnTheEditScreenIsOnTheBackendOnceSheLeavesIt() {
        val session = ContentScreenSession()
        // The app's own account manager in place of the session's stand-in (the edit screen reads and saves through it).
        val intent = session.started { ProfileActivity.openProfile(it, session.user.uuid, isBrand = false, from = "menu") }
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        val edit = profile.findViewById<TextView>(ViewIds.detailLabelNine)
        // The label is clicked only after a listener has been set on it, since clicking sooner
        // would start nothing.
        assertTrue("her profile offers to edit it", until(profile) { edit.hasOnClickListeners() })
        val herRelatives = profile.findViewById<RecyclerView>(ViewIds.detailRecyclerList)
        // A first child with a non-zero size means the add cell is laid out; "?.let == true" turns
        // a missing child into false.
        assertTrue("her profile's relatives start with the add cell", until(profile) { herRelatives.getChildAt(0)?.let { it.width > 0 && it.height > 0 } == true })
        edit.performClick()
        // nextStartedActivity takes the intent the click queued, and its component's class name
        // shows that the edit screen was asked for.
        val editIntent = shadowOf(profile).nextStartedActivity
        assertEquals(EditProfileActivity::class.java.name, editIntent.component?.className)

        // The controller is kept, rather than only the activity, so that its lifecycle can be run
        // out further down.
        val screen = Robolectric.buildActivity(EditProfileActivity::class.java, editIntent).setup()
        val firstName = screen.get().findViewById<EditText>(ViewIds.profileEditEmailInput)
        // The form counts as filled once this field holds "Lea", as loading is asynchronous.
        assertTrue("the form shows her first name", until(screen.get()) { firstName.text.toString() == "Lea" })
        val relatives = screen.get().findViewById<RecyclerView>(ViewIds.profileEditItemList)
        assertTrue("the add cell is laid out", until(screen.get()) { relatives.getChildAt(0)?.let { it.width > 0 && it.height > 0 } == true })
        AppStart.screenshot(screen.get().window.decorView, "edit-profile.png")
        assertShown(firstName, screen.get().findViewById(ViewIds.profileEditNameInput), screen.get().findViewById(ViewIds.profileEditToggleSwitch))
        relatives.getChildAt(0).performClick()
        // The selector's options are found by tag, and the MOM one is clicked in the most recent
        // dialog.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewWithTag<View>(MaternityStageSelectorView.MaternityStageType.MOM).performClick()
        // The child's form is built from the intent that tap queued on the edit screen, not on the
        // profile.
        val child = Robolectric.buildActivity(CreateOrUpdateRelativeActivity::class.java, shadowOf(screen.get()).nextStartedActivity).setup().get()
        assertTrue("the child's form is shown", until(child) { child.supportFragmentManager.findFragmentById(ViewIds.fragment_container)?.view?.let { it.width > 0 && it.height > 0 } == true })
        screen.get().findViewById<EditText>(ViewIds.profileEditNameInput).setText("Mum of twins in Lyon")
        // She goes back: the screen closes and sends what she wrote.
        screen.get().findViewById<android.view.View>(ViewIds.profileEditAvatarImage).performClick()
        // Pausing, stopping and destroying the edit screen runs the exit path that sends the bio.
        screen.pause().stop().destroy()

        // This reads under the store lock and stays null until the save reaches the backend.
        val bio = { synchronized(LocalBackend.store) { LocalBackend.store.users[session.user.uuid]?.fields?.get("description") } }
        // It polls on the profile's looper because the edit screen is already destroyed.
        until(profile) { bio() != null }
        assertEquals("Mum of twins in Lyon", bio())
    }

    @Test
    fun changingOnlyHerPregnancyWeekKeepsHerBabysGenderOnTheBackend() {
        val session = ContentScreenSession()
        // add returns the stored relative as JSON, whose "uuid" finds it again after the save; the
        // last period date is ten weeks before today.
        val baby = synchronized(LocalBackend.store) {
            OnboardingRoutes.add(session.user.uuid, JsonObject().apply {
                addProperty("kind", "unborn"); addProperty("first_name", "Bean"); addProperty("gender", "female")
                addProperty("last_period_date", java.time.LocalDate.now().minusWeeks(10).toString())
            })
        }
        // As the app's start does, her profile and relatives are synced.
        runBlocking { ToolsKoin.get<UserRepository2>().syncCurrentUser() }
        val screen = Robolectric.buildActivity(EditProfileActivity::class.java, session.started { EditProfileActivity.start(it) }).setup().get()
        val relatives = screen.findViewById<RecyclerView>(ViewIds.profileEditItemList)
        // Index 1 is the baby, since index 0 is the add cell.
        assertTrue("her baby follows the add cell", until(screen) { relatives.getChildAt(1)?.let { it.width > 0 && it.height > 0 } == true })
        relatives.getChildAt(1).performClick()
        // The option sheet's "edit" row.
        fun row(v: View): View? = (v as? TextView)?.takeIf { it.text == screen.getString(ResourceIds.unbornEdit) }?.parent as View?
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { row(g.getChildAt(it)) } }
        // row searches depth-first for a TextView whose text equals the unbornEdit string and
        // returns its parent; the !! fails the test if the sheet has no such row.
        row(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
        val form = Robolectric.buildActivity(CreateOrUpdateRelativeActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // The current step is the last child fragment of the fragment held in fragment_container.
        val step = { form.supportFragmentManager.findFragmentById(ViewIds.fragment_container)?.childFragmentManager?.fragments?.lastOrNull()?.view }
        assertTrue("the pregnancy week step is shown", until(form) { step()?.let { it.width > 0 && it.height > 0 } == true })
        // She moves her week to 12 weeks and 2 days and saves.
        ExpertPickerBinding.bind(step()!!).run { valuePicker.value = 13; secondPicker.value = 3; footerButton.getChildAt(0).performClick() }
        // isFinishing turns true once the form calls finish after saving.
        assertTrue("the form closes once saved", until(form) { form.isFinishing })
        // deepCopy is taken under the lock, so the assertions read a snapshot that later writes
        // cannot change.
        val stored = synchronized(LocalBackend.store) { OnboardingRoutes.relatives[session.user.uuid]!![baby["uuid"].asString]!!.deepCopy() }
        // Both fields are compared as one list so that a failure shows them together, with the
        // stored JSON as the message.
        assertEquals("$stored", listOf("female", "Bean"), listOf(stored["gender"]?.asString, stored["first_name"]?.asString))
        assertTrue("$stored", stored.has("conception_date"))
    }
}
