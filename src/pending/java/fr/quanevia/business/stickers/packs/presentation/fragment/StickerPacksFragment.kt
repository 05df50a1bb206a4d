/*
 * Lists sticker packs in a RecyclerView under a header with a title and a back button, fed by a
 * Koin-injected view model. onCreateView inflates the binding, then onViewCreated sets up the
 * header, animator and adapter before it subscribes to state. Each state emission replaces the
 * adapter's packs. Tapping an unlocked pack asks the hosting activity to show its detail; taps on
 * locked packs are ignored.
 */
package fr.quanevia.business.stickers.packs.presentation.fragment

import animators.TrimesterStage
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.binding2.ConstraintHeaderBinding
import extensions.addTo
import app.resources.ResourceIds
import fr.quanevia.business.stickers.packs.presentation.activity.StickerPacksActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import stickers.StickerPacksViewModel
import ui.stickers.StickerPackAdapter

class StickerPacksFragment : Fragment() {
    private val viewModel: StickerPacksViewModel by viewModel()

    private val titleView get() = binding.stickerPacksTitle
    private val recyclerView get() = binding.stickerPacksRecyclerView

    private var bindingOrNull: ConstraintHeaderBinding? = null
    /**
     * Throws if read before onCreateView sets bindingOrNull, so titleView and recyclerView are
     * only usable after view creation.
     */
    private val binding get() = bindingOrNull!!

    /**
     * The click handler casts the host to StickerPacksActivity, so hosting this fragment in any
     * other activity makes a tap on an unlocked pack throw.
     */
    private val adapter: StickerPackAdapter = StickerPackAdapter { pack ->
        if (!pack.isLocked) {
            (activity as StickerPacksActivity).showStickerPackDetail(pack)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bindingOrNull = ConstraintHeaderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeState()
    }

    private fun setupViews() {
        titleView.setTitle(ResourceIds.sticker_packs_title)
        titleView.setOnBackClickListener(::onBackClicked)

        val itemAnim = TrimesterStage().apply {
            addDuration = 300
        }
        recyclerView.itemAnimator = itemAnim
        recyclerView.adapter = adapter
    }

    private fun onBackClicked(view: View) {
        // Uses the activity's back handling; if the fragment is detached, activity is null and
        // nothing happens.
        activity?.onBackPressed()
    }

    private fun observeState() {
        viewModel.state.addTo(this, Lifecycle.State.STARTED) { state ->
            if (!isAdded) return@addTo
            adapter.submitPacks(state.packs)
        }
    }

}
