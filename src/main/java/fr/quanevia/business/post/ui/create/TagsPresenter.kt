/*
 * Fills the hashtag autocomplete popup with tags from the backend. onQuery cancels both earlier
 * requests and marks the nested Adapter as loading. It then asks for tags suggested from the post
 * message when the query is empty or null, or searches tags matching the query. A result or an
 * error clears the loading flag and refreshes the Adapter. The Adapter always shows at least one
 * row: a spinner while loading with no data, otherwise the tags, otherwise the query itself as a
 * tag. Clicking a row dispatches that tag through the presenter.
 */
package fr.quanevia.business.post.ui.create

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.otaliastudios.autocomplete.Autocomplete
import com.otaliastudios.autocomplete.AutocompletePresenter
import com.otaliastudios.autocomplete.RecyclerViewPresenter

import fr.quanevia.R
import fr.quanevia.QuaneviaApplication
import fr.quanevia.models.Tag
import fr.quanevia.models.Tags
import fr.quanevia.ws.backend.services.post.GetSuggestedTagsRequest
import fr.quanevia.ws.backend.services.tags.SearchTagsRequest

import io.reactivex.functions.Consumer

class TagsPresenter constructor(context: Context, private val message: String = "") : RecyclerViewPresenter<Tag>(context) {

    /**
     * Created in instantiateAdapter, and onQuery uses it, so the adapter must be instantiated
     * before the first query.
     */
    lateinit var adapter: Adapter

    private var tagsRequest: SearchTagsRequest?=null
    private var getSuggestedTagsRequest: GetSuggestedTagsRequest? = null

    override fun getPopupDimensions(): AutocompletePresenter.PopupDimensions {
        val dims = AutocompletePresenter.PopupDimensions()
        dims.width = ViewGroup.LayoutParams.WRAP_CONTENT
        dims.height = ViewGroup.LayoutParams.WRAP_CONTENT
        return dims
    }

    override fun instantiateAdapter(): RecyclerView.Adapter<*> {
        adapter = Adapter()
        return adapter
    }

    override fun onQuery(query: CharSequence?) {
        tagsRequest?.cancel()
        getSuggestedTagsRequest?.cancel()

        // This check comes after the cancels, so a query of a single space still stops pending
        // requests but leaves the adapter untouched.
        if(query == " ")
            return

        // The spinner shows only when data is empty (see isLoading), so rows from an earlier
        // response stay visible until the new one arrives.
        adapter.setLoading(true)
        adapter.notifyDataSetChanged()
        if(query == null || query.isEmpty()) {
            // message defaults to an empty string when the presenter is built without one.
            getSuggestedTagsRequest = GetSuggestedTagsRequest(message)
            getSuggestedTagsRequest!!.call(Consumer<Tags> {
                adapter.setData(it.tags, this)
                adapter.setLoading(false)
                adapter.notifyDataSetChanged()
            },
                    Consumer {
                        adapter.setLoading(false)
                        adapter.notifyDataSetChanged()
                    })
        }
        else {
            tagsRequest = SearchTagsRequest(query.toString())
            tagsRequest!!.call(Consumer<Tags> {
                // The query is kept so an empty search result can still offer it as a row.
                adapter.setData(it.tags, this, query.toString())
                adapter.setLoading(false)
                adapter.notifyDataSetChanged()
            },
                    Consumer {
                        adapter.setLoading(false)
                        adapter.notifyDataSetChanged()
                    })
        }
    }

    /**
     * Cancels both outstanding requests and leaves the adapter as it is.
     */
    fun destroy() {
        tagsRequest?.cancel()
        getSuggestedTagsRequest?.cancel()
    }

    // The autocomplete instance is not retained.
    fun setAutocomplete(autocomplete: Autocomplete<Tag>) {
    }

    class Adapter : RecyclerView.Adapter<Adapter.TagHolder>() {

        private var loading: Boolean = false
        /**
         * setData replaces this list with the response's list.
         */
        private var data: ArrayList<Tag> = ArrayList()
        /**
         * Label for the fallback row; suggestion results reset it to an empty string.
         */
        private var query: String = ""

        private lateinit var presenter: TagsPresenter

        fun setLoading(boolean: Boolean) {
            loading = boolean
        }

        fun setData(data: ArrayList<Tag>, presenter: TagsPresenter, query: String = "") {
            this.data = data
            this.query = query
            // The presenter is set only here, so a row clicked before any response arrives is
            // ignored.
            this.presenter = presenter
        }

        override fun getItemCount(): Int {
            // With no data there is still one row, for the spinner or the query fallback. For
            // example, a search for "abc" with no hits shows "abc".
            if(data.isEmpty())
                return 1
            else
                return data.size
        }

        inner class TagHolder(val root: View) : RecyclerView.ViewHolder(root) {

            val hashtag: TextView = root.findViewById(R.id.create_post_tag)
            val progress: ProgressBar = root.findViewById(R.id.create_post_tag_loading)

            init {
                progress.indeterminateDrawable.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Adapter.TagHolder {
            val view = LayoutInflater.from(QuaneviaApplication.getInstance()).inflate(R.layout.create_post_tag, parent, false)
            return TagHolder(view)
        }

        /**
         * True only while a request runs and nothing has been received to show.
         */
        private fun isLoading() = data.isEmpty() && loading

        override fun onBindViewHolder(holder: TagHolder, position: Int) {
            if(isLoading()) {
                holder.progress.visibility = View.VISIBLE
                holder.hashtag.visibility = View.GONE
            }
            else {
                holder.progress.visibility = View.GONE
                holder.hashtag.visibility = View.VISIBLE

                // With no data and no loading, position is 0 and a temporary Tag labelled with the
                // query fills the single row, so clicking it dispatches the typed text.
                var tag = if(!data.isEmpty()) data[position]
                else {
                    val tempTag = Tag()
                    tempTag.label = query
                    tempTag
                }

                // Only the displayed text is lower-cased; the dispatched tag keeps its label as
                // received.
                holder.hashtag.text = tag.label.lowercase()
                holder.root.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (this@Adapter::presenter.isInitialized)
                            presenter.dispatchClick(tag)
                    }
                })
            }
        }
    }
}
