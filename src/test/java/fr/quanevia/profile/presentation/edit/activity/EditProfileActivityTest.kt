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
import app.resources.ViewIds
import backend.LocalBackend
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
        assertTrue("her profile offers to edit it", until(profile) { edit.hasOnClickListeners() })
        val herRelatives = profile.findViewById<RecyclerView>(ViewIds.detailRecyclerList)
        assertTrue("her profile's relatives start with the add cell", until(profile) { herRelatives.getChildAt(0)?.let { it.width > 0 && it.height > 0 } == true })
        edit.performClick()
        val editIntent = shadowOf(profile).nextStartedActivity
        assertEquals(EditProfileActivity::class.java.name, editIntent.component?.className)

        val screen = Robolectric.buildActivity(EditProfileActivity::class.java, editIntent).setup()
        val firstName = screen.get().findViewById<EditText>(ViewIds.profileEditEmailInput)
        assertTrue("the form shows her first name", until(screen.get()) { firstName.text.toString() == "Lea" })
        val relatives = screen.get().findViewById<RecyclerView>(ViewIds.profileEditItemList)
        assertTrue("the add cell is laid out", until(screen.get()) { relatives.getChildAt(0)?.let { it.width > 0 && it.height > 0 } == true })
        AppStart.screenshot(screen.get().window.decorView, "edit-profile.png")
        assertShown(firstName, screen.get().findViewById(ViewIds.profileEditNameInput), screen.get().findViewById(ViewIds.profileEditToggleSwitch))
        relatives.getChildAt(0).performClick()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewWithTag<View>(MaternityStageSelectorView.MaternityStageType.MOM).performClick()
        val child = Robolectric.buildActivity(CreateOrUpdateRelativeActivity::class.java, shadowOf(screen.get()).nextStartedActivity).setup().get()
        assertTrue("the child's form is shown", until(child) { child.supportFragmentManager.findFragmentById(ViewIds.fragment_container)?.view?.let { it.width > 0 && it.height > 0 } == true })
        screen.get().findViewById<EditText>(ViewIds.profileEditNameInput).setText("Mum of twins in Lyon")
        // She goes back: the screen closes and sends what she wrote.
        screen.get().findViewById<android.view.View>(ViewIds.profileEditAvatarImage).performClick()
        screen.pause().stop().destroy()

        val bio = { synchronized(LocalBackend.store) { LocalBackend.store.users[session.user.uuid]?.fields?.get("description") } }
        until(profile) { bio() != null }
        assertEquals("Mum of twins in Lyon", bio())
    }
}
