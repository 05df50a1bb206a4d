/*
 * Draws a heart at each finger-down on a bare FrameLayout that is the fragment's whole view. When
 * the view is created, the host's CameraController is disabled, shown and reset, whereas the move
 * feature enables it. Each heart is its own ImageView: it is added, animated, and removed when its
 * animation ends.
 */
package fr.quanevia.cymedor.presentation.features.hearts

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import camera.CameraController
import camera.TouchListener
import fr.quanevia.cymedor.R

/**
 * The "sending hearts" feature: each tap sends a heart from the finger up towards the baby, where
 * it fades out.
 */
class CymeDorHeartsFragment : Fragment(), TouchListener {

    private var listener: CameraController? = null
    private var container: FrameLayout? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tries the activity first, then the parent fragment; with neither, listener stays null
        // and the controller calls below are skipped.
        listener = activity as? CameraController ?: parentFragment as? CameraController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).also { this.container = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listener?.apply {
            setEnabled(false)
            setVisible(true)
            reset()
        }
    }

    override fun handleTouch(event: MotionEvent): Boolean {
        // Moves and lifts return false and are left to the caller.
        if (event.action != MotionEvent.ACTION_DOWN) return false
        val parent = container ?: return false
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, resources.displayMetrics).toInt()
        val heart = ImageView(parent.context).apply {
            setImageResource(R.drawable.ic_heart_white)
            // Centres the heart on the touch point: at x = 300 with a 96 px heart, its left edge
            // is 252.
            x = event.x - size / 2f
            y = event.y - size / 2f
        }
        parent.addView(heart, FrameLayout.LayoutParams(size, size))
        // Rises a third of the container's height, e.g. 300 px in a 900 px container, while
        // growing and fading over 1200 ms.
        heart.animate()
            .translationYBy(-parent.height / 3f)
            .scaleX(1.5f)
            .scaleY(1.5f)
            .alpha(0f)
            .setDuration(1200)
            .withEndAction { parent.removeView(heart) }
            .start()
        return true
    }

    override fun onDestroyView() {
        container = null
        super.onDestroyView()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }
}
