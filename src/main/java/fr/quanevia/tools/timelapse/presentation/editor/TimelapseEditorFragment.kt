/*
 * Builds the timelapse editor's layout in code and wires each view to TimelapseEditorViewModel.
 * User actions call into the view model: adding, opening and dragging photos, renaming, and the
 * action buttons. Results from the media picker and the full-screen photo screen go there too. Two
 * flows come back. The state flow redraws the name, the photo strip, the first frame and the video
 * progress. The effect flow carries one-off actions such as showing a frame, opening the rename
 * screen, posting, sharing and leaving. Each handled effect is then reset through the view model.
 */
package fr.quanevia.tools.timelapse.presentation.editor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import extensions.collector
import fr.quanevia.post.presentation.create.activity.CreatePostActivity
import fr.quanevia.tools.timelapse.presentation.editname.TimelapseNameFragment
import fr.quanevia.tools.timelapse.presentation.fullscreen.TimelapseFullScreenImageActivity
import media.picker.ImagePickerListener
import media.picker.MediaPickerManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resources.R
import ui.loadImage

/**
 * The timelapse editor, driven by [TimelapseEditorViewModel] and opened by the gallery and the
 * onboarding: the timelapse's name (a tap renames it), its first
 * frame, the strip of its photos after the add button (a photo opens full screen, where it can be
 * deleted; a long press drags it to another place), and its actions: post, share and save the
 * video, delete the timelapse.
 */
class TimelapseEditorFragment : Fragment() {

    companion object {
        private const val TIMELAPSE_ID = "timelapse_id"
        private const val FROM = "from"

        fun newInstance(timelapseId: String, from: String) = TimelapseEditorFragment().apply {
            arguments = Bundle().apply {
                putString(TIMELAPSE_ID, timelapseId)
                putString(FROM, from)
            }
        }
    }

    /**
     * The id is read with !! when the view model is first built, so the editor must be created
     * through newInstance.
     */
    private val viewModel: TimelapseEditorViewModel by viewModel {
        parametersOf(TimelapseEditorViewModel.Params(requireArguments().getString(TIMELAPSE_ID)!!))
    }

    /**
     * Nullable and cleared in onDestroyView, since the fragment can outlive its view on the back
     * stack. The collectors write through ?., so an update that arrives after the view is gone
     * does nothing.
     */
    private var nameView: TextView? = null
    private var frameView: ImageView? = null
    private var progressView: ProgressBar? = null

    /**
     * Lives as long as the fragment, not its view. The add button reaches picker, which is created
     * on that first tap.
     */
    private val adapter = TimelapseAdapter(object : TimelapseAdapter.Listener {
        override fun onAddClick() {
            picker.launchPicker(requireActivity())
        }

        override fun onItemClick(timelapsePhotoId: String, filePath: String) {
            // start is given a callback that launches through fullScreen, so the full-screen
            // screen's result comes back to the handler below.
            TimelapseFullScreenImageActivity.start(requireContext(), timelapsePhotoId, filePath) { fullScreen.launch(it) }
        }
    })

    /** The full-screen photo answers RESULT_CANCELED with the photo's id when it is to be deleted. */
    private val fullScreen = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val photoId = result.data?.getStringExtra("timeline_photo_id")
        // Any other result code, or a result without a photo id, leaves the photos untouched.
        if (result.resultCode == Activity.RESULT_CANCELED && photoId != null) viewModel.deleteFrame(photoId)
    }

    /**
     * Lazy because requireActivity fails before the fragment is attached. The picker is built on
     * the first tap of the add button.
     */
    private val picker: MediaPickerManager by lazy {
        MediaPickerManager(
            requireActivity(),
            MediaPickerManager.MediaPickerOption(false, false, false),
            object : ImagePickerListener {
                override fun onImagePicked(imageUri: String?, extra: Any?) {
                    // A null uri means nothing was picked and is ignored.
                    imageUri?.let { viewModel.loadImage(it) }
                }
            }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val strip = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = this@TimelapseEditorFragment.adapter
        }
        // Attaches the drag handling from dragToMove to this strip.
        dragToMove().attachToRecyclerView(strip)
        fun action(text: Int, onClick: () -> Unit) = Button(context).apply {
            setText(text)
            setOnClickListener { onClick() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Clickable with an opaque background, so touches do not fall through to, and the
            // screen does not show, whatever lies beneath when the editor is placed over another
            // screen.
            isClickable = true
            setBackgroundColor(android.graphics.Color.WHITE)
            nameView = TextView(context).apply { setOnClickListener { viewModel.openEditName() } }
            frameView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
            // The horizontal style shows a determinate bar filled from videoProgress. It stays
            // hidden until the state says a video is being created.
            progressView = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { isVisible = false }
            addView(nameView, MATCH_PARENT, WRAP_CONTENT)
            // Height 0 with weight 1 lets the first frame take whatever height the name, progress
            // bar, strip and buttons leave.
            addView(frameView, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
            addView(progressView, MATCH_PARENT, WRAP_CONTENT)
            addView(strip, MATCH_PARENT, WRAP_CONTENT)
            addView(LinearLayout(context).apply {
                addView(action(R.string.cta_post) { viewModel.postVideo() })
                addView(action(R.string.cta_share) { viewModel.shareVideo() })
                addView(action(R.string.cta_enregistrer) { viewModel.exportVideo() })
                addView(action(R.string.delete) { viewModel.saveTimelapse() })
            }, MATCH_PARENT, WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each state redraws every view. The first frame is loaded only when a path is present, so
        // a null path keeps the image shown last.
        viewModel.state.collector(this, Lifecycle.State.STARTED) { state ->
            nameView?.text = state.name
            adapter.submitList(state.items)
            progressView?.isVisible = state.creatingVideo
            progressView?.progress = state.videoProgress
            state.firstFramePath?.let { frameView?.loadImage(it) }
        }
        // Effects arrive on their own flow, so one-off actions do not run again each time the
        // state is redrawn.
        viewModel.effect.collector(this, Lifecycle.State.STARTED) { effect ->
            when (effect) {
                is TimelapseEditorViewModel.EditorEffect.DisplayFrame -> frameView?.loadImage(effect.path)
                is TimelapseEditorViewModel.EditorEffect.LaunchEditName -> openEditName(effect.timelapseId, effect.timelapseName)
                is TimelapseEditorViewModel.EditorEffect.PostVideo ->
                    CreatePostActivity.startWithVideo(requireActivity(), effect.path, true, "timelapse")
                is TimelapseEditorViewModel.EditorEffect.ShareVideo -> startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND).setType("video/*").putExtra(Intent.EXTRA_STREAM, effect.uri),
                        getString(R.string.share_video)
                    )
                )
                // Leaves the editor by popping the back stack entry it was added with.
                TimelapseEditorViewModel.EditorEffect.Saved -> parentFragmentManager.popBackStack()
                TimelapseEditorViewModel.EditorEffect.Idle, TimelapseEditorViewModel.EditorEffect.Empty -> Unit
            }
            // resetEffect is called after the effect has been handled, for every value except
            // Empty.
            if (effect != TimelapseEditorViewModel.EditorEffect.Empty) viewModel.resetEffect()
        }
        // Called after both collectors are set up. The timelapse and its first frame then arrive
        // through them.
        viewModel.loadTimelapse()
        viewModel.showFirstFrame()
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not hold a destroyed view while it waits on the back stack,
        // for example behind the rename screen.
        nameView = null
        frameView = null
        progressView = null
        super.onDestroyView()
    }

    private fun openEditName(timelapseId: String, name: String) {
        // Replaces the container that holds this editor's own view, whichever container that is.
        // The back stack entry brings the editor back when the rename screen closes.
        parentFragmentManager.beginTransaction()
            .replace((requireView().parent as View).id, TimelapseNameFragment.newInstance(timelapseId, name, "timelapse editor"))
            .addToBackStack(null)
            .commit()
    }

    /** A long press drags a photo (never the add button, first) to another place; its new order is saved on release. */
    private fun dragToMove() = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0
    ) {
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // Called for each step of the drag with the two adapter positions. Returning true
            // tells the helper the move was made, so the dragged item keeps following the finger.
            viewModel.moveItem(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
            return true
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // clearView runs once when the dragged item is released, so the order is saved once
            // per drag rather than on every step.
            viewModel.persistFrameOrder()
        }

        // The swipe directions passed above are 0, so this is never reached.
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
    })
}
