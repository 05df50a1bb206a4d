package fr.quanevia.cymedor.presentation.cymedor

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.galvirio.CymeDorFeatureAdapter
import app.ui.widget.CenterSnapHelper
import app.ui.widget.EdgeSpacingItemDecoration
import recycler.findSnapPosition
import databinding.Baby3DScreenBinding
import camera.CameraController
import camera.TouchListener
import coroutines.collectIn
import coroutines.launchOn
import fr.quanevia.cymedor.CymeDorView
import fr.quanevia.cymedor.R
import fr.quanevia.cymedor.domain.model.CymeDorFeature
import fr.quanevia.cymedor.presentation.adapter.MyBabyFeaturesLayoutManager
import fr.quanevia.cymedor.presentation.cymedor.CymeDorViewModel.ModelState
import fr.quanevia.cymedor.presentation.features.astrology.CymeDorAstrologyFragment
import fr.quanevia.cymedor.presentation.features.countdown.CymeDorCountdownFragment
import fr.quanevia.cymedor.presentation.features.evolution.CymeDorEvolutionFragment
import fr.quanevia.cymedor.presentation.features.eyecolor.CymeDorEyeColorFragment
import fr.quanevia.cymedor.presentation.features.heartbeat.CymeDorHeartbeatFragment
import fr.quanevia.cymedor.presentation.features.hearts.CymeDorHeartsFragment
import fr.quanevia.cymedor.presentation.features.move.CymeDorMoveFragment
import fr.quanevia.cymedor.presentation.features.scan.CymeDorScanFragment
import fr.quanevia.cymedor.presentation.features.size.CymeDorSizeFragment
import fr.quanevia.cymedor.presentation.features.timeline.CymeDorTimelineFragment
import fr.quanevia.cymedor.presentation.model.TextureType
import fr.quanevia.cymedor.presentation.settings.CymeDorSettingsActivity
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class MyBabyFragment : Fragment(), CameraController {

    private var binding: Baby3DScreenBinding? = null
    /**
     * Valid only between onCreateView and view destruction; any use outside that throws.
     */
    private val requireBinding get() = binding!!

    private var presenter: TouchListener? = null
    private lateinit var featuresLayoutManager: MyBabyFeaturesLayoutManager
    private val viewModel by viewModel<CymeDorViewModel>()
    private val snapHelper = CenterSnapHelper()

    private val featureAdapter = CymeDorFeatureAdapter(object : CymeDorFeatureAdapter.FeatureClickListener {
        override fun onFeatureClick(feature: CymeDorFeature) {
            // Tapping the already selected feature does nothing; an unknown feature (index -1) is
            // ignored instead of scrolling.
            if (feature == viewModel.selectedFeature()) return
            viewModel.indexOf(feature).takeUnless { it == -1 }?.let { index ->
                snapHelper.scrollToPosition(index, true)
            }
        }
    })

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = activity
        val parent = parentFragment
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = Baby3DScreenBinding.inflate(inflater, container, false)
        observeViewModel()
        setupViews()
        return requireBinding.root
    }

    private fun observeViewModel() {
        viewModel.stateFlow().collectIn(this, Lifecycle.State.STARTED) { state ->
            val isFirstTime = featureAdapter.itemCount == 0
            // The first non-empty list has no laid-out items until after this callback, so
            // centring is posted to run after the next layout pass; later lists only scroll when
            // the snapped item differs from the selected index.
            featureAdapter.submitList(state.features) {
                if (isFirstTime) {
                    requireBinding.myBabyFeatureRecyclerView.post {
                        snapHelper.snapToCenter(requireBinding.myBabyFeatureRecyclerView)
                    }
                } else {
                    // Scrolling only on a mismatch avoids restarting a smooth scroll that the
                    // user's own swipe already finished at the selected position.
                    snapHelper.findSnapPosition(requireBinding.myBabyFeatureRecyclerView)
                        .takeUnless { it == state.selectedIndex }
                        ?.also {
                            snapHelper.scrollToPosition(state.selectedIndex, smooth = true)
                        }
                }
            }
            viewModel.onFeaturesShown()
            requireBinding.myBabyCurrentFeatureBackground.isVisible = true
            // Assumes selectedIndex is within state.features; an empty list or an out-of-range
            // index throws here.
            showFeature(state.features[state.selectedIndex])
        }

        viewModel.modelStateFlow().collectIn(this, Lifecycle.State.STARTED) {
            when (it) {
                // Idle is not acknowledged to the view model
                ModelState.Idle -> return@collectIn
                is ModelState.Loading -> {
                    requireBinding.progressBar.isVisible = true
                    requireBinding.errorGroup.isVisible = false
                }
                is ModelState.Error -> {
                    requireBinding.progressBar.isVisible = false
                    requireBinding.errorGroup.isVisible = true
                }
                is ModelState.UpdateTexture -> requireBinding.cymeDorView.applyTextureToModel(it.texture)
                is ModelState.UpdateModel -> {
                    requireBinding.errorGroup.isVisible = false
                    requireBinding.progressBar.isVisible = false
                    // The model is reloaded off the main thread; the callback stops the animation
                    // once reloading is done.
                    launchOn(Dispatchers.IO) {
                        requireBinding.cymeDorView.reloadModel(it.modelId, it.name, it.source) {
                            requireBinding.cymeDorView.stopAnimation()
                        }
                    }
                }
            }
            // Runs after every non-Idle state so the view model can clear the one-shot state and
            // not replay it when collection restarts at STARTED.
            viewModel.onStateHandled()
        }
    }

    private fun showChildFragment(presenter: TouchListener) {
        requireBinding.root.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        // The presenter is stored before the transaction so touch events on the feature background
        // go to the new child at once.
        this.presenter = presenter
        childFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.enter, R.anim.exit)
            .replace(R.id.myBabyFeatureContainer, presenter as Fragment)
            .commit()
    }

    private fun showFeature(feature: CymeDorFeature) {
        // Re-centres 300 ms later so the carousel settles on the centred item even if a scroll or
        // layout changed after the list update.
        requireBinding.myBabyFeatureRecyclerView.postDelayed({
            snapHelper.snapToCenter(requireBinding.myBabyFeatureRecyclerView)
        }, 300)
        when (feature.type) {
            CymeDorFeature.Type.HEART -> {
                // Each branch keeps the current child when it already has the requested type, so
                // repeated state emissions for the same feature do not recreate or re-animate it.
                if (presenter is CymeDorHeartsFragment) return
                showChildFragment(CymeDorHeartsFragment())
            }
            CymeDorFeature.Type.BABY_EVOLUTION -> {
                if (presenter is CymeDorEvolutionFragment) return
                showChildFragment(CymeDorEvolutionFragment())
            }
            CymeDorFeature.Type.BABY_SIZE -> {
                if (presenter is CymeDorSizeFragment) return
                showChildFragment(CymeDorSizeFragment())
            }
            CymeDorFeature.Type.TIMELAPSE -> {
                if (presenter is CymeDorTimelineFragment) return
                showChildFragment(CymeDorTimelineFragment())
            }
            CymeDorFeature.Type.MOVE -> {
                if (presenter is CymeDorMoveFragment) return
                showChildFragment(CymeDorMoveFragment())
            }
            CymeDorFeature.Type.ASTROLOGY -> {
                if (presenter is CymeDorAstrologyFragment) return
                showChildFragment(CymeDorAstrologyFragment())
            }
            CymeDorFeature.Type.HEARTBEAT -> {
                if (presenter is CymeDorHeartbeatFragment) return
                showChildFragment(CymeDorHeartbeatFragment())
            }
            CymeDorFeature.Type.COUNTDOWN -> {
                if (presenter is CymeDorCountdownFragment) return
                showChildFragment(CymeDorCountdownFragment())
            }
            CymeDorFeature.Type.EYE_COLOR -> {
                if (presenter is CymeDorEyeColorFragment) return
                showChildFragment(CymeDorEyeColorFragment())
            }
            CymeDorFeature.Type.SCAN -> {
                if (presenter is CymeDorScanFragment) return
                showChildFragment(CymeDorScanFragment())
            }
            else -> {}
        }
        requireBinding.titleText.text = feature.title
    }

    private fun setupViews() {
        // Registered during onCreateView, which is before the fragment reaches STARTED, as the
        // activity result API requires.
        val startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.onTextureSelected(
                    result.data?.getSerializableExtra("TEXTURE_TYPE_EXTRA") as TextureType
                )
            }
        }
        requireBinding.iconImage.setOnClickListener {
            activity?.let {
                CymeDorSettingsActivity.start(it, startForResult, viewModel.settingsPayload())
            }
        }
        requireBinding.caption.setOnClickListener {
            viewModel.onResetClicked()
        }
        requireBinding.cymeDorView.apply {
            initialize(viewModel.babyId(), babyViewListener)
            setDefaults(1.7f, 1.569963f, 0.2f)
        }
        requireBinding.startIcon.setOnClickListener {
            activity?.finish()
        }
        requireBinding.errorGroup.isVisible = false
        requireBinding.progressBar.isVisible = false

        val context = requireBinding.root.context
        featuresLayoutManager = MyBabyFeaturesLayoutManager(context, requireBinding.myBabyFeatureRecyclerView)
        requireBinding.myBabyFeatureRecyclerView.layoutManager = featuresLayoutManager
        requireBinding.myBabyFeatureRecyclerView.adapter = featureAdapter

        requireBinding.myBabyFeatureRecyclerView.addItemDecoration(
            EdgeSpacingItemDecoration(
                (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    5f,
                    Resources.getSystem().displayMetrics
                )).toInt()
            )
        )
        snapHelper.attachToRecyclerView(requireBinding.myBabyFeatureRecyclerView)
        requireBinding.myBabyFeatureRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The position is reported only once scrolling stops, so intermediate items passed
                // during a fling never become selected.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    snapHelper.findCenterView(featuresLayoutManager)?.let { view ->
                        viewModel.onPositionChanged(
                            position = featuresLayoutManager.getPosition(view)
                        )
                    }
                }
            }
        })
        // The touch is consumed only when a presenter exists and its onTouchEvent returns true;
        // otherwise it passes through.
        requireBinding.myBabyCurrentFeatureBackground.setOnTouchListener { _, event ->
            presenter?.takeIf { it.onTouchEvent(event!!) } != null
        }
    }

    override fun setLabel(title: String) {
        requireBinding.titleText.text = title
    }

    override fun reset() {
        // Capture is stopped only when the view model reports defaults; otherwise reset leaves
        // capture running.
        viewModel.hasDefaults().takeIf { it }?.also {
            requireBinding.cymeDorView.stopCapture()
        }
    }

    override fun hide() {
        // Capture is stopped only when the view model reports changes.
        viewModel.hasChanges().takeIf { it }?.also {
            requireBinding.cymeDorView.stopCapture()
        }
    }

    override fun setEnabled(enable: Boolean) {
        requireBinding.cymeDorView.isEnabled = enable
    }

    override fun setVisible(visible: Boolean) {
        requireBinding.cymeDorView.setBabyVisibility(visible)
    }

    override fun startCapture() {
        requireBinding.cymeDorView.startCapture()
    }

    override fun stopCapture() {
        requireBinding.cymeDorView.stopAnimation()
    }

    override fun updateBabyCameraPosition(x: Float?, y: Float?, z: Float?) {
        requireBinding.cymeDorView.updateCameraPosition(x, y, z)
    }

    override fun setTitle(target: String) {
        requireBinding.cymeDorView.lookAtTarget(target)
    }

    private val babyViewListener = object : CymeDorView.Listener {

        override fun onDragStart() {}

        override fun onReset() {
            presenter?.onBabyReset()
        }
    }

    companion object Factory {
        fun newInstance(): MyBabyFragment {
            val args = Bundle()
            val fragment = MyBabyFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
