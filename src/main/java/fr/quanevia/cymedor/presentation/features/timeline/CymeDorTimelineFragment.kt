/*
 * Shows one still image per pregnancy week, and each finger-down moves to the next week through
 * CymeDorTimelineViewModel. The fragment's view is a single ImageView. State collected from the
 * view model sets its image, its blur and the week label on the host's CameraController. The
 * controller is disabled and hidden while this feature is shown, and made visible again when the
 * view is destroyed.
 */
package fr.quanevia.cymedor.presentation.features.timeline

import android.content.Context
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.resources.ResourceIds
import camera.CameraController
import camera.TouchListener
import extensions.collector
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The timelapse feature: the baby of each pregnancy week in turn, one week a tap; weeks past the
 * user's own are blurred.
 */
class CymeDorTimelineFragment : Fragment(), TouchListener {

    private val viewModel: CymeDorTimelineViewModel by viewModel()
    private var listener: CameraController? = null
    private var image: ImageView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = activity as? CameraController ?: parentFragment as? CameraController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(inflater.context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }.also { image = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listener?.apply {
            setEnabled(false)
            setVisible(false)
        }
        // Collected only while at least STARTED. The view may be gone by then, hence the null
        // check on image.
        viewModel.state.collector(this, Lifecycle.State.STARTED) { state ->
            val image = image ?: return@collector
            image.setImageResource(state.image)
            // The blur needs API 31; older devices show the image sharp.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // A null effect clears any blur left from an earlier week.
                image.setRenderEffect(if (state.blur) RenderEffect.createBlurEffect(25f, 25f, Shader.TileMode.CLAMP) else null)
            }
            listener?.setLabel(getString(ResourceIds.weekTitle, state.week))
        }
    }

    override fun handleTouch(event: MotionEvent): Boolean {
        // Only a finger-down advances; other actions return false for the caller.
        if (event.action != MotionEvent.ACTION_DOWN) return false
        // The first tap also marks the timelapse as seen.
        if (viewModel.isNextEnabled()) viewModel.dismissTimelapse()
        viewModel.nextWeek()
        return true
    }

    override fun onDestroyView() {
        image = null
        listener?.setVisible(true)
        super.onDestroyView()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }
}
