package fr.quanevia.tools.ralrimex.presentation.random

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.CardStackBinding
import com.yuyakaido.android.cardstackview.Direction
import extensions.collector
import fr.quanevia.tools.ralrimex.presentation.detail.BabyNameDetailFragment
import fr.quanevia.tools.ralrimex.presentation.filter.RalriMexFilterFragment
import fr.quanevia.tools.ralrimex.presentation.main.RalriMexMainViewModel
import fr.quanevia.tools.ralrimex.presentation.random.model.RandomCardUIModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R

/**
 * The suggested names as a stack of cards, fed by RandomRalriMexViewModel through
 * RandomCardAdapter. The like button keeps the top card's name
 * (a swipe to the right), the rewind button passes on it (a swipe to the left); onboarding cards
 * are dropped by either. A tap on a name card opens its detail, the filter button the filters.
 */
class RandomRalriMexFragment : Fragment() {

    private var binding: CardStackBinding? = null
    private fun getBinding() = binding!!

    private val viewModel: RandomRalriMexViewModel by viewModel()
    private val mainViewModel: RalriMexMainViewModel by activityViewModel()

    /** Index of the card on top of the stack. */
    private var topPosition = 0

    private val adapter = RandomCardAdapter(object : RandomCardAdapter.OnCardClickListener {
        override fun onBabyNameClicked(randomBabyName: RandomCardUIModel.RandomBabyNameUIModel) {
            BabyNameDetailFragment.createFragment(
                fragmentManager = childFragmentManager,
                babyNameId = randomBabyName.id,
                babyName = randomBabyName.firstname,
                from = "random"
            )
        }
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CardStackBinding.inflate(inflater, container, false)
        getBinding().cardStack.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        getBinding().cardStack.adapter = adapter
        getBinding().likeButton.setOnClickListener { swipeTop(Direction.Right) }
        getBinding().rewindButton.setOnClickListener { swipeTop(Direction.Left) }
        getBinding().filterButton.setOnClickListener {
            parentFragmentManager.beginTransaction()
                .replace(R.id.filterContainer, RalriMexFilterFragment.newInstance())
                .addToBackStack(null)
                .commit()
        }
        observe()
        return getBinding().root
    }

    private fun swipeTop(direction: Direction) {
        val list = viewModel.state.value.list
        if (topPosition >= list.size) return
        val onboarding = list[topPosition] is RandomCardUIModel.OnboardCard
        viewModel.onCardSwiped(topPosition, direction, mainViewModel::updateLiked)
        // An onboarding card leaves the list, so the next card takes its index.
        if (!onboarding) topPosition++
        getBinding().cardStack.scrollToPosition(topPosition)
    }

    private fun observe() {
        viewModel.state.collector(this, Lifecycle.State.STARTED) { state ->
            adapter.submitList(state.list)
            getBinding().filterButton.setFilterCount(state.filterCount)
            getBinding().group.isVisible = state.showEmptyState
            getBinding().cardStack.isVisible = !state.showEmptyState
        }
        mainViewModel.state.collector(this, Lifecycle.State.STARTED) { state ->
            if (state is RalriMexMainViewModel.MainViewState.ConfigLoaded) {
                topPosition = 0
                viewModel.updateConfig(state.ralriMexConfig)
            }
        }
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }
}
