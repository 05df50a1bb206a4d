package fr.quanevia.cymedor.presentation.features.move

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import camera.CameraController
import camera.TouchListener

/**
 * The "move" feature: the baby is shown and the user turns and zooms it with the 3D view's own
 * gestures, so this feature takes no touch of its own.
 */
class CymeDorMoveFragment : Fragment(), TouchListener {

    private var listener: CameraController? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = activity as? CameraController ?: parentFragment as? CameraController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        View(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listener?.apply {
            setEnabled(true)
            setVisible(true)
            reset()
        }
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }
}
