/*
 * Drives the map screen through two scenarios against the local backend, reading and writing its
 * event and place maps inside blocks synchronized on the store. Three helpers carry the flow:
 * until pumps an activity's looper in 200 ms steps for up to 15 seconds until a condition holds,
 * tap sends a down and up pair to a view at a point, and texts collects the strings of shown
 * TextViews in a view tree. Markers are located by position through the screen's map and its
 * projection, and each next screen is built from the intent that Robolectric's shadow records.
 */
package fr.quanevia.business.location

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.LegacyRoutes
import backend.LocalBackend
import backend.PoiRoutes
import com.google.android.gms.maps.model.LatLng
import fr.quanevia.AppStart
import fr.quanevia.QuaneviaApplication
import fr.quanevia.R
import fr.quanevia.business.OlderStart
import fr.quanevia.business.events.ui.create.CreateEventActivity
import fr.quanevia.business.events.ui.event.EventActivity
import fr.quanevia.content.ComposeTexts
import fr.quanevia.dao.DaoUser
import fr.quanevia.models.POI
import fr.quanevia.views.LocationCreateSelectView
import java.io.File
import java.time.Duration
import fr.quanevia.content.assertShown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowDialog

/**
 * The older map (Google's renderer is not here: the map is the stand-in of stubs/com/google/android/gms/maps), opened
 * after the app's start by a member who set her home: it gets ready on her home and puts the events and places around
 * it as markers; a tap on an event's marker shows it and opens it; placing a new event opens its creation, which
 * refuses an empty title and then creates it with her as its participant.
 */
@RunWith(RobolectricTestRunner::class)
// The create menu opens with the platform's circular reveal, whose render-thread animator never ends under native graphics.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = QuaneviaApplication::class)
class LocationActivityTest {
    @After
    fun tearDown() {
        // Clearing the stored user and stopping Koin after each test lets the next one sign in and
        // start the app again.
        DaoUser.clear()
        stopKoin()
    }

    /**
     * Returns done() evaluated once more after the loop, so a condition met on the last step still
     * passes and a timeout gives false to the caller's assertTrue.
     */
    private fun until(activity: Activity, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // idleFor moves the looper's clock forward by 200 ms, so delayed posts such as
            // animation steps run too, which idle() alone would leave waiting.
            shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(200))
            // The sleep gives work on other threads time to post back before the next step.
            if (!done()) Thread.sleep(20)
        }
        return done()
    }

    private fun tap(view: View, x: Float, y: Float) {
        // Both events share the down time t and the up comes 50 ms later, so the two make a short
        // tap and not a long press; metaState is 0.
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /**
     * Walks the tree depth-first; isShown also checks the ancestors' visibility, so text inside a
     * hidden container is left out.
     */
    private fun texts(v: View): List<String> = when {
        v is TextView && v.isShown -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theMapShowsTheEventsAndPlacesAroundHerHomeAndAnEventIsCreatedFromIt() {
        // Her home is the third marker expected below, at 48.8566, 2.3522.
        val lea = OlderStart.signedIn("Lea", home = 48.8566 to 2.3522, city = "Paris").user!!.uid
        val nina = OlderStart.member("Nina")
        // The café and the yoga event sit within roughly 150 metres of her home, so both count as
        // around it.
        val cafe = PoiRoutes.Poi(LocalBackend.store.newId(), nina.uuid, "Cafe des Mamans", POI.FOOD, 48.8575, 2.3510, LocalBackend.store.now())
        val yoga = LegacyRoutes.Event(LocalBackend.store.newId(), nina.uuid, LocalBackend.store.now()).apply {
            fields["name"] = "Baby yoga"; fields["description"] = "In the park"; fields["happens_at"] = 1_900_000_000L
            fields["latitude"] = 48.8560; fields["longitude"] = 2.3535
            members[nina.uuid] = "admin"
        }
        synchronized(LocalBackend.store) { PoiRoutes.pois[cafe.id] = cafe; LegacyRoutes.events[yoga.id] = yoga }

        // The older home's map entry (its search tab's discover list, the local lists) opens the map.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LocationActivity.start(host)
        val screen = Robolectric.buildActivity(LocationActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        AppStart.show(screen)
        // The map's terms, the first time.
        screen.findViewById<View>(R.id.rgpd_dialog_accept)?.performClick()

        // A null map or marker list gives an empty list, so the waits keep polling until the map
        // is ready.
        fun marked() = screen.map?.markers?.map { it.position } ?: emptyList()
        // containsAll ignores order and extra markers; LatLng equality is exact, so each marker
        // must sit at the very coordinates stored.
        assertTrue("the map gets ready with the event and the place around her home: ${marked()}",
            until(screen) { marked().containsAll(listOf(LatLng(48.8560, 2.3535), LatLng(48.8575, 2.3510), LatLng(48.8566, 2.3522))) })
        // The map fragment's view is the touch target, and its size is needed to project a
        // position onto it.
        val mapView = screen.supportFragmentManager.findFragmentById(R.id.maps)!!.requireView()
        assertTrue("the map is laid out", mapView.width > 0 && mapView.height > 0)

        // A tap on the event's marker shows it; its button opens it.
        val at = screen.map!!.projection.toScreenLocation(LatLng(48.8560, 2.3535))
        // The tap aims 4 pixels above the event's projected position.
        tap(mapView, at.x.toFloat(), at.y - 4f)
        assertTrue("the filters' panel is closed", !screen.filters.isOpen)
        assertTrue("the event's sheet shows it", until(screen) { screen.bottomSheetTitle.isShown && screen.bottomSheetTitle.text.toString() == "Baby yoga" })
        screen.bottomSheetCta.performClick()
        // nextStartedActivity consumes the intent, so the later peek for the creation screen only
        // sees activities started after this one.
        assertEquals(EventActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        // Back on the map, a tap on it closes the sheet; then the create button, then "event": the event is placed at
        // the map's centre.
        tap(mapView, 200f, 1000f)
        AppStart.show(screen)
        screen.createSelect.create.performClick()
        // The long message only matters on failure, where it records the menu's state; the wait
        // ends once openState is OPENED.
        assertTrue("the create menu opens: ${screen.createSelect.openState} ${screen.createSelect.create.isShown} ${screen.createSelect.create.translationY} ${screen.createSelect.visibility} ${screen.createSelect.revealLayout.visibility} ${screen.createSelect.create.rotation}", until(screen) { screen.createSelect.openState == LocationCreateSelectView.OPENED })
        assertShown(screen.createSelect.create, screen.createSelect.findViewById(R.id.event), screen.createSelect.findViewById(R.id.forum), screen.createSelect.findViewById(R.id.poi))
        screen.createSelect.findViewById<View>(R.id.event).performClick()
        assertTrue("the placing bar is shown", until(screen) { screen.placeCta.isShown })
        screen.placeCta.performClick()
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity on the next
        // line can still build the creation screen from it.
        assertTrue("placing opens the event's creation", until(screen) { shadowOf(screen).peekNextStartedActivity() != null })
        val create = Robolectric.buildActivity(CreateEventActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()

        AppStart.show(create)
        assertShown(create.findViewById(R.id.name), create.findViewById(R.id.selectWhere), create.findViewById(R.id.selectDate), create.findViewById(R.id.selectImage), create.findViewById(R.id.create))
        // An empty title is refused on the screen.
        create.findViewById<View>(R.id.create).performClick()
        // Idling runs whatever the click posted before the error is read.
        shadowOf(create.mainLooper).idle()
        assertNotNull("the title asks to be filled", create.findViewById<EditText>(R.id.name).error)
        // Filtering on ownerId == lea leaves out Nina's yoga event, so none means the refused
        // click created nothing for her.
        assertTrue(synchronized(LocalBackend.store) { LegacyRoutes.events.values.none { it.ownerId == lea } })

        create.findViewById<EditText>(R.id.name).setText("Picnic")
        create.findViewById<EditText>(R.id.description).setText("Bring a blanket")
        AppStart.show(create)
        create.findViewById<View>(R.id.selectDate).performClick()
        AppStart.show(create)
        // lastOrNull takes the most recent date picker, since dialogs from earlier steps can still
        // be in the shown list.
        val datePicker = ShadowDialog.getShownDialogs().filterIsInstance<DatePickerDialog>().lastOrNull()
        assertNotNull("the date picker opens (${ShadowDialog.getShownDialogs()})", datePicker)
        // The positive button accepts the date the picker opened on.
        datePicker!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.show(create)
        create.findViewById<View>(R.id.selectImage).performClick()
        // A real 8×8 PNG is written to a temporary file so that the image pick answers with a file
        // that holds an image.
        val picture = File.createTempFile("event", ".png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // receiveResult answers the intent the image button started with RESULT_OK and the file's
        // URI, as a completed pick would.
        shadowOf(create).receiveResult(shadowOf(create).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        AppStart.show(create)
        create.findViewById<View>(R.id.create).performClick()

        // Waits up to 15 seconds for the create screen to start another activity after the
        // creation request.
        assertTrue("the created event opens", until(create) { shadowOf(create).peekNextStartedActivity() != null })
        val opened = shadowOf(create).nextStartedActivity
        assertEquals(EventActivity::class.java.name, opened.component!!.className)
        // single fails if she owns no event or more than one, so exactly one event came out of the
        // two create clicks.
        val created = synchronized(LocalBackend.store) { LegacyRoutes.events.values.single { it.ownerId == lea } }
        assertEquals("Picnic", created.fields["name"])
        // Exactly one member, herself as admin; the creation lists her as its participant.
        assertEquals(mapOf(lea to "admin"), created.members)
        val event = Robolectric.buildActivity(EventActivity::class.java, opened).setup().get()
        // The texts are then matched by substring, so "1 participant" may be part of a longer
        // shown text.
        val shown = ComposeTexts.await({ listOf(event.window.decorView) }, "Picnic", "Paris", "1 participant")
        assertTrue(shown.toString(), listOf("Picnic", "Paris", "1 participant").all { w -> shown.any { w in it } })
    }

    /** Her own place's menu offers Delete: once the menu has hidden, the place leaves the map, and the backend has it no more. */
    @Test
    fun sheDeletesHerOwnPlaceFromItsMenuOnTheMap() {
        val lea = OlderStart.signedIn("Lea", home = 48.8566 to 2.3522, city = "Paris").user!!.uid
        val at = LatLng(48.8575, 2.3510)
        // Owned by Lea herself, which is why its menu is expected to offer Delete.
        val cafe = PoiRoutes.Poi(LocalBackend.store.newId(), lea, "Cafe des Mamans", POI.FOOD, at.latitude, at.longitude, LocalBackend.store.now())
        synchronized(LocalBackend.store) { PoiRoutes.pois[cafe.id] = cafe }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LocationActivity.start(host)
        val screen = Robolectric.buildActivity(LocationActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        AppStart.show(screen)
        screen.findViewById<View>(R.id.rgpd_dialog_accept)?.performClick()
        // True only while a marker sits exactly at the place's position, so it turns false once
        // the marker is removed.
        fun onMap() = screen.map?.markers?.any { it.position == at } == true
        assertTrue("her place is on the map", until(screen) { onMap() })

        // A tap on its marker shows its sheet; its header opens it, with the menu button.
        val mapView = screen.supportFragmentManager.findFragmentById(R.id.maps)!!.requireView()
        val point = screen.map!!.projection.toScreenLocation(at)
        tap(mapView, point.x.toFloat(), point.y - 4f)
        // texts only gathers shown TextViews, so the name counts only once the sheet actually
        // displays it.
        assertTrue("her place's sheet shows it", until(screen) { "Cafe des Mamans" in texts(screen.poi) })
        screen.poi.findViewById<View>(R.id.headerClicked).performClick()
        assertTrue("the opened sheet shows the menu button", until(screen) { screen.more.isShown })
        screen.more.performClick()
        assertTrue("her place's menu offers Delete", until(screen) { screen.poiMenuDelete.isShown })
        screen.poiMenuDelete.performClick()

        // Both conditions must hold in the same check: the marker is gone, and the backend's map,
        // read under the store's lock, no longer has the place's id.
        assertTrue("the place leaves the map and the backend", until(screen) { !onMap() && synchronized(LocalBackend.store) { cafe.id !in PoiRoutes.pois } })
        // Read after the wait, once the menu has hidden.
        assertTrue("the menu is gone", !screen.poiMenuLayout.isShown)
    }
}
