/*
 * Binds ResultUser rows for the new-conversation list and reports a tapped row to an
 * OnContactSelectedListener; item storage comes from ContactAdapter.
 */
package fr.quanevia.messaging.presentation.newConversation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.LinearIconTextBinding
import fr.quanevia.models.ResultUser
import fr.quanevia.views.ContactAdapter
import ui.loadProfilePic

class NewConversationAdapter(private val listener: OnContactSelectedListener) :
	ContactAdapter() {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
		val layoutInflater = LayoutInflater.from(parent.context)
		val view = LinearIconTextBinding.inflate(layoutInflater)
		return ContactViewHolder(view)
	}

	override fun onBindViewHolder(genericHolder: RecyclerView.ViewHolder, position: Int) {
		// Each item must be a non-null ResultUser; a null slot or any other type throws here.
		val item = items[position]!! as ResultUser
		(genericHolder as ContactViewHolder).bind(item)
	}


	inner class ContactViewHolder(
		private val binding: LinearIconTextBinding
	) : RecyclerView.ViewHolder(binding.root) {

		private val imageView get() = binding.icon
		private val nameView get() = binding.titleText
		private val usernameView get() = binding.subtitleText

		fun bind(user: ResultUser) {
			// Picture and id both go to loadProfilePic; the first name fills the title and the
			// username the subtitle.
			imageView.loadProfilePic(user.picture, user.id)
			nameView.text = user.firstname
			usernameView.text = user.username
			// Set anew on every bind, so a recycled row reports the user it currently shows.
			binding.root.setOnClickListener {
				listener.onContactSelected(user)
			}
		}
	}

	interface OnContactSelectedListener {

		fun onContactSelected(user: ResultUser)

	}
}
