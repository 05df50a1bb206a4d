/*
 * Adapts two parallel string lists to an expandable list, where each question is a group with
 * exactly one child, its answer. setFAQ replaces both lists and tells the view to refresh. Row
 * views are inflated only when no recycled view is given, and only their text is reset on reuse.
 */
package fr.quanevia.business.faq

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView

import fr.quanevia.R

class FAQAdapter : BaseExpandableListAdapter() {

    /**
     * The group count comes from questions alone, so answers must be at least as long, or getChild
     * throws for the missing index.
     */
    private var questions = ArrayList<String>()
    private var answers = ArrayList<String>()

    fun setFAQ(questions:ArrayList<String>, answers:ArrayList<String>) {
        this.questions = questions
        this.answers = answers
        notifyDataSetChanged()
    }

    override fun getGroup(groupPosition: Int): Any {
        return questions.get(groupPosition)
    }

    /**
     * Ids are just positions, so they are not stable across setFAQ, which matches hasStableIds
     * returning false.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val headerTitle = getGroup(groupPosition) as String
        var convertView = convertView
        // A null convertView means there is no recycled row, so a new one is inflated without
        // attaching it to the parent.
        if (convertView == null) {
            val infalInflater = parent!!
                    .getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = infalInflater.inflate(R.layout.view_faq_question, null)
        }
        val lblListHeader = convertView!!.findViewById<View>(R.id.question) as TextView
        lblListHeader.text = headerTitle
        return convertView
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        // childPosition is ignored because each group has one child, the answer at the group's own
        // index.
        return answers[groupPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val childText = getChild(groupPosition, childPosition) as String

        var convertView = convertView
        if (convertView == null) {
            val infalInflater = parent!!
                    .getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = infalInflater.inflate(R.layout.view_faq_answer, null)
        }

        val txtListChild = convertView!!.findViewById<View>(R.id.answer) as TextView
        txtListChild.text = childText
        return convertView
    }

    /**
     * Every question has exactly one child row, its answer.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return 1
    }


    override fun getGroupCount(): Int {
        return questions.size
    }


    /**
     * Answer rows do not react to selection.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return false
    }

}
