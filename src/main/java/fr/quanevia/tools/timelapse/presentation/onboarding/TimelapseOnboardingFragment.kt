/*
 * Onboarding screen that loops a bundled demo video and lets the user pick an image to start a
 * timelapse. The picked path goes to the view model, which creates the timelapse; when its state
 * becomes TimelapseCreated, the fragment pops the back stack and opens the editor. The binding
 * lives in a nullable field set in onCreateView, and every view getter goes through
 * requireBinding, so they work only between onCreateView and onDestroy. onViewCreated sets the
 * video URI and listeners before onStart starts playback.
 */
package fr.quanevia.tools.timelapse.presentation.onboarding

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import databinding.ViewVideoIntroBinding
import androidx.lifecycle.Lifecycle
import extensions.collector
import fr.quanevia.tools.timelapse.presentation.editor.TimelapseEditorFragment
import media.picker.ImagePickerListener
import media.picker.MediaPickerManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R

class TimelapseOnboardingFragment : Fragment() {

    companion object {
        /**
         * The caller's origin is stored under the "from" key of the fragment arguments.
         */
        fun newInstance(from: String) = TimelapseOnboardingFragment().apply {
            arguments = Bundle().apply {
                putString("from", from)
            }
        }
    }

    private val createButton get() = requireBinding().createButton
    private val demoVideo get() = requireBinding().timelapseDemoVideo
    private val demoVideoPlaceholder get() = requireBinding().timelapseDemoVideoPlaceholder
    private val header get() = requireBinding().timelapseHeader

    private val viewModel: TimelapseOnboardingViewModel by viewModel()
    private var binding: ViewVideoIntroBinding? = null

    /**
     * Built lazily on the first create click, when the activity is attached; the callback ignores
     * null paths, so a cancelled pick changes nothing.
     */
    private val shareSheet by lazy {
        MediaPickerManager(
            requireActivity(),
            MediaPickerManager.MediaPickerOption(false, false, false),
            object : ImagePickerListener {
                override fun onImagePicked(path: String?, extra: Any?) {
                    if (path != null) {
                        viewModel.loadImage(path)
                    }
                }
            },
        )
    }

    /**
     * Throws NullPointerException if called before onCreateView or after onDestroy.
     */
    private fun requireBinding() = binding!!

    private fun openEditor(timelapseId: String) {
        // The pop runs synchronously, so the editor's replace transaction is recorded after the
        // top back-stack entry is already gone.
        parentFragmentManager.popBackStackImmediate()
        val fragment = TimelapseEditorFragment.newInstance(
            timelapseId,
            "timelapse onboarding",
        )
        parentFragmentManager.commit {
            replace(R.id.content, fragment)
            addToBackStack(null)
        }
    }

    private fun setupViews() {
        header.setOnBackClickListener(::onBackClicked)
        val videoUri: Uri =
            Uri.parse("android.resource://${requireContext().packageName}/${R.raw.timelapse_named}")
        demoVideo.setVideoURI(videoUri)
        // Restarting on completion makes the demo loop endlessly.
        demoVideo.setOnCompletionListener { demoVideo.start() }
        demoVideo.setOnInfoListener { _, what, _ -> onVideoInfo(what) }
        createButton.setOnClickListener(::onCreateClicked)
    }

    private fun onBackClicked(@Suppress("unused") view: View) {
        requireActivity().finish()
    }

    /**
     * Fades out the placeholder once the video starts rendering.
     */
    private fun onVideoInfo(what: Int): Boolean {
        // Only the rendering-start event is consumed: the placeholder fades to alpha 0 over 300 ms
        // at a constant rate, revealing the first frame. Every other info code returns false and
        // is left unhandled.
        return if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            demoVideoPlaceholder.animate().apply {
                interpolator = LinearInterpolator()
                duration = 300
                alpha(0f)
            }.start()
            true
        } else {
            false
        }
    }

    private fun onCreateClicked(@Suppress("unused") view: View) {
        shareSheet.launchPicker(requireActivity())
    }

    private fun observeState() {
        // Collects only while the fragment is at least STARTED. Each value is followed by
        // resetState, so a TimelapseCreated value opens the editor once; because a StateFlow hands
        // its current value to each new collector, this reset is what stops the editor opening
        // again when collection restarts.
        viewModel.state.collector(
            this,
            Lifecycle.State.STARTED,
            { state ->
                if (state is TimelapseOnboardingViewModel.UiState.TimelapseCreated) {
                    openEditor(state.timelapseId)
                }
                viewModel.resetState()
            },
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ViewVideoIntroBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    /**
     * Runs on every return to the started state; the URI set in onViewCreated is already in place
     * because onViewCreated comes before onStart.
     */
    override fun onStart() {
        super.onStart()
        demoVideo.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeState()
    }
}
