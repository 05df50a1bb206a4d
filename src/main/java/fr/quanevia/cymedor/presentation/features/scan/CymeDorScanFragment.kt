/*
 * Shows a 2D or 3D ultrasound image for the user's completed pregnancy week, with two tabs to
 * switch between them. setupWeekScan reads the maternity stages from the session, turns the
 * completed-week value into a two-digit week string, and wires one click listener per tab. Each
 * listener loads that tab's image and animates the divider under it. The first tab is clicked in
 * code so the 2D image shows by default. The camera controller from the activity or parent
 * fragment is disabled and hidden while this screen is set up.
 */
package fr.quanevia.cymedor.presentation.features.scan

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.transition.TransitionManager
import androidx.transition.AutoTransition
import app.binding2.ImageTextsBinding
import camera.CameraController
import camera.TouchListener
import crashreporting.CrashReporter
import ui.loadImage
import fr.quanevia.common.domain.model.MaternityStageEntity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.session.UserSession

class CymeDorScanFragment : Fragment(), TouchListener {
    private var binding: ImageTextsBinding? = null
    private var listener: CameraController? = null
    private val requireBinding: ImageTextsBinding
        get() = binding!!

    /**
     * Gives the fragment access to UserSession through Koin without the fragment being a
     * KoinComponent. The injection is lazy, and a new holder is created on each setup call.
     */
    class UserInfoHolder : KoinComponent {
        val userInfo: UserSession by inject()
    }

    private fun setupWeekScan() {
        listener?.setVisible(false)
        // getMaternityStages may return null; the week then falls back to 0 and is clamped to 5
        // below.
        val stages = UserInfoHolder().userInfo.getMaternityStages()
        val week = stages?.let { list ->
            val period = MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_WEEKS
            // Only pregnancy-stage entries with the COMPLETED_WEEKS period match, and the first
            // match wins.
            val value = list.find { it is MaternityStageEntity.MaternityStagePregnancyEntity && it.period == period }?.value
            if (value == null) {
                // A missing value is reported but not fatal; the week then falls back to 0.
                CrashReporter.recordException(Exception("maternity stage period not found : ${period.name}"))
            }
            value as Int?
        } ?: 0
        // Clamps the week to 5..38, so 3 becomes 5, 40 becomes 38 and 20 stays 20.
        val validWeek = when {
            week < 5 -> 5
            week > 38 -> 38
            else -> week
        }
        // Pads the week to two digits for the image file name, so 7 gives "07" and 12 gives "12".
        val weekStr = if (validWeek < 10) "0$validWeek" else "$validWeek"

        requireBinding.title.setOnClickListener { _ ->
            requireBinding.image.loadImage("https://media.example/Ultrasounds/Baby-scan-2D_W$weekStr.jpg")
            // Move the divider under the selected tab
            ConstraintSet().apply {
                // Cloning the current layout first means only the divider's start and end
                // constraints change.
                clone(requireBinding.container)
                connect(requireBinding.divider.id, ConstraintSet.START, requireBinding.title.id, ConstraintSet.START)
                connect(requireBinding.divider.id, ConstraintSet.END, requireBinding.title.id, ConstraintSet.END)
                // beginDelayedTransition must run before applyTo, or the divider jumps instead of
                // animating.
                TransitionManager.beginDelayedTransition(requireBinding.container, AutoTransition())
                applyTo(requireBinding.container)
            }
        }

        // Same as the title tab, but loads the 3D image.
        requireBinding.subtitle.setOnClickListener { _ ->
            requireBinding.image.loadImage("https://media.example/Ultrasounds/Baby-scan-3D_W$weekStr.jpg")
            ConstraintSet().apply {
                clone(requireBinding.container)
                connect(requireBinding.divider.id, ConstraintSet.START, requireBinding.subtitle.id, ConstraintSet.START)
                connect(requireBinding.divider.id, ConstraintSet.END, requireBinding.subtitle.id, ConstraintSet.END)
                TransitionManager.beginDelayedTransition(requireBinding.container, AutoTransition())
                applyTo(requireBinding.container)
            }
        }

        // Selects the 2D tab on start, which loads its image and places the divider.
        requireBinding.title.performClick()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Prefers the activity, then the parent fragment; otherwise keeps the current value, which
        // is null after onDetach.
        listener = when {
            activity is CameraController -> activity as CameraController
            parentFragment is CameraController -> parentFragment as CameraController
            else -> listener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ImageTextsBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroy() {
        // After this, any requireBinding access throws.
        binding = null
        super.onDestroy()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Disabled before setup; setupWeekScan also hides it.
        listener?.setEnabled(false)
        setupWeekScan()
    }
}
