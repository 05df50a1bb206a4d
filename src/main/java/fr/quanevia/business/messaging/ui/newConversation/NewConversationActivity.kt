/*
 * Shows a contact search screen and opens a conversation with the picked contact. The activity
 * builds a NewConversationPresenter, passes itself as the view, and hands that presenter to the
 * adapter and to the list's end-reached listener. Each change to the search text goes to the
 * presenter. The presenter answers through the override callbacks: it can replace or extend the
 * list, ask for missing profile information, or hand back a conversation to open.
 */
package fr.quanevia.business.messaging.ui.newConversation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import app.view.applySystemBarColor
import app.view.isDarkTheme
import databinding.ActivityNewConversationBinding
import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.settings.ui.mandatory.ui.RequestInformationActivity
import fr.quanevia.business.messaging.data.Conversation
import fr.quanevia.business.messaging.ui.conversation.ConversationActivity
import fr.quanevia.models.ResultUser

class NewConversationActivity : BaseActivity(), `NewConversationMvp$View` {
    private lateinit var binding: ActivityNewConversationBinding
    private lateinit var presenter: NewConversationPresenter
    private lateinit var adapter: NewConversationAdapter
    /**
     * These getters read binding on every access, so they only work after onCreate has assigned
     * it.
     */
    private val propositions get() = binding.newConversationPropositions
    private val loading get() = binding.newConversationLoading
    private val searchView get() = binding.newConversationSearchView
    private val toolbar get() = binding.toolbar

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(
                Intent(
                    activity,
                    NewConversationActivity::class.java
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewConversationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.applySystemBarColor(R.color.color_core_background_simple, !isDarkTheme())

        // The presenter must exist before setupSearch and setupRecycler, because both hand it to
        // listeners or the adapter.
        initPresenter()
        setupSearch()
        setupRecycler()

        toolbar.setNavigationOnClickListener { view: View -> onBackClicked(view) }
    }


    private fun initPresenter() {
        presenter = NewConversationPresenter(this)
        presenter.init(this)
    }

    private fun setupRecycler() {
        adapter = NewConversationAdapter(presenter)
        // End-of-list scroll events go straight to the presenter, not through the activity.
        propositions.setEndsReachedListener(presenter)
        propositions.adapter = adapter
        propositions.layoutManager = LinearLayoutManager(this)
    }

    private fun setupSearch() {
        // Not iconified means the search field is expanded and ready for typing when the screen
        // opens.
        searchView.isIconified = false
        val searchText = searchView.findViewById<TextView>(R.id.search_src_text)
        searchText.setTextColor(getColor(R.color.color_text_new_conversation_destination))
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit handling to SearchView; searching already happens as
            // the user types.
            override fun onQueryTextSubmit(query: String) = false
            // Every edit, including clearing the field, shows the spinner and starts a new search.
            override fun onQueryTextChange(newText: String): Boolean {
                loading.visibility = View.VISIBLE
                presenter.search(newText)
                return false
            }
        })
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    override fun loading() {
        loading.visibility = View.VISIBLE
    }

    /**
     * A fresh result set replaces the list; toList hands the adapter a read-only copy.
     */
    override fun onContactsReceived(contacts: ArrayList<ResultUser>) {
        loading.visibility = View.GONE
        adapter.set(contacts.toList())
    }

    /**
     * Later pages are appended to the rows already shown.
     */
    override fun onMoreContactsReceived(contacts: ArrayList<ResultUser>) {
        loading.visibility = View.GONE
        adapter.insert(contacts.toList())
    }

    override fun requestFirstnameAndUsername() {
        RequestInformationActivity.start(this)
    }

    override fun onConversationAccessible(conversation: Conversation) {
        ConversationActivity.start(this, conversation)
        // Finishing means that pressing back from the conversation skips this search screen.
        finish()
    }

}
