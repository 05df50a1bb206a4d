/*
 * Fills five relative rows and a "more" label from a list of PostRelative items. The constructor
 * inflates the layout and ButterKnife binds the rows, which init needs. init hides everything and
 * keeps children plus unborn relatives whose birthdate lies more than two weeks ahead. It then
 * fills the rows newest birthdate first.
 */
package fr.quanevia.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import fr.quanevia.R
import fr.quanevia.models.PostRelative
import fr.quanevia.utils.Constants

import java.util.ArrayList
import java.util.Calendar

class RelativesThreeLinesLayout : RelativeLayout {

    @BindView(R.id.vRelativeOne) lateinit var relativeOne: RelativeIcnDescriptionView
    @BindView(R.id.vRelativeTwo) lateinit var relativeTwo: RelativeIcnDescriptionView
    @BindView(R.id.vRelativeThree) lateinit var relativeThree: RelativeIcnDescriptionView
    @BindView(R.id.vRelativeFour) lateinit var relativeFour: RelativeIcnDescriptionView
    @BindView(R.id.vRelativeFive) lateinit var relativeFive: RelativeIcnDescriptionView
    @BindView(R.id.tvMore) lateinit var relativeMore: TextView

    constructor(context: Context) : super(context) {
        initUi()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initUi()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initUi()
    }

    private fun initUi() {
        View.inflate(context, R.layout.layout_relatives_three_lines, this).let {
            // Binding fills the @BindView fields; calling init before this would hit uninitialized
            // lateinit properties.
            ButterKnife.bind(this, it)
        }
    }

    fun init(relatives: ArrayList<PostRelative>) {
        relativeOne.visibility = View.GONE
        relativeTwo.visibility = View.GONE
        relativeThree.visibility = View.GONE
        relativeFour.visibility = View.GONE
        relativeFive.visibility = View.GONE
        relativeMore.visibility = View.GONE

        // Taken once, so every relative is compared against the same instant.
        val now = Calendar.getInstance()

        val ordered = ArrayList<PostRelative>()

        // For an unborn relative, current milliseconds plus two Constants.WEEK_MS are divided by
        // 1000 and compared with birthdate, which !! requires to be non-null. Other kinds are kept
        // only when "child".
        relatives.forEach { relative ->
            val show = if (relative.kind == "unborn") {
                (now.timeInMillis + 2 * Constants.WEEK_MS) / 1000 < relative.birthdate!! || relative.kind == "child"
            } else {
                relative.kind == "child"
            }
            if (show) {
                ordered.add(relative)
            }
        }

        // sortedByDescending returns a new list, so ordered keeps its size for the flags below.
        // Birthdates 300, 100, 200 fill rows one to three as 300, 200, 100, and items past index 5
        // match no branch.
        ordered.sortedByDescending { it.birthdate }.forEachIndexed { index, postRelative ->
            when {
                index == 0 -> {
                    relativeOne.visibility = View.VISIBLE
                    relativeOne.showRelative(postRelative, postRelative.kind != "unborn", true)
                }
                index == 1 -> {
                    relativeTwo.visibility = View.VISIBLE
                    relativeTwo.showRelative(postRelative, postRelative.kind != "unborn")
                }
                index == 2 -> {
                    relativeThree.visibility = View.VISIBLE
                    // Third argument: always true for row one; for rows three and five, true only
                    // when more items follow them, so four kept relatives give true here.
                    relativeThree.showRelative(postRelative, postRelative.kind != "unborn", ordered.size > 3)
                }
                index == 3 -> {
                    relativeFour.visibility = View.VISIBLE
                    relativeFour.showRelative(postRelative, postRelative.kind != "unborn")
                }
                index == 4 -> {
                    relativeFive.visibility = View.VISIBLE
                    relativeFive.showRelative(postRelative, postRelative.kind != "unborn", ordered.size > 5)
                }
                index == 5 -> {
                    // Shown only when at least six relatives were kept.
                    relativeMore.visibility = View.VISIBLE
                }
            }
        }
    }

}
