package fr.quanevia.tools.pregnancytodolist

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import fr.quanevia.tools.ToolsKoin
import fr.quanevia.tools.pregnancytodolist.presentation.PregnancyTodoListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PregnancyTodoListActivityTest {

    @After
    fun tearDown() = stopKoin()

    /** The `todo` link opens the list; a task typed and added shows in the shown week's list, unchecked, and she is told it was added. */
    @Test
    fun addedTaskShowsInTheList() {
        ToolsKoin.startWithTrackers()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PregnancyTodoListActivity.start(host, "deeplink", null)
        val activity = Robolectric.buildActivity(PregnancyTodoListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val root = activity.findViewById<ViewGroup>(android.R.id.content)

        // The first week's load (which seeds the list) ends before a task is added: a task added while it runs goes to
        // week 0, and that load's later answer replaces the list shown.
        waitUntil { views<TextView>(root).any { it.text == "Week 1" } }
        views<EditText>(root).single().setText("Pack the hospital bag")
        views<Button>(root).single { it.text == "Add" }.performClick()
        waitUntil { views<CheckBox>(root).any { it.text == "Pack the hospital bag" } }

        val task = views<CheckBox>(root).single { it.text == "Pack the hospital bag" }
        assertEquals(false, task.isChecked)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Task added.", ShadowToast.getTextOfLatestToast())
    }

    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private inline fun <reified T : View> views(view: View): List<T> = views(view, T::class.java)

    private fun <T : View> views(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { views(view.getChildAt(it), type) }
        else -> emptyList()
    }
}
