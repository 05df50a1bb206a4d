/*
 * Shows a refreshable, endless video feed for a list of maternity stages, on top of
 * ContentFragment, which reaches the list and the pull-to-refresh view through the overridden
 * properties. newInstance stores the stages in the arguments as an array, the view model delegate
 * turns them back into a list for its params, and submitStages later passes new stages to that
 * same view model.
 */
package fr.quanevia.feed.presentation.maternitystatus.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding2.VideoFeedRefreshBinding
import bridatra.BridaTraStagesViewModel
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.content.presentation.fragment.ContentFragment
import fr.quanevia.views.EndlessVideoRecyclerView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BridaTraFragment : ContentFragment() {

    companion object {

        fun newInstance(
            stages: List<MaternityStageEntity>
        ) = BridaTraFragment().apply {
            arguments = bundleOf(
                "stages" to stages.toTypedArray()
            )
        }
    }

    /**
     * Needs arguments set by newInstance; a missing "stages" array throws the first time viewModel
     * is read.
     */
    override val viewModel by viewModel<BridaTraStagesViewModel> {
        parametersOf(
            BridaTraStagesViewModel.BridaTraParams(
                requireArguments().getParcelableArray("stages")!!.map { it as MaternityStageEntity }))
    }
    private var binding: VideoFeedRefreshBinding? = null
    /**
     * Throws before onCreateView or after onDestroy, so recyclerView and swipeRefreshLayout only
     * work in that window.
     */
    private val safeBinding get() = binding!!


    override val recyclerView: EndlessVideoRecyclerView
        get() = safeBinding.recyclerView

    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = safeBinding.refreshLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VideoFeedRefreshBinding.inflate(inflater, container, false)
        return safeBinding.root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    /**
     * Goes through the viewModel delegate, so it carries the same need for "stages" arguments.
     */
    fun submitStages(stages: List<MaternityStageEntity>) {
        viewModel.updateStages(stages)
    }

}
