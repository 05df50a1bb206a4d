/*
 * Shows the saved timelapses, lets the user start a new one from a picked image, and routes edit,
 * share and post actions. Button clicks and list callbacks call the view model. Its state flow
 * drives the list, the empty view and the progress overlay. Its one-shot events open the editor, a
 * share chooser or post creation. Each event is cleared after it is handled, so the same event is
 * not acted on twice.
 */
package fr.quanevia.tools.timelapse.presentation.gallery

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.CircularProgressIndicator
import app.binding2.PrimaryButtonHeaderBinding
import extensions.collector
import fr.quanevia.analytics.trackers.CreateNewTimelapseTracker
import fr.quanevia.analytics.trackers.ShareTimelapseClickedTracker
import fr.quanevia.analytics.trackers.ShareTimelapseCreatePostTracker
import fr.quanevia.analytics.trackers.ShareTimelapseDownloadTracker
import fr.quanevia.analytics.trackers.ShareTimelapseExternalTracker
import fr.quanevia.design.atoms.buttons.ButtonPrimary
import fr.quanevia.design.molecules.HeaderPrimary
import fr.quanevia.post.presentation.create.activity.CreatePostActivity
import fr.quanevia.tools.timelapse.presentation.editor.TimelapseEditorFragment
import media.picker.ImagePickerListener
import media.picker.MediaPickerManager
import app.options.OptionSheet
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R

class TimelapseGalleryFragment : Fragment() {

    private var _binding: PrimaryButtonHeaderBinding? = null
    /**
     * Non-null accessor that throws if used before onCreateView assigns the binding or after
     * onDestroy clears it.
     */
    private val binding get() = _binding!!

    /**
     * These view getters read the binding on every access, so they follow the same lifetime rule
     * as binding.
     */
    private val createTimelapseButton: ButtonPrimary
        get() = binding.primaryButton
    private val rootLayout: ConstraintLayout
        get() = binding.includedHeader.root
    private val emptyLayout: LinearLayout
        get() = binding.contentLayout
    private val progressIndicator: CircularProgressIndicator
        get() = binding.includedHeader.progressIndicator

    private val header: HeaderPrimary
        get() = binding.header
    private val recyclerView: RecyclerView
        get() = binding.list

    private val viewModel: TimelapseGalleryViewModel by viewModel()

    /**
     * Built lazily because requireActivity throws until the fragment is attached; the first use is
     * the create button click.
     */
    private val shareDialog: MediaPickerManager by lazy {
        val options = MediaPickerManager(
            requireActivity(),
            MediaPickerManager.MediaPickerOption(false, false, false),
            object : ImagePickerListener {
                override fun onImagePicked(mediaPath: String?, extra: Any?) {
                    // A null picked path is ignored; otherwise the view model loads a bitmap from
                    // that path.
                    mediaPath?.let { viewModel.loadBitmap(it) }
                }
            }
        )
        options
    }

    /**
     * Adapter callbacks: a row click opens the editor with the timelapse id, and share opens an
     * option sheet of three actions, each firing a tracker before calling the view model.
     */
    private val listener: TimelapseGalleryAdapter.Listener =
        object : TimelapseGalleryAdapter.Listener {
            override fun onItemClick(timelapseId: String) {
                openEditorScreen(timelapseId)
            }

            override fun onShare(timelapseId: String) {
                ShareTimelapseClickedTracker("timelapse_gallery")
                val options = listOf(
                    OptionSheet.OptionItem(
                        icon = "❤️", name = R.string.cta_post, onClick = {
                            ShareTimelapseCreatePostTracker()
                            viewModel.postVideo(timelapseId)
                        }
                    ),
                    OptionSheet.OptionItem(
                        "🔗", R.string.cta_share,
                        onClick = {
                            ShareTimelapseExternalTracker()
                            viewModel.shareVideo(timelapseId)
                        }
                    ),
                    OptionSheet.OptionItem(
                        "💾", R.string.cta_enregistrer,
                        onClick = {
                            ShareTimelapseDownloadTracker()
                            viewModel.deleteTimelapse(timelapseId)
                        }
                    )
                )
                OptionSheet.show(requireActivity(), options)
            }
        }
    /**
     * Created during field initialisation, before any view exists; it is attached to the recycler
     * view in bindListeners.
     */
    private val adapter: TimelapseGalleryAdapter = TimelapseGalleryAdapter(listener)

    private fun showError() {
        Toast.makeText(requireContext(), getString(R.string.error_timelapse), Toast.LENGTH_SHORT)
            .show()
    }

    private fun openCreatePost(videoPath: String) {
        CreatePostActivity.startWithVideo(
            requireActivity(),
            videoPath,
            true,
            "timelapse"
        )
    }

    /**
     * Sends the video as EXTRA_STREAM with a video MIME type plus a description text, wrapped in a
     * chooser so the user picks the target app.
     */
    private fun shareVideo(videoUri: Uri) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "video/*"
            putExtra(Intent.EXTRA_STREAM, videoUri)
            putExtra(
                Intent.EXTRA_TEXT,
                getString(R.string.share_timelapse_description, "https://link.example/timelapse")
            )
        }
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_video)))
    }

    private fun openEditor(timelapsePath: String) {
        // Replaces whatever is in fragment_container and adds the transaction to the back stack,
        // so back returns to this gallery.
        parentFragmentManager.beginTransaction().replace(
            R.id.fragment_container,
            TimelapseEditorFragment.newInstance(timelapsePath, "timelapse gallery")
        ).addToBackStack(null).commit()
    }

    /**
     * Same transaction as openEditor, reached from a list row click instead of a creation event.
     */
    private fun openEditorScreen(timelapseId: String) {
        parentFragmentManager.beginTransaction().replace(
            R.id.fragment_container,
            TimelapseEditorFragment.newInstance(timelapseId, "timelapse gallery")
        ).addToBackStack(null).commit()
    }

    private fun bindListeners() {
        header.setOnBackClickListener {
            // Delegates to the activity's back handling, which pops a back stack entry when one
            // exists.
            requireActivity().onBackPressed()
        }
        recyclerView.adapter = adapter
        createTimelapseButton.setOnClickListener {
            CreateNewTimelapseTracker()
            shareDialog.launchPicker(requireActivity())
        }
    }

    private fun observeViewModel() {
        // The whole state is applied on each emission. For example, zero items shows the empty
        // layout over an empty list, and creatingVideo true shows the overlay with videoProgress
        // on the indicator.
        viewModel.state.collector(this, Lifecycle.State.STARTED) { state ->
            adapter.submitList(state.items)
            // The included header root serves as the overlay shown only while a video is being
            // created.
            rootLayout.isVisible = state.creatingVideo
            progressIndicator.progress = state.videoProgress
            emptyLayout.isVisible = state.items.isEmpty()
        }
        viewModel.events.collector(this, Lifecycle.State.STARTED) { event ->
            when (event) {
                TimelapseGalleryViewModel.Event.Idle -> {
                    // nothing
                }

                is TimelapseGalleryViewModel.Event.TimelapseCreated -> {
                    openEditor(event.timelapseId)
                }

                is TimelapseGalleryViewModel.Event.ShareVideo -> {
                    shareVideo(event.uri)
                }

                is TimelapseGalleryViewModel.Event.PostVideo -> {
                    openCreatePost(event.timelapseFilePath)
                }

                TimelapseGalleryViewModel.Event.Done -> {
                    showError()
                }
            }
            // Runs after every branch, including Idle, so the handled event is reset in the view
            // model.
            viewModel.clearEvent()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = PrimaryButtonHeaderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // Releases the binding; any view getter used after this throws.
        _binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers and the adapter are in place before the gallery items are requested from the
        // view model.
        observeViewModel()
        bindListeners()
        viewModel.loadGalleryItems()
    }

    companion object {

        /**
         * Stores the caller's origin under the "from" key in the fragment arguments.
         */
        fun newInstance(from: String): TimelapseGalleryFragment {
            return TimelapseGalleryFragment().apply {
                arguments = Bundle().apply {
                    putString("from", from)
                }
            }
        }
    }
}
