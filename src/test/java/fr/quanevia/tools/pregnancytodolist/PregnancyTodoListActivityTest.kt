package fr.quanevia.tools.pregnancytodolist

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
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

@RunWith(RobolectricTestRunner::class)
class PregnancyTodoListActivityTest {

    @After
    fun tearDown() = stopKoin()

    /** The `todo` link opens the list; a task typed and added shows in the shown week's list, unchecked. */
    @Test
    fun addedTaskShowsInTheList() {
        ToolsKoin.startWithTrackers()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PregnancyTodoListActivity.start(host, "deeplink", null)
        val activity = Robolectric.buildActivity(PregnancyTodoListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val root = activity.findViewById<ViewGroup>(android.R.id.content)

        views<EditText>(root).single().setText("Pack the hospital bag")
        views<Button>(root).single { it.text == "Add" }.performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (views<CheckBox>(root).none { it.text == "Pack the hospital bag" } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        val task = views<CheckBox>(root).single { it.text == "Pack the hospital bag" }
        assertEquals(false, task.isChecked)
    }

    private inline fun <reified T : View> views(view: View): List<T> = views(view, T::class.java)

    private fun <T : View> views(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { views(view.getChildAt(it), type) }
        else -> emptyList()
    }
}
