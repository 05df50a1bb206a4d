/*
 * Exercises the TextField widget's listeners, its length limit and input filter, validation by
 * input kind with error display, and its side drawables. JUnit makes a new test object for each
 * method, so each test gets its own field, and listeners or state set in one test do not reach
 * another.
 */
package fr.quanevia.design.atoms.edittexts

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TextFieldTest {

    /**
     * A new field is created for each test method.
     */
    private val field = TextField(RuntimeEnvironment.getApplication())

    @Test
    fun listeners_underEachName_receiveTheText_andSetReplacesThem() {
        val seen = mutableListOf<String>()
        field.addListener(object : TextField.Listener {
            override fun onTextChanged(text: String) { seen += "listener:$text" }
        })
        field.addTextChangedListener(object : TextField.TextChangedListener {
            override fun onTextChanged(text: String) { seen += "changed:$text" }
        })
        field.text = "Ann"
        // A single set of the text reaches both kinds of listener, in the order they were added.
        assertEquals(listOf("listener:Ann", "changed:Ann"), seen)

        seen.clear()
        // This replaces both earlier listeners, so only its entry is recorded for "Bob".
        field.setOnTextChangedListener { seen += "only:$it" }
        field.text = "Bob"
        assertEquals(listOf("only:Bob"), seen)
    }

    @Test
    fun maxLength_andFilter_limitWhatIsTyped() {
        assertNull(field.maxLength)
        field.maxLength = 3
        field.input(TextField.KIND_TEXT, "ab")
        // The inner EditText is written to directly, as typing would, so the 3-character limit and
        // the filter given to input both apply to "abcabc"; the field then holds "ab".
        field.editText.setText("abcabc")
        assertEquals("ab", field.text)
        assertEquals(3, field.maxLength)
        // Null removes the limit, and the getter then returns null rather than a default value.
        field.maxLength = null
        assertNull(field.maxLength)
    }

    @Test
    fun validate_followsTheInputKind_andClearHidesTheError() {
        field.input(TextField.KIND_EMAIL, null)
        field.text = "not-an-email"
        // Under KIND_EMAIL, a text without the shape of an address fails validation.
        assertFalse(field.validate())
        field.setError("wrong")
        assertTrue(field.isError)
        field.text = "ann@example.org"
        // Passing validation also hides the error that was set before.
        assertTrue(field.validate())
        assertFalse(field.isError)

        field.setError("wrong")
        // clear empties the text and also hides the error.
        field.clear()
        assertEquals("", field.text)
        assertFalse(field.isError)
        assertFalse(TextField.isValid(TextField.KIND_NUMBER, "12a"))
        assertTrue(TextField.isValid(TextField.KIND_NUMBER, "12"))
        // Under KIND_TEXT, a text of spaces only counts as empty and fails.
        assertFalse(TextField.isValid(TextField.KIND_TEXT, "  "))
    }

    @Test
    fun drawables_showOnlyWhenSet_andTheEndOneIsClickable() {
        var clicks = 0
        field.setDrawableRight(android.R.drawable.ic_menu_view)
        field.setOnDrawableRightClick { clicks++ }
        // This reaches into the widget's layout: the first child's first child is the row, with
        // the start drawable at index 0 and the end drawable at index 2.
        val row = (field.getChildAt(0) as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup
        val start = row.getChildAt(0)
        val end = row.getChildAt(2)
        // No start drawable was set, so its view stays gone.
        assertEquals(View.GONE, start.visibility)
        assertEquals(View.VISIBLE, end.visibility)
        end.performClick()
        assertEquals(1, clicks)
        // Passing null hides the end drawable again.
        field.setDrawableRight(null)
        assertEquals(View.GONE, end.visibility)
    }
}
