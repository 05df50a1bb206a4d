/*
 * Hosts a 3D baby view above a horizontally snapping carousel of features, and shows a child
 * fragment for whichever feature is current. Two view-model flows drive it. The state flow fills
 * the carousel, keeps it scrolled to the current index and swaps the child fragment. The
 * model-state flow toggles the progress and error views and loads models or textures into
 * cymeDorView. When a scroll comes to rest, the centred item goes back to the view model through
 * selectFeature, which produces the next state. The child fragment is kept as presenter, receives
 * touches on the background view, and can steer the 3D view through the CameraController calls
 * this fragment implements.
 */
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
import app.view.findSnapPosition
import app.binding2.CymeDorScreenBinding2 as Baby3DScreenBinding
import camera.CameraController
import camera.TouchListener
import app.extensions.launchOnDispatcher
import extensions.collectOn
import fr.quanevia.cymedor.CymeDorView
import fr.quanevia.cymedor.R
import fr.quanevia.cymedor.domain.model.CymeDorFeature
import fr.quanevia.cymedor.presentation.adapter.MyBabyFeaturesLayoutManager
import fr.quanevia.cymedor.presentation.cymedor.MyBabyFeaturesViewModel.ModelState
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
import skin.tone.TextureType
import fr.quanevia.cymedor.presentation.settings.CymeDorSettingsActivity
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Each CameraController call is forwarded to cymeDorView or to the title text, so a child fragment
 * can move the camera without holding the view.
 */
internal class MyBabyFragment : Fragment(), CameraController {

    // The screen's views under the names this fragment gives them.
    private val Baby3DScreenBinding.myBabyFeatureRecyclerView get() = list
    private val Baby3DScreenBinding.myBabyCurrentFeatureBackground get() = endIcon
    private val Baby3DScreenBinding.errorGroup get() = group
    private val Baby3DScreenBinding.progressBar get() = progress

    /**
     * Set in onCreateView; every requireBinding read before that throws.
     */
    private var binding: Baby3DScreenBinding? = null
    private val requireBinding get() = binding!!

    /**
     * The child fragment currently shown. showFeature checks its type so it does not recreate the
     * same fragment, touch events are routed to it, and the 3D view's onReset is forwarded to it.
     */
    private var presenter: TouchListener? = null
    private lateinit var featuresLayoutManager: MyBabyFeaturesLayoutManager
    private val viewModel by viewModel<MyBabyFeaturesViewModel>()
    /**
     * One snap helper is shared by the click handler, the state observer and the scroll listener,
     * so all of them centre items the same way.
     */
    private val snapHelper = CenterSnapHelper()

    /**
     * A click only scrolls the carousel. The feature is actually selected when the scroll settles
     * and the idle listener in setupViews calls selectFeature. A featureIndex of -1 means the
     * feature is not in the list, and nothing happens.
     */
    private val featureAdapter = CymeDorFeatureAdapter(object : CymeDorFeatureAdapter.FeatureClickListener {
        override fun onFeatureClick(feature: CymeDorFeature) {
            if (feature == viewModel.getCurrentFeature()) return
            viewModel.featureIndex(feature).takeUnless { it == -1 }?.let { index ->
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
        // Inflated with attachToParent false because the fragment manager adds the returned root
        // to the container itself.
        binding = Baby3DScreenBinding.inflate(inflater, container, false)
        observeViewModel()
        setupViews()
        return requireBinding.root
    }

    private fun observeViewModel() {
        viewModel.state.collectOn(this, Lifecycle.State.STARTED) { state ->
            val isFirstTime = featureAdapter.itemCount == 0
            // The callback runs only after the new list has been applied to the adapter, so
            // positions refer to the new items.
            featureAdapter.submitList(state.features) {
                if (isFirstTime) {
                    // Deferred with post so the first snap happens after the RecyclerView has laid
                    // out the freshly submitted items.
                    requireBinding.myBabyFeatureRecyclerView.post {
                        snapHelper.snapToCenter(requireBinding.myBabyFeatureRecyclerView)
                    }
                } else {
                    // Scrolls only when the snapped position differs from the state's index. For
                    // example, snapped at 2 with currentFeature 4 gives a smooth scroll to 4;
                    // snapped at 4 does nothing, so a scroll the user just finished is not
                    // restarted.
                    snapHelper.findSnapPosition(requireBinding.myBabyFeatureRecyclerView)
                        .takeUnless { it == state.currentFeature }
                        ?.also {
                            snapHelper.scrollToPosition(state.currentFeature, smooth = true)
                        }
                }
            }
            viewModel.syncWeek()
            requireBinding.myBabyCurrentFeatureBackground.isVisible = true
            // currentFeature must be a valid index into features, because it is used directly to
            // pick the feature to show.
            showFeature(state.features[state.currentFeature])
        }

        viewModel.modelState.collectOn(this, Lifecycle.State.STARTED) {
            when (it) {
                // Idle is not acknowledged to the view model
                ModelState.Idle -> return@collectOn
                is ModelState.Loading -> {
                    requireBinding.progressBar.isVisible = true
                    requireBinding.errorGroup.isVisible = false
                }
                is ModelState.Error -> {
                    requireBinding.progressBar.isVisible = false
                    requireBinding.errorGroup.isVisible = true
                }
                is ModelState.UpdateTexture -> requireBinding.cymeDorView.applyTextureToModel(it.textureFilePath)
                is ModelState.UpdateModel -> {
                    requireBinding.errorGroup.isVisible = false
                    requireBinding.progressBar.isVisible = false
                    // The model file is reloaded off the main thread; once loading finishes, the
                    // callback returns the camera to its default pose.
                    launchOnDispatcher(Dispatchers.IO) {
                        requireBinding.cymeDorView.reloadModel(it.modelFilePath, it.textureFilePath, it.modelRotation) {
                            requireBinding.cymeDorView.animateToDefault()
                        }
                    }
                }
            }
            // Reached after Loading, Error, UpdateTexture and UpdateModel are applied.
            viewModel.reset()
        }
    }

    /**
     * The presenter is recorded before the transaction is committed, so the next showFeature sees
     * the new type at once. The argument must also be a Fragment, because it is cast for replace.
     */
    private fun showChildFragment(presenter: TouchListener) {
        requireBinding.root.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        this.presenter = presenter
        childFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.enter, R.anim.exit)
            .replace(requireBinding.contentFrame.id, presenter as Fragment)
            .commit()
    }

    private fun showFeature(feature: CymeDorFeature) {
        // Re-centres the carousel 300 ms later, giving any scroll in progress time to settle
        // first.
        requireBinding.myBabyFeatureRecyclerView.postDelayed({
            snapHelper.snapToCenter(requireBinding.myBabyFeatureRecyclerView)
        }, 300)
        // A branch whose fragment type is already shown returns early, which also skips the title
        // assignment at the end. Feature types handled by else keep the current child fragment but
        // still set the title.
        when (feature.feature) {
            CymeDorFeature.FeatureType.HEART -> {
                if (presenter is CymeDorHeartsFragment) return
                showChildFragment(CymeDorHeartsFragment())
            }
            CymeDorFeature.FeatureType.BABY_EVOLUTION -> {
                if (presenter is CymeDorEvolutionFragment) return
                showChildFragment(CymeDorEvolutionFragment())
            }
            CymeDorFeature.FeatureType.BABY_SIZE -> {
                if (presenter is CymeDorSizeFragment) return
                showChildFragment(CymeDorSizeFragment())
            }
            CymeDorFeature.FeatureType.TIMELAPSE -> {
                if (presenter is CymeDorTimelineFragment) return
                showChildFragment(CymeDorTimelineFragment())
            }
            CymeDorFeature.FeatureType.MOVE -> {
                if (presenter is CymeDorMoveFragment) return
                showChildFragment(CymeDorMoveFragment())
            }
            CymeDorFeature.FeatureType.ASTROLOGY -> {
                if (presenter is CymeDorAstrologyFragment) return
                showChildFragment(CymeDorAstrologyFragment())
            }
            CymeDorFeature.FeatureType.HEARTBEAT -> {
                if (presenter is CymeDorHeartbeatFragment) return
                showChildFragment(CymeDorHeartbeatFragment())
            }
            CymeDorFeature.FeatureType.COUNTDOWN -> {
                if (presenter is CymeDorCountdownFragment) return
                showChildFragment(CymeDorCountdownFragment())
            }
            CymeDorFeature.FeatureType.EYE_COLOR -> {
                if (presenter is CymeDorEyeColorFragment) return
                showChildFragment(CymeDorEyeColorFragment())
            }
            CymeDorFeature.FeatureType.SCAN -> {
                if (presenter is CymeDorScanFragment) return
                showChildFragment(CymeDorScanFragment())
            }
            else -> {}
        }
        requireBinding.titleText.text = feature.title
    }

    private fun setupViews() {
        // Registered from onCreateView, before the fragment is started. On RESULT_OK the extra
        // must hold a TextureType, because it is cast without a check.
        val startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.setTexture(
                    result.data?.getSerializableExtra("TEXTURE_TYPE_EXTRA") as TextureType
                )
            }
        }
        requireBinding.iconImage.setOnClickListener {
            activity?.let {
                // The settings screen opens with the current texture choice, and its result comes
                // back through startForResult.
                CymeDorSettingsActivity.start(it, startForResult, viewModel.getTextureUi())
            }
        }
        requireBinding.caption.setOnClickListener {
            viewModel.refresh()
        }
        requireBinding.cymeDorView.apply {
            // babyViewListener is already initialized here, since property initializers run when
            // the fragment is constructed, before onCreateView.
            initialize(viewModel.getTextureFilePath(), babyViewListener)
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

        // Turns 5 dp into pixels using the system display metrics; at density 2.0 that is 10 px,
        // with toInt dropping any fraction.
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
                // Only an idle scroll reports a selection, so flings and drags in progress do not
                // change the feature; the item the snap helper centres on gives the index.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    snapHelper.findSnapView(featuresLayoutManager)?.let { view ->
                        viewModel.selectFeature(
                            index = featuresLayoutManager.getPosition(view)
                        )
                    }
                }
            }
        })
        // Returns true, consuming the event, only when a presenter exists and its handleTouch
        // accepts the event; otherwise the touch passes on to other listeners.
        requireBinding.myBabyCurrentFeatureBackground.setOnTouchListener { _, event ->
            presenter?.takeIf { it.handleTouch(event!!) } != null
        }
    }

    /**
     * Sets the on-screen title text, whereas setTitle below points the camera at a named target.
     */
    override fun setLabel(title: String) {
        requireBinding.titleText.text = title
    }

    /**
     * reset, hide and stopCapture all end in the same animateToDefault call.
     */
    override fun reset() {
        requireBinding.cymeDorView.animateToDefault()
    }

    override fun hide() {
        requireBinding.cymeDorView.animateToDefault()
    }

    override fun setEnabled(enable: Boolean) {
        requireBinding.cymeDorView.isEnabled = enable
    }

    override fun setVisible(visible: Boolean) {
        requireBinding.cymeDorView.setBabyVisibility(visible)
    }

    /**
     * Unlike the other calls, starting a capture resets the view's state instead of animating it.
     */
    override fun startCapture() {
        requireBinding.cymeDorView.resetState()
    }

    override fun stopCapture() {
        requireBinding.cymeDorView.animateToDefault()
    }

    /**
     * Null coordinates are passed through unchanged to animateOrbitTo.
     */
    override fun updateBabyCameraPosition(x: Float?, y: Float?, z: Float?) {
        requireBinding.cymeDorView.animateOrbitTo(x, y, z)
    }

    override fun setTitle(target: String) {
        requireBinding.cymeDorView.lookAtTarget(target)
    }

    /**
     * Drag starts are ignored; a reset of the 3D view is forwarded to the current child fragment
     * so it can react.
     */
    private val babyViewListener = object : CymeDorView.Listener {

        override fun onDragStart() {}

        override fun onReset() {
            presenter?.reset()

        }
    }

    companion object Factory {
        /**
         * Creates the fragment with an empty argument bundle; nothing in this class reads the
         * arguments.
         */
        fun newInstance(): MyBabyFragment {
            val args = Bundle()
            val fragment = MyBabyFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
