package fr.quanevia.messaging.presentation.conversationlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import app.binding2.RecyclerActionBinding
import extensions.collectOn
import fr.quanevia.messaging.presentation.conversation.ConversationActivity
import fr.quanevia.messaging.presentation.newConversation.NewConversationActivity
import fr.quanevia.views.ListDividerDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.conversation2.ConversationUiModel

class ConversationListFragment : Fragment() {
    private var binding: RecyclerActionBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, because binding is null then.
     */
    private val requireBinding get() = binding!!
    private val conversationList get() = requireBinding.recyclerView
    private val viewModel by viewModel<ConversationListViewModel>()
    private var adapter: ConversationListAdapter? = null
    private var adapterOptions: Any? = null

    private fun setupListeners() {
        requireBinding.button.setOnClickListener {
            activity?.let { activity ->
                NewConversationActivity.start(activity)
            }
        }
        conversationList.addItemDecoration(ListDividerDecoration(requireContext(), DividerItemDecoration.VERTICAL, 0))
    }

    private fun observeConversations() {
        viewModel.state.collectOn(viewLifecycleOwner, Lifecycle.State.STARTED) { conversationState ->
            val options = conversationState.options!!
            if (adapter != null && options === adapterOptions) {
                conversationList.setAdapter(adapter)
                return@collectOn
            }
            adapterOptions = options
            // Every state emission with new options builds a new adapter and swaps it in, replacing
            // the one held before.
            adapter = ConversationListAdapter(
                    options,
                    object : ConversationListAdapter.ConversationListListener {
                        override fun onConversationClick(conversation: ConversationUiModel) {
                            ConversationActivity.start(requireContext(), viewModel.toConversation(conversation))
                        }

                        override fun onLoadFailed() {
                        }

                        override fun onDataCountChanged(count: Int) {
                            // Counts that arrive while no adapter is held are ignored.
                            adapter ?: return
                            requireBinding.container.visibility = if (count == 0) View.VISIBLE else View.GONE
                        }
                    })
            conversationList.setAdapter(adapter)
        }
        // The view is passed as lifecycle owner, so listening follows the view's lifecycle as well
        // as the onStart and onStop calls below, and an adapter stops observing with its view.
        viewModel.loadConversations(viewLifecycleOwner)
    }

    fun onVisibilityChanged(visible: Boolean) = Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = RecyclerActionBinding.inflate(layoutInflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        // Dropping the binding keeps the destroyed view from being held; requireBinding throws
        // after this. Dropping the adapter keeps onStart from restarting the old view's one.
        binding = null
        adapter = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Null until the first state has been collected, so the first start may do nothing.
        adapter?.startListening()
    }

    override fun onStop() {
        super.onStop()
        adapter?.stopListening()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeConversations()
        setupListeners()
    }
}
