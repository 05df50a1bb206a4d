/*
 * Shows a paged list of users matching a search, so the host can pick one to tag. The host calls
 * setListener and then search. UserSearchPresenter reports pages back through onFirstPageLoaded
 * and onNextPageLoaded. The list triggers onLoadMore and onEndsReached through this fragment. The
 * loader shows while a search runs and hides when a page arrives or the end is reached. Row clicks
 * and the end of loading are passed to UserListener.
 */
package fr.quanevia.post.presentation.detail.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding2.CardProgressListBinding
import app.binding2.IconTextBinding2
import fr.quanevia.listeners.PaginationScrollListener
import fr.quanevia.models.ResultUser
import fr.quanevia.views.ContactAdapter
import fr.quanevia.views.EndlessRecyclerView
import ui.loadProfilePic
import search.UserSearchPresenter
import search.UserSearchView

class PostDetailTagUserFragment: Fragment(), PaginationScrollListener.LoadMoreListener, UserSearchView {

	/**
	 * Cleared in onDestroy; the presenter callbacks check isAdded or this field before touching
	 * views.
	 */
	private var _binding: CardProgressListBinding? = null
	private var listener: UserListener? = null
	/**
	 * Created with the fragment and holds it as the view that receives results.
	 */
	private val presenter = UserSearchPresenter(this)

	/**
	 * Kept as a field, so the loaded users outlive any recreated view.
	 */
	private val adapter = UserAdapter()

	private val binding: CardProgressListBinding
		get() = _binding!!

	private val loader: View
		get() = binding.loader

	private val recyclerView: EndlessRecyclerView
		get() = binding.recyclerview

	fun setListener(listener: UserListener) {
		this.listener = listener
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		_binding = CardProgressListBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onDestroy() {
		_binding = null
		super.onDestroy()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		recyclerView.layoutManager = LinearLayoutManager(context)
		recyclerView.setHasFixedSize(true)
		// This fragment gets the end-of-list callbacks, and the list also calls onLoadMore through
		// LoadMoreListener.
		recyclerView.setEndsReachedListener(this)
		recyclerView.adapter = adapter
	}

	/**
	 * Call only after onCreateView, because loader reads the binding.
	 */
	fun search(value:String) {
		loader.visibility = View.VISIBLE
		presenter.search(value)
	}

	override fun onLoadMore() {
		presenter.loadMore()
	}

	override fun onScrolledToTop() { }

	override fun onEndsReached() {
		loader.visibility = View.GONE
		listener?.onLoadFinished()
	}

	override fun onNextPageLoaded(list: ArrayList<ResultUser>) {
		if (isAdded) {
			loader.visibility = View.GONE
			// addUsers appends a further page, while onFirstPageLoaded replaces the list through
			// setUsers.
			adapter.addUsers(list)
		}
	}

	override fun onFirstPageLoaded(list: ArrayList<ResultUser>) {
		if (_binding == null) return
		loader.visibility = View.GONE
		adapter.setUsers(list)
	}

	inner class UserAdapter: ContactAdapter() {
		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
			val binding = IconTextBinding2.inflate(LayoutInflater.from(parent.context))
			return UserViewHolder(binding)
		}

		override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
			val viewHolder = holder as UserViewHolder
			// Every item is assumed to be a ResultUser; any other item type throws here.
			val user = getItemAtPosition(position) as ResultUser
			// The current listener is passed at bind time, so rows bound before setListener keep
			// the null listener.
			viewHolder.bind(user, listener)
		}

		inner class UserViewHolder(binding: IconTextBinding2): RecyclerView.ViewHolder(binding.root) {

			private val pictureView: ImageView = binding.usernamePicture
			private val firstNameView: TextView = binding.usernameFirstname
			private val usernameView: TextView = binding.usernameUsername

			fun bind(user: ResultUser, listener: UserListener?) {
				pictureView.loadProfilePic(user.picture, user.id)
				firstNameView.text = user.firstname
				// For example, username "anna" is shown as "@anna".
				usernameView.text = String.format("@%s", user.username)
				// Set again on each bind, so a recycled row reports the user it now shows.
				itemView.setOnClickListener { onItemClicked(listener, user, it) }
			}

			private fun onItemClicked(listener: UserListener?, user: ResultUser, view: View) {
				listener?.onUserClicked(user)
			}

		}
	}

	interface UserListener {
		fun onUserClicked(user: ResultUser)
		fun onLoadFinished()
	}
}
