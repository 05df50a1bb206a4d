/*
 * Fills one line with up to three relatives, newest birthdate first. A "more" caption appears when
 * a fourth relative exists, and a separate label can show that the user is trying to have a child.
 * showRelatives first hides every child view. It then keeps children and unborn entries due more
 * than two weeks ahead, sorts them with BirthdateComparator, and hands each of the first three to
 * a RelativeIcnDescriptionView.
 */
package fr.quanevia.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.binding2.LinearDescriptionsBinding
import fr.quanevia.models.PostRelative
import fr.quanevia.utils.Constants
import java.util.Calendar

/**
 * custom layout who displays 3 last relatives
 * in cases who user is triying to have a child, turns up a specif view
 */

class RelativesOneLineLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = LinearDescriptionsBinding.inflate(LayoutInflater.from(context), this, true)

    private val relativeMore: TextView by lazy { binding.caption }
    private val relativeOne: RelativeIcnDescriptionView by lazy { binding.firstItem }
    private val relativeThree: RelativeIcnDescriptionView by lazy { binding.thirdItem }
    private val relativeTrying: TextView by lazy { binding.label }
    private val relativeTwo: RelativeIcnDescriptionView by lazy { binding.secondItem }

    /**
     * displays last relatives, and a specific view in cases who user is triying to have a child
     * @return true if relatives are displayed
     */
    fun showRelatives(relatives: List<PostRelative>?, isTryingToHaveChild: Boolean): Boolean {
        // Every view starts hidden, so a repeat call leaves nothing behind from the previous list.
        relativeTrying.visibility = View.GONE
        relativeOne.visibility = View.GONE
        relativeTwo.visibility = View.GONE
        relativeThree.visibility = View.GONE
        relativeMore.visibility = View.GONE

        // This label does not depend on the list, so it can show even when the method returns
        // false.
        if (isTryingToHaveChild) {
            relativeTrying.visibility = View.VISIBLE
        }

        if (relatives == null) {
            return false
        }
        val now = Calendar.getInstance()

        val mRelatives = relatives
                .filter {
                    if (it.kind == "unborn") {
                        (now.timeInMillis + 2 * Constants.WEEK_MS) / 1000 < it.birthdate!!
                    } else {
                        // Every kind other than "unborn" and "child" is filtered out.
                        it.kind == "child"
                    }
                }

        // The sequence is lazy, so the toList call at the end is what makes onEachIndexed run.
        mRelatives.asSequence()
                .sortedWith(BirthdateComparator())
                .onEachIndexed { iteration, element ->
                    when(iteration) {
                        0 -> {
                            relativeOne.visibility = View.VISIBLE
                            relativeOne.showRelative(element)
                        }
                        1 -> {
                            relativeTwo.visibility = View.VISIBLE
                            relativeTwo.showRelative(element)
                        }
                        2 -> {
                            relativeThree.visibility = View.VISIBLE
                            relativeThree.showRelative(element)
                        }
                        // From the fourth relative on, only the "more" caption shows, and later
                        // relatives change nothing.
                        3 -> {
                            relativeMore.visibility = View.VISIBLE
                        }
                    }
                }
                .toList()

        // Returns true when at least one relative passed the filter, whether or not the trying
        // label is shown.
        return mRelatives.isNotEmpty()
    }
}
