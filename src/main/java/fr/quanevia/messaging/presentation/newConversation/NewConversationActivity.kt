/*
 * Lets the user search contacts and open a conversation with one. This screen is the
 * NewConversationView that NewConversationPresenter drives. Typed text goes to presenter.search,
 * and results come back through showContacts (replace) or appendContacts (add). The presenter also
 * receives row taps and end-of-list events, and answers with openConversation, which starts
 * ConversationActivity and closes this screen.
 */
package fr.quanevia.messaging.presentation.newConversation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import contacts.NewConversationView
import listtools.copyToList
import app.view.applySystemBarColor
import app.view.isDarkTheme
import app.binding2.HeaderSearchBinding
import ids.IdResources
import app.resources.ColorResources
import fr.quanevia.messaging.data.model.Conversation
import fr.quanevia.messaging.presentation.conversation.ConversationActivity
import fr.quanevia.messaging.presentation.conversation.model.Conversation as ConversationModel
import fr.quanevia.models.ResultUser

class NewConversationActivity : AppCompatActivity(), NewConversationView {

	private lateinit var binding: HeaderSearchBinding
	private lateinit var adapter: NewConversationAdapter

	private val propositionsView get() = binding.recyclerView
	private val headerView get() = binding.header
	private val searchView get() = binding.searchView

	private lateinit var presenter: NewConversationPresenter

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = HeaderSearchBinding.inflate(layoutInflater).apply { setContentView(root) }
		window?.applySystemBarColor(
			color = ColorResources.statusBar,
			isLight = !isDarkTheme()
		)
		// The presenter must exist before the next two calls, since both hand it to views;
		// reversing the order would read an uninitialised lateinit.
		initPresenter()
		setupSearchView()
		setupRecyclerView()
		headerView.setOnBackClickListener { finish() }
	}

	override fun onClear() {}

	private fun setupRecyclerView() {
		adapter = NewConversationAdapter(presenter)
		// Lets the presenter react when the list is scrolled to its end, with appendContacts
		// adding further results below the current ones.
		propositionsView.endsReachedListener = presenter
		propositionsView.adapter = adapter
		propositionsView.layoutManager = LinearLayoutManager(this)
	}

	override fun showContacts(contacts: ArrayList<ResultUser>) {
		adapter.replaceItems(contacts.copyToList())
	}

	override fun appendContacts(contacts: ArrayList<ResultUser>) {
		adapter.addItems(contacts.copyToList())
	}

	private fun initPresenter() {
		presenter = NewConversationPresenter(this)
		presenter.start(this)
	}

	override fun openConversation(conversation: Conversation) {
		with(conversation) {
			// name and id are force-unwrapped, so a conversation lacking either throws
			// NullPointerException here; picture may stay null.
			val participant = ConversationModel.Participant(name!!, picture)
			val conversationWithPicture = ConversationModel(id!!, participant)
			ConversationActivity.start(this@NewConversationActivity, conversationWithPicture)
			// Finishing removes this screen, so Back from the conversation skips the search.
			finish()
		}
	}

	private fun setupSearchView() {
		// Expanded from the start so the query field shows open rather than as an icon.
		searchView.isIconified = false
		searchView.findViewById<TextView>(IdResources.searchText)
				.setTextColor(getColor(ColorResources.searchText))
		searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
			override fun onQueryTextSubmit(query: String) = false

			// Runs on every edit, including clearing to an empty query; returning false leaves
			// default handling to the SearchView.
			override fun onQueryTextChange(newText: String): Boolean {
				presenter.search(newText)
				return false
			}
		})
	}

	companion object {
		fun start(activity: Activity) {
			val intent = Intent(activity, NewConversationActivity::class.java)
			activity.startActivity(intent)
		}
	}


}
