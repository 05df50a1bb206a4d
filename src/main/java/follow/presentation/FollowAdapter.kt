/*
 * Shows a search field at adapter position 0 and the submitted FollowUi rows below it, each
 * shifted down by one, with a view type for each kind of row. All views are built in code, and
 * every tap is passed to FollowListener: the field reports query changes, user rows report
 * follows, removals and profile opens, and error rows report a retry. The adapter holds the
 * current query so the field can be restored when its holder is rebound. Each new list replaces
 * the old one whole and redraws every row.
 */
package follow.presentation

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.extensions.loadImage
import app.extensions.prefixWithAt
import fr.quanevia.models.UserFollow
import res.R

/**
 * The followers / following list of FollowActivity: a search field on top, then the rows FollowViewModel builds
 * (users, an empty message, a loading row or an error row with a retry).
 */
class FollowAdapter(private val listener: FollowListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * onSearch gets each non-empty change of the query and onClearSearch gets a change to empty,
     * never both for one edit.
     */
    interface FollowListener {
        fun onUserClick(user: UserFollow)
        fun onSearch(search: String)
        fun onClearSearch()
        fun onRetry()
        fun onFollowToggle(user: UserFollow)
        fun onRemoveFollower(user: UserFollow)
    }

    /** One row of the list. */
    sealed class FollowUi {
        /** A user; [removable] rows (one's own followers) offer to remove the follower. */
        data class User(val user: UserFollow, val removable: Boolean) : FollowUi()

        /**
         * A message row: messageRes is always shown, message (when non-null) above it in large
         * text, and buttonRes as an image below it; the row takes no taps.
         */
        data class Empty(
            @StringRes val messageRes: Int,
            val message: String? = null,
            @DrawableRes val buttonRes: Int? = null,
        ) : FollowUi()

        data object Loading : FollowUi()

        /**
         * noConnection picks the no-connection text over the generic error; tapping the row calls
         * onRetry.
         */
        data class Error(val noConnection: Boolean) : FollowUi()
    }

    /**
     * The rows without the search header; adapter position p maps to items[p - 1].
     */
    private var items: List<FollowUi> = emptyList()
    /**
     * The last text seen in the search field, shared by the watcher and bind so a rebind does not
     * send the same search again.
     */
    private var query: String = ""

    fun submitFollowList(items: List<FollowUi>) {
        // toList keeps the adapter's own list, so later changes the caller makes to its list don't
        // reach the rows.
        this.items = items.toList()
        notifyDataSetChanged()
    }

    /**
     * One extra position for the search field, so an empty list still shows the search row (count
     * 1).
     */
    override fun getItemCount(): Int = items.size + 1

    override fun getItemViewType(position: Int): Int {
        if (position == 0) return TYPE_SEARCH
        // The when over the sealed class is exhaustive, so a new FollowUi kind needs a view type
        // here and a branch in onBindViewHolder.
        return when (items[position - 1]) {
            is FollowUi.User -> TYPE_USER
            is FollowUi.Empty -> TYPE_EMPTY
            FollowUi.Loading -> TYPE_LOADING
            is FollowUi.Error -> TYPE_ERROR
        }
    }

    /**
     * Empty and error rows both reach the else branch and share MessageViewHolder; the loading row
     * is a bare full-width ProgressBar with nothing to bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            TYPE_SEARCH -> SearchViewHolder(EditText(parent.context))
            TYPE_USER -> UserViewHolder(parent.context)
            TYPE_LOADING -> object : RecyclerView.ViewHolder(ProgressBar(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }) {}
            else -> MessageViewHolder(parent.context)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            (holder as SearchViewHolder).bind()
            return
        }
        when (val item = items[position - 1]) {
            is FollowUi.User -> (holder as UserViewHolder).bind(item)
            is FollowUi.Empty -> (holder as MessageViewHolder).bindEmpty(item)
            is FollowUi.Error -> (holder as MessageViewHolder).bindError(item)
            FollowUi.Loading -> Unit
        }
    }

    private inner class SearchViewHolder(private val input: EditText) : RecyclerView.ViewHolder(input) {
        init {
            input.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            input.setHint(R.string.people__search_hint)
            input.setSingleLine()
            input.imeOptions = EditorInfo.IME_ACTION_SEARCH
            // afterTextChanged also fires for the setText in bind; the query check turns that
            // restore into a no-op instead of a second search.
            input.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val text = s?.toString().orEmpty()
                    if (text == query) return
                    query = text
                    // Clearing the field, for example from "ab" to "", calls onClearSearch rather
                    // than onSearch with an empty string.
                    if (text.isEmpty()) listener.onClearSearch() else listener.onSearch(text)
                }
            })
        }

        fun bind() {
            // setText runs only when the shown text differs, so rebinding an unchanged field
            // leaves it untouched.
            if (input.text.toString() != query) input.setText(query)
        }
    }

    private inner class UserViewHolder(context: Context) : RecyclerView.ViewHolder(LinearLayout(context)) {
        private val row = itemView as LinearLayout
        private val picture = ImageView(context)
        private val names = LinearLayout(context)
        private val name = TextView(context)
        private val username = TextView(context)
        private val followButton = TextView(context)
        private val removeButton = TextView(context)

        init {
            // 12dp in pixels; the vertical padding is half of it, 6dp.
            val padding = dp(context, 12f)
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            row.setPadding(padding, padding / 2, padding, padding / 2)
            val size = dp(context, 44f)
            row.addView(picture, LinearLayout.LayoutParams(size, size))
            names.orientation = LinearLayout.VERTICAL
            names.setPadding(padding, 0, padding, 0)
            names.addView(name)
            names.addView(username)
            // Zero width with weight 1 lets the name column take the space the picture and the
            // buttons leave.
            row.addView(names, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            followButton.setPadding(padding, 0, padding, 0)
            row.addView(followButton)
            removeButton.setText(R.string.delete)
            row.addView(removeButton)
        }

        fun bind(item: FollowUi.User) {
            val user = item.user
            name.text = user.firstname.orEmpty()
            // Name and username each hide when null or empty, so a user with only a username shows
            // a single line.
            name.visibility = if (user.firstname.isNullOrEmpty()) View.GONE else View.VISIBLE
            username.text = user.username?.prefixWithAt().orEmpty()
            username.visibility = if (user.username.isNullOrEmpty()) View.GONE else View.VISIBLE
            picture.loadImage(user.picture)
            // Following wins over a pending demand, as in the other follow lists.
            followButton.setText(
                when {
                    user.isFollowed -> R.string.is_followed
                    user.demandPending -> R.string.user_profile_pending
                    else -> R.string.do_follow
                }
            )
            // The tap goes to the listener with the user as bound; the label changes only when a
            // new list is submitted.
            followButton.setOnClickListener { listener.onFollowToggle(user) }
            // The listener below is set on every bind, so a recycled holder never keeps a previous
            // row's user.
            removeButton.visibility = if (item.removable) View.VISIBLE else View.GONE
            removeButton.setOnClickListener { listener.onRemoveFollower(user) }
            row.setOnClickListener { listener.onUserClick(user) }
        }
    }

    private inner class MessageViewHolder(context: Context) : RecyclerView.ViewHolder(LinearLayout(context)) {
        private val column = itemView as LinearLayout
        private val emoji = TextView(context)
        private val message = TextView(context)
        private val button = ImageView(context)

        init {
            val padding = dp(context, 24f)
            column.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            column.orientation = LinearLayout.VERTICAL
            column.gravity = Gravity.CENTER_HORIZONTAL
            column.setPadding(padding, padding, padding, padding)
            emoji.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f)
            message.gravity = Gravity.CENTER
            column.addView(emoji)
            column.addView(message)
            column.addView(button)
        }

        fun bindEmpty(item: FollowUi.Empty) {
            emoji.text = item.message.orEmpty()
            emoji.visibility = if (item.message == null) View.GONE else View.VISIBLE
            message.setText(item.messageRes)
            if (item.buttonRes != null) {
                button.setImageResource(item.buttonRes)
                button.visibility = View.VISIBLE
            } else {
                button.visibility = View.GONE
            }
            // Clears a retry listener left by bindError, since empty and error rows recycle the
            // same holder type.
            column.setOnClickListener(null)
        }

        fun bindError(item: FollowUi.Error) {
            emoji.visibility = View.GONE
            // Hides the emoji and the image that an earlier empty bind may have shown.
            button.visibility = View.GONE
            message.setText(if (item.noConnection) R.string.error_no_connection else R.string.common_error)
            // A tap on the error row asks for the page again.
            column.setOnClickListener { listener.onRetry() }
        }
    }

    private companion object {
        /**
         * Only TYPE_SEARCH is tied to a position (0); the other types follow the class of the row.
         */
        const val TYPE_SEARCH = 0
        const val TYPE_USER = 1
        const val TYPE_EMPTY = 2
        const val TYPE_LOADING = 3
        const val TYPE_ERROR = 4

        /**
         * Converts dp to whole pixels by truncation: 12dp at density 2.0 gives 24.
         */
        fun dp(context: Context, value: Float): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()
    }
}
