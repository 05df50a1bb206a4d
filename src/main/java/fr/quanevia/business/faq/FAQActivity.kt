/*
 * Shows a fixed FAQ as an expandable list. onCreate inflates the layout, binds the views, sets up
 * the toolbar and attaches an empty FAQAdapter. It then builds two parallel lists from string
 * resources and hands them to the adapter. Questions and answers pair up by index, so expanding
 * the nth question shows the nth answer. Other screens open this one through start.
 */
package fr.quanevia.business.faq

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ExpandableListView

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.ButterKnife

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity

class FAQActivity : BaseActivity() {

    /**
     * Filled in by ButterKnife.bind in onCreate; being lateinit, any read before that call throws.
     */
    @BindView(R.id.expListView)
    lateinit var list: ExpandableListView

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_faq)
        // Binding must follow setContentView, because the bound ids only exist once the layout is
        // inflated, and list is used right after.
        ButterKnife.bind(this)

        initToolBar()

        // The adapter is attached while still empty; setFAQ later calls notifyDataSetChanged, so
        // the list redraws once the data arrives.
        val adapter = FAQAdapter()
        list.setAdapter(adapter)
        // There are 22 questions, and their order must match the answers list below entry for
        // entry.
        val questions = ArrayList<String>()
        questions.add(getString(R.string.faq_question_best_way_to_contact_quanevia))
        questions.add(getString(R.string.faq_question_can_i_create_events))
        questions.add(getString(R.string.faq_question_how_to_create_events))
        questions.add(getString(R.string.faq_question_host_live_chat))
        questions.add(getString(R.string.faq_question_access_live_chat))
        questions.add(getString(R.string.faq_question_group_private))
        questions.add(getString(R.string.faq_question_ambassadress))
        questions.add(getString(R.string.faq_question_set_home))
        questions.add(getString(R.string.faq_question_points))
        questions.add(getString(R.string.faq_question_blocked_access))
        questions.add(getString(R.string.faq_question_blocked_but_still_comments))
        questions.add(getString(R.string.faq_question_sell_goods))
        questions.add(getString(R.string.faq_question_access_support))
        questions.add(getString(R.string.faq_question_deactivate_account))
        questions.add(getString(R.string.faq_question_get_account_back))
        questions.add(getString(R.string.faq_question_data_deleted))
        questions.add(getString(R.string.faq_question_blocked_but_why))
        questions.add(getString(R.string.faq_question_publication_deleted))
        questions.add(getString(R.string.faq_question_dissociate_facebook))
        questions.add(getString(R.string.faq_question_change_password))
        questions.add(getString(R.string.faq_question_change_email))
        questions.add(getString(R.string.faq_question_change_username))

        // Entry i here is the answer to question i above, so any add, removal or reorder must be
        // made at the same index in both lists.
        val answers = ArrayList<String>()
        answers.add(getString(R.string.faq_answer_best_way_to_contact_quanevia))
        answers.add(getString(R.string.faq_answer_can_i_create_events))
        answers.add(getString(R.string.faq_answer_how_to_create_events))
        answers.add(getString(R.string.faq_answer_host_live_chat))
        answers.add(getString(R.string.faq_answer_access_live_chat))
        answers.add(getString(R.string.faq_answer_group_private))
        answers.add(getString(R.string.faq_answer_ambassadress))
        answers.add(getString(R.string.faq_answer_set_home))
        answers.add(getString(R.string.faq_answer_points))
        answers.add(getString(R.string.faq_answer_blocked_access))
        answers.add(getString(R.string.faq_answer_blocked_but_still_comments))
        answers.add(getString(R.string.faq_answer_sell_goods))
        answers.add(getString(R.string.faq_answer_access_support))
        answers.add(getString(R.string.faq_answer_deactivate_account))
        answers.add(getString(R.string.faq_answer_get_account_back))
        answers.add(getString(R.string.faq_answer_data_deleted))
        answers.add(getString(R.string.faq_answer_blocked_but_why))
        answers.add(getString(R.string.faq_answer_publication_deleted))
        answers.add(getString(R.string.faq_answer_dissociate_facebook))
        answers.add(getString(R.string.faq_answer_change_password))
        answers.add(getString(R.string.faq_answer_change_email))
        answers.add(getString(R.string.faq_answer_change_username))



        // The adapter keeps these two list references as its data, so the pairing set up above is
        // exactly what the list shows.
        adapter.setFAQ(questions, answers)

    }

    /**
     * Installs the layout's toolbar as the action bar and shows the up arrow; the !! relies on
     * setSupportActionBar having just installed one.
     */
    private fun initToolBar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
    }

    companion object {

        /**
         * Launches this screen with an explicit intent that carries no extras.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, FAQActivity::class.java))
        }
    }
}
