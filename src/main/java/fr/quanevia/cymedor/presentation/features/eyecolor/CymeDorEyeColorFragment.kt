/*
 * Runs a two-step eye-color questionnaire driven by the view model's state: it asks for the mom's
 * color, then the partner's, then shows three percentages and a restart button. Each new state
 * fades the current panels to alpha 0 over 150 ms. The fade-out's end action then sets
 * visibilities and fades in the next panel. Tapping an icon highlights it and, 300 ms later,
 * passes that color to the view model, whose next state moves the screen on; restart calls the
 * view model's reset. On attach the fragment looks for a camera controller in its activity or
 * parent fragment and configures it once the view exists.
 */
package fr.quanevia.cymedor.presentation.features.eyecolor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.binding2.DetailsPanelBinding
import camera.CameraController
import camera.TouchListener
import extensions.collector
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources.ResourceIds

class CymeDorEyeColorFragment : Fragment(), TouchListener {

    /**
     * Resolved lazily through Koin's fragment view-model delegate on first access.
     */
    private val viewModel by viewModel<EyeColorViewModel>()
    // The layout's views under the names this fragment gives them.
    private val DetailsPanelBinding.questionLayout get() = primaryPanel
    private val DetailsPanelBinding.stepLayout get() = secondaryRow
    private val DetailsPanelBinding.resultLayout get() = listContainer
    private val DetailsPanelBinding.result get() = outlineTitle
    private val DetailsPanelBinding.restart get() = icon3

    /**
     * Non-null from onCreateView until onDestroy; late callbacks such as the delayed commits and
     * fade end actions test it for null before touching views.
     */
    private var binding: DetailsPanelBinding? = null
    /**
     * Throws a NullPointerException whenever binding is null, so it must only be read while the
     * view is alive.
     */
    private val requireBinding get() = binding!!
    private var cameraController: CameraController? = null

    /**
     * The activity is checked first and wins if both it and the parent fragment are
     * CameraController; if neither is, the field stays null and every camera call below is skipped
     * by the safe call.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = activity
        if (activity is CameraController) {
            cameraController = activity
        } else {
            val parentFragment = parentFragment
            if (parentFragment is CameraController) {
                cameraController = parentFragment
            }
        }
    }

    override fun onDetach() {
        // Dropped here so the fragment keeps no reference to its host after detaching.
        cameraController = null
        super.onDetach()
    }

    /**
     * Leaves touch handling to the TouchListener default.
     */
    override fun handleTouch(event: MotionEvent): Boolean = super.handleTouch(event)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the Fragment framework adds the returned root to the
        // container itself.
        binding = DetailsPanelBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        // The restart listener is wired in setUpViews before state collection starts, so it is
        // already in place when the first state is rendered.
        observeState()
    }

    private fun setUpViews() {
        // Camera input is disabled and the camera moved to fixed coordinates before it is made
        // visible.
        cameraController?.apply {
            setEnabled(false)
            updateBabyCameraPosition(1.0f, -0.5f, 1.3f)
            setVisible(true)
        }
        requireBinding.restart.setOnClickListener { onStartClick() }
    }

    private fun observeState() {
        // The branch depends on which colors are set: no mom color shows question one, a mom color
        // without a partner color shows question two, and both set shows the result. For example,
        // momColor BROWN with partnerColor null takes the second branch.
        viewModel.state.collector(this, Lifecycle.State.STARTED) { state ->
            if (state.momColor == null) {
                // Everything fades out, including the result views left over from a previous
                // round, and the next question is built only in the question panel's end action,
                // about 150 ms later.
                requireBinding.stepLayout.animate().alpha(0f).setDuration(150).start()
                requireBinding.restart.animate().alpha(0f).setDuration(150).start()
                requireBinding.result.animate().alpha(0f).setDuration(150).start()
                requireBinding.resultLayout.animate().alpha(0f).setDuration(150).start()
                requireBinding.questionLayout.animate()
                    .alpha(0f)
                    .setDuration(150)
                    .withEndAction {
                        showFirstQuestion()
                    }
                    .setDuration(150)
                    .start()
            } else if (state.partnerColor == null) {
                requireBinding.restart.animate().alpha(0f).setDuration(150).start()
                requireBinding.result.animate().alpha(0f).setDuration(150).start()
                requireBinding.resultLayout.animate().alpha(0f).setDuration(150).start()
                requireBinding.stepLayout.animate().alpha(0f).setDuration(150).start()
                requireBinding.questionLayout.animate()
                    .alpha(0f)
                    .withEndAction {
                        showSecondQuestion()
                    }
                    .setDuration(150)
                    .start()
            } else {
                // Only the question views fade here; the result views are faded in by showResult
                // itself.
                requireBinding.stepLayout.animate().alpha(0f).setDuration(150).start()
                requireBinding.questionLayout.animate()
                    .alpha(0f)
                    .withEndAction {
                        showResult(state)
                    }
                    .setDuration(150)
                    .start()
            }
        }
    }

    // --- Interactions ---

    private fun onStartClick() = viewModel.reset()

    /**
     * Returns early if the view was destroyed during the fade-out. The icons' selection is cleared
     * so a choice from an earlier round doesn't stay highlighted.
     */
    private fun showFirstQuestion() {
        if (binding == null) return
        requireBinding.result.visibility = View.GONE
        requireBinding.resultLayout.visibility = View.GONE
        requireBinding.restart.visibility = View.GONE
        requireBinding.questionLayout.visibility = View.VISIBLE
        requireBinding.stepLayout.visibility = View.VISIBLE

        requireBinding.outlineValue.text = "1"
        requireBinding.label1.setText(ResourceIds.firstEyeColorQuestion)

        requireBinding.centerIcon.isSelected = false
        requireBinding.rightIcon.isSelected = false
        requireBinding.leftIcon.isSelected = false

        requireBinding.stepLayout.animate()
            .alpha(1f)
            .setDuration(150)
            .start()
        requireBinding.questionLayout.animate()
            .alpha(1f)
            .withEndAction {
                // Called when the fade-in finishes; its body is empty.
                endStageOneQuestion()
            }
            .setDuration(150)
            .start()

        // Listeners are reassigned on every call, so the same three icons record the mom's color
        // here and the partner's color in showSecondQuestion. Center is brown, right is green and
        // left is blue.
        requireBinding.centerIcon.setOnClickListener { selectFirstBrown() }
        requireBinding.rightIcon.setOnClickListener { selectFirstGreen() }
        requireBinding.leftIcon.setOnClickListener { selectFirstBlue() }
    }

    private fun endStageOneQuestion() {

    }

    /**
     * The highlight appears at once, and the commit waits 300 ms so the choice is visible before
     * the state change fades the panel out.
     */
    private fun selectFirstBrown() {
        requireBinding.centerIcon.isSelected = true
        requireBinding.centerIcon.postDelayed({ commitFirstBrown() }, 300)
    }

    private fun commitFirstBrown() {
        if (binding == null) return
        // Setting the mom color makes the next state take the second-question branch.
        viewModel.setMomColor(EyeColorViewModel.State.EyeColor.BROWN)
    }

    private fun selectFirstGreen() {
        requireBinding.rightIcon.isSelected = true
        requireBinding.rightIcon.postDelayed({ commitFirstGreen() }, 300)
    }

    private fun commitFirstGreen() {
        if (binding == null) return
        viewModel.setMomColor(EyeColorViewModel.State.EyeColor.GREEN)
    }

    private fun selectFirstBlue() {
        requireBinding.leftIcon.isSelected = true
        requireBinding.leftIcon.postDelayed({ commitFirstBlue() }, 300)
    }

    private fun commitFirstBlue() {
        if (binding == null) return
        viewModel.setMomColor(EyeColorViewModel.State.EyeColor.BLUE)
    }

    /**
     * Mirrors showFirstQuestion with step "2", the second prompt, and handlers that record the
     * partner's color.
     */
    private fun showSecondQuestion() {
        if (binding == null) return
        requireBinding.result.visibility = View.GONE
        requireBinding.resultLayout.visibility = View.GONE
        requireBinding.restart.visibility = View.GONE
        requireBinding.questionLayout.visibility = View.VISIBLE
        requireBinding.stepLayout.visibility = View.VISIBLE

        requireBinding.outlineValue.text = "2"
        requireBinding.label1.setText(ResourceIds.secondEyeColorQuestion)

        requireBinding.centerIcon.isSelected = false
        requireBinding.rightIcon.isSelected = false
        requireBinding.leftIcon.isSelected = false

        requireBinding.stepLayout.animate()
            .alpha(1f)
            .setDuration(150)
            .start()
        requireBinding.questionLayout.animate()
            .alpha(1f)
            .withEndAction {
                endStageTwoQuestion()
            }
            .setDuration(150)
            .start()

        requireBinding.centerIcon.setOnClickListener { selectSecondBrown() }
        requireBinding.rightIcon.setOnClickListener { selectSecondGreen() }
        requireBinding.leftIcon.setOnClickListener { selectSecondBlue() }
    }

    /**
     * Called when the second question's fade-in finishes; its body is empty.
     */
    private fun endStageTwoQuestion() {

    }

    private fun selectSecondBrown() {
        requireBinding.centerIcon.isSelected = true
        requireBinding.centerIcon.postDelayed({ commitBrown() }, 300)
    }

    private fun commitBrown() {
        if (binding == null) return
        // With both colors set, the next state takes the result branch.
        viewModel.setPartnerColor(EyeColorViewModel.State.EyeColor.BROWN)
    }

    private fun selectSecondGreen() {
        requireBinding.rightIcon.isSelected = true
        requireBinding.rightIcon.postDelayed({ commitGreen() }, 300)
    }

    private fun commitGreen() {
        if (binding == null) return
        viewModel.setPartnerColor(EyeColorViewModel.State.EyeColor.GREEN)
    }

    private fun selectSecondBlue() {
        requireBinding.leftIcon.isSelected = true
        requireBinding.leftIcon.postDelayed({ commitBlue() }, 300)
    }

    private fun commitBlue() {
        if (binding == null) return
        viewModel.setPartnerColor(EyeColorViewModel.State.EyeColor.BLUE)
    }

    /**
     * Alphas are zeroed before the views become visible, so each one fades in from transparent
     * rather than flashing at full opacity. If state.result is null, the three labels receive null
     * text, which a TextView shows as empty.
     */
    private fun showResult(state: EyeColorViewModel.State) {
        if (binding == null) return
        requireBinding.resultLayout.alpha = 0f
        requireBinding.resultLayout.alpha = 0f
        requireBinding.restart.alpha = 0f
        requireBinding.result.visibility = View.VISIBLE
        requireBinding.restart.visibility = View.VISIBLE
        requireBinding.resultLayout.visibility = View.VISIBLE
        requireBinding.caption.text = state.result?.brownPercent
        requireBinding.label4.text = state.result?.greenPercent
        requireBinding.label3.text = state.result?.bluePercent
        requireBinding.result.animate()
            .alpha(1f)
            .setDuration(150)
            .start()
        requireBinding.restart.animate()
            .alpha(1f)
            .setDuration(150)
            .start()
        requireBinding.resultLayout.animate()
            .alpha(1f)
            .setDuration(150)
            .start()
    }
}
