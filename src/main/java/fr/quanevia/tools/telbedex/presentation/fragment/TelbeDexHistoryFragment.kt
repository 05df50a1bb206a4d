/*
 * Shows past sessions in a recycler list, asks for confirmation before deleting one, and offers
 * sharing a summary either as a new post or through the system share chooser. onViewCreated first
 * calls setupViews, which attaches the adapter and the footer's click handler. It then calls
 * observeState, which collects the view model's state to toggle the footer and submit the list. A
 * delete request goes from a row's icon, through the adapter's listener, to this fragment, which
 * confirms before calling the view model. refreshIfVisible lets a host ask for the history to be
 * observed again.
 */
package fr.quanevia.tools.telbedex.presentation.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.RecyclerLayoutBinding
import app.binding2.TextAndIconBinding
import app.extensions.DateFormatter
import extensions.collectOn
import app.options.OptionSheet
import app.resources.ResourceIds
import fr.quanevia.analytics.trackers.ShareTelbeDexTracker
import fr.quanevia.common.presentation.ConfirmBottomDialog
import fr.quanevia.post.presentation.create.activity.CreatePostActivity
import fr.quanevia.tools.telbedex.data.model.TelbeDexSession
import telbedex.ui.TelbeDexHistoryViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class TelbeDexHistoryFragment : Fragment() {

    companion object {
        fun createInstance(): TelbeDexHistoryFragment = TelbeDexHistoryFragment()
    }

    /**
     * Set in onCreateView; requireBinding throws a NullPointerException if read before that.
     */
    private var binding: RecyclerLayoutBinding? = null
    private val requireBinding: RecyclerLayoutBinding
        get() = binding!!

    private val viewModel: TelbeDexHistoryViewModel by viewModel()

    /**
     * The adapter is built with the fragment, and its listener captures this fragment. viewModel
     * is only read when the user confirms. onDismiss does nothing, so cancelling leaves the
     * session in the list.
     */
    private val adapter: SessionAdapter = SessionAdapter(object : SessionAdapter.SessionClickListener {
        override fun onDeleteRequested(session: TelbeDexSession) {
            val fragmentManager = childFragmentManager
            // The dialog gets childFragmentManager rather than the activity's manager.
            ConfirmBottomDialog.newInstance(fragmentManager, ResourceIds.R_string_resId_2131952874, null, ResourceIds.R_string_resId_2131954281, true, object : ConfirmBottomDialog.ConfirmCallback {
                override fun onConfirm() {
                    viewModel.deleteSession(session)
                }

                override fun onDismiss() {
                }
            })
        }
    })

    private fun setupViews() {
        requireBinding.listView.adapter = adapter
        // Each option logs a tracker event with its destination label, then builds the summary
        // text. The flag passed is false for the in-app post and true for the external share.
        requireBinding.footerLayout.setOnClickListener { view ->
            OptionSheet.show(
                requireActivity(),
                listOf(
                    OptionSheet.OptionItem("\u2764\uFE0F", ResourceIds.R_string_resId_2131954065) {
                        ShareTelbeDexTracker("create post", "session")
                        val summaryText = viewModel.buildSummaryText(requireBinding.root.context, false)
                        activity?.let {
                            // activity?.let skips opening the post screen when the fragment has no
                            // activity.
                            CreatePostActivity.startFromMessage(it, summaryText, "kick counter", "history")
                        }
                    },
                    OptionSheet.OptionItem("\uD83D\uDD17", ResourceIds.R_string_resId_2131954063) {
                        ShareTelbeDexTracker("external", "session")
                        val summaryText = viewModel.buildSummaryText(requireBinding.root.context, true)
                        // ACTION_SEND with a text MIME type and EXTRA_TEXT offers the summary to
                        // apps that accept text. createChooser shows a titled picker.
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.setType("text/*")
                        shareIntent.putExtra(Intent.EXTRA_TEXT, summaryText)
                        requireBinding.root.context.startActivity(Intent.createChooser(shareIntent, requireBinding.root.context.getString(ResourceIds.R_string_resId_2131952881)))
                    },
                )
            )
        }
    }

    private fun observeState() {
        // Each emitted state hides the footer when the history is empty, so sharing is only
        // offered when there is something to share. It then hands the list to the adapter, whose
        // DiffUtil callback works out which rows changed.
        viewModel.uiState.collectOn(this, Lifecycle.State.STARTED) { state ->
            requireBinding.footerLayout.visibility = if (state.history.isNotEmpty()) View.VISIBLE else View.GONE
            adapter.submitList(state.history)
        }
    }

    // Reloads the history once the page is shown.
    fun refreshIfVisible(visible: Boolean) {
        // isAdded keeps a host's call from reaching the view model while the fragment is not
        // attached.
        if (visible && isAdded) {
            viewModel.observeHistory()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RecyclerLayoutBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls read requireBinding, so they must stay after onCreateView has set the
        // binding.
        setupViews()
        observeState()
    }

    class SessionAdapter(private val listener: SessionClickListener) : ListAdapter<TelbeDexSession, SessionAdapter.SessionViewHolder>(
        object : DiffUtil.ItemCallback<TelbeDexSession>() {
            /**
             * Rows are matched by id, so a changed session is updated in its existing row instead
             * of being removed and re-added.
             */
            override fun areItemsTheSame(oldItem: TelbeDexSession, newItem: TelbeDexSession): Boolean =
                oldItem.id == newItem.id

            /**
             * Uses ==, so a row is rebound whenever equals reports any difference.
             */
            override fun areContentsTheSame(oldItem: TelbeDexSession, newItem: TelbeDexSession): Boolean =
                oldItem == newItem
        }
    ) {

        interface SessionClickListener {
            fun onDeleteRequested(session: TelbeDexSession)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionViewHolder {
            val binding = TextAndIconBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SessionViewHolder(binding, listener)
        }

        override fun onBindViewHolder(holder: SessionViewHolder, position: Int) {
            // The position comes from the current list, so the item is expected to be non-null;
            // the !! throws otherwise.
            val item = getItem(position)!!
            holder.bind(item)
        }

        class SessionViewHolder(private val binding: TextAndIconBinding, private val listener: SessionClickListener) : RecyclerView.ViewHolder(binding.root) {
            fun bind(item: TelbeDexSession) {
                binding.detailText.text = item.nbKick.toString()
                binding.titleText.text = DateFormatter.formatDayAndMonth(item.start, binding.root.context)
                binding.captionText.text = DateFormatter.formatClockTime(item.start, itemView.context)
                // The duration is end minus start. For example, start 1000 and end 61000 pass
                // 60000 to the formatter. A null end shows a dash instead.
                binding.subtitleText.text = item.end?.let { DateFormatter.formatMinutesSecondsShort(it - item.start) } ?: "-"
                // The listener is reset on every bind with the current item, so a recycled holder
                // reports the session it now shows.
                binding.iconImage.setOnClickListener {
                    listener.onDeleteRequested(item)
                }
            }
        }
    }
}
