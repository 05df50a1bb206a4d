/*
 * Fragment that lists user search results so a user can be tagged from the post detail screen.
 * Searches run through a NewConversationModel that is built in init with this fragment as its
 * contacts callback. search shows the loader and starts a query. The model answers with a first
 * page that replaces the list, with later pages that are appended when the list scrolls to its
 * bottom, or with a no-result signal. Each callback hides the loader, and tapping a row hands that
 * user to the TagUserListener.
 */
package fr.quanevia.business.post.ui.show

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.messaging.ui.newConversation.NewConversationModel
import fr.quanevia.business.messaging.ui.newConversation.`NewConversationMvp$ContactsListener`
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.fragments.AbstractFragment
import fr.quanevia.listeners.EndlessRecyclerScrollListener
import fr.quanevia.models.ResultUser
import fr.quanevia.views.DefaultAdapter
import fr.quanevia.views.EndlessRecyclerView

import java.util.ArrayList

class PostDetailTagUserFragment : AbstractFragment<BaseActivity>(),
    EndlessRecyclerScrollListener.EndsReachedListener, `NewConversationMvp$ContactsListener` {

    /**
     * Built before the views exist and attached to the list in onViewCreated.
     */
    private val adapter = TagUserAdapter()
    @BindView(R.id.fragment_post_detail_tag_user_recycler)
    lateinit var recyclerView: EndlessRecyclerView
    @BindView(R.id.fragment_post_detail_tag_user_loader)
    lateinit var loader: View
    /**
     * Read by each row at bind time, so rows bound before setListener is called report to no one.
     */
    private var listener: TagUserListener? = null
    private val model: NewConversationModel
    fun setListener(listener: TagUserListener) {
        this.listener = listener
    }

    /**
     * ButterKnife fills recyclerView and loader here, so they can be used only after this runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_post_detail_tag_user, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(true)
        recyclerView.setEndsReachedListener(this)
        recyclerView.adapter = adapter
    }

    /**
     * The loader stays visible until one of the model callbacks below hides it.
     */
    fun search(value: String, postId: String) {
        loader.visibility = View.VISIBLE
        model.searchContact(value)
    }

    /**
     * Asks the model for the next page of the current search, which arrives in
     * onMoreContactsReceived.
     */
    override fun onBottomReached() {
        model.getNextSearch()
    }

    override fun onTopReached() {}
    /**
     * Replaces the list contents with the first page of results.
     */
    override fun onContactsReceived(contacts: ArrayList<ResultUser>?) {
        loader.visibility = View.GONE
        adapter.set(contacts)
    }

    /**
     * Appends a later page to the results already shown.
     */
    override fun onMoreContactsReceived(newContacts: ArrayList<ResultUser>?) {
        loader.visibility = View.GONE
        adapter.insert(newContacts)
    }

    /**
     * The list is left unchanged, and only the listener learns that there was no match.
     */
    override fun onNoContacts() {
        loader.visibility = View.GONE
        if (listener != null) {
            listener!!.onNoResult()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by the screen that hosts the search to receive the chosen user or the empty
     * result.
     */
    interface TagUserListener {
        fun onSelectResult(result: ResultUser?)
        fun onNoResult()
    }

    /**
     * An inner class so that the rows can reach the fragment's listener.
     */
    inner class TagUserAdapter : DefaultAdapter<ResultUser>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_tag_user, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as ViewHolder
            val contact = getItemAtPosition(position)
            viewHolder.bind(contact, listener)
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            @BindView(R.id.item_tag_user_picture)
            @JvmField
            var picture: ImageView? = null

            @BindView(R.id.item_tag_user_firstname)
            @JvmField
            var firstname: TextView? = null

            @BindView(R.id.item_tag_user_username)
            @JvmField
            var username: TextView? = null
            /**
             * Shows the picture as a circle, the first name, and the username prefixed with "@".
             */
            fun bind(user: ResultUser, listener: TagUserListener?) {
                IVUtils.loadCircle(picture!!, user.picture)
                firstname!!.text = user.firstname
                username!!.text = String.format("@%s", user.username)
                // The click hands over this row's user.
                itemView.setOnClickListener {
                    listener?.onSelectResult(user)
                }
            }

            /**
             * This runs after the fields are set to null, so the views that ButterKnife binds here
             * are not overwritten.
             */
            init {
                ButterKnife.bind(this, itemView)
            }
        }
    }

    init {
        // The model reports back to this fragment through the contacts callback methods.
        model = NewConversationModel(this)
    }
}
