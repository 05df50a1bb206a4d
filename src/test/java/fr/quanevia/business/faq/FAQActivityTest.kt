/*
 * Opens the FAQ screen and works on its ExpandableListView adapter directly. The test checks the
 * number of question groups, then builds the second group's view and, after expanding it, that
 * group's single child view, and compares both texts with the matching string resources.
 */
package fr.quanevia.business.faq

import android.widget.ExpandableListView
import android.widget.TextView
import fr.quanevia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FAQActivityTest {

    /** The FAQ lists its questions; opening one shows the answer paired with it. */
    @Test
    fun questionOpensItsAnswer() {
        val activity = Robolectric.buildActivity(FAQActivity::class.java).setup().get()
        val list = activity.findViewById<ExpandableListView>(R.id.expListView)
        val adapter = list.expandableListAdapter
        // 22 is the number of questions the screen is expected to list; adding or removing one
        // means changing this count.
        assertEquals(22, adapter.groupCount)
        // A null convertView makes the adapter inflate a fresh view; index 1 is the second
        // question.
        val question = adapter.getGroupView(1, false, null, list).findViewById<TextView>(R.id.question)
        assertEquals(activity.getString(R.string.faq_question_can_i_create_events), question.text.toString())

        list.expandGroup(1)
        val answer = adapter.getChildView(1, 0, true, null, list).findViewById<TextView>(R.id.answer)
        assertEquals(activity.getString(R.string.faq_answer_can_i_create_events), answer.text.toString())
    }
}
