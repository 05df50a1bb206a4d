/*
 * Builds one single-choice survey step from a parcelable model passed in the arguments: an
 * optional header image, a title, and one choice button per option, stacked with spacers.
 * renderModel runs once the view exists and reads the model under the "model" key that newInstance
 * writes. notifySelection reads that same key again when an option is tapped. The binding exists
 * only between onCreateView and onDestroyView, so delayed callbacks check the binding or the
 * fragment state before touching views. The host activity must implement Listener, because taps
 * are reported by casting it.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import app.binding2.ExpertTitleBinding
import app.extensions.getDrawableId
import fr.quanevia.common.domain.model.OnboardingConfiguration
import fr.quanevia.design.atoms.buttons.ButtonChoice
import fr.quanevia.design.molecules.SpacerView
import app.onboarding.OnboardingDesignProvider
import org.koin.android.ext.android.inject

class OnboardingSurveySingleSelectionFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, and cleared there so the fragment
     * holds no destroyed views.
     */
    private var binding: ExpertTitleBinding? = null
    private val configurationRepository: OnboardingDesignProvider by inject()

    interface Listener {
        fun onOptionSelected(
            step: OnboardingConfiguration.OnboardingConfigurationStep.SurveySingleSelection,
            option: OnboardingConfiguration.OnboardingConfigurationStep.SurveySingleSelection.SurveySingleSelectionOption
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ExpertTitleBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        renderModel()
    }

    @Suppress("DEPRECATION")
    private fun renderModel() {
        // Throws when the fragment was created without the model argument, for example when it was
        // not built through newInstance.
        val model = requireArguments().getParcelable<OnboardingConfiguration.OnboardingConfigurationStep.SurveySingleSelection>("model")
            ?: throw Exception("Start OnboardingSurveySingleSelectionFragment without model")

        if (model.image != null) {
            binding!!.iconImage.visibility = View.VISIBLE
            // The drawable is looked up by resource name at runtime. If the lookup or
            // setImageResource throws, the image is hidden instead of leaving an empty slot.
            runCatching {
                binding!!.iconImage.setImageResource(resources.getDrawableId(requireActivity().packageName, model.image))
            }.getOrElse {
                binding!!.iconImage.visibility = View.GONE
            }
            if (model.addImagePadding) {
                // The padding is 31 dp on the left and right only, converted to pixels with the
                // system display density. At density 2.0 this gives 62 px on each side.
                val horizontalPadding = 31f
                binding!!.iconImage.setPadding(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalPadding, Resources.getSystem().displayMetrics).toInt(),
                    0,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalPadding, Resources.getSystem().displayMetrics).toInt(),
                    0
                )
            }
        } else {
            binding!!.iconImage.visibility = View.GONE
        }

        val context = binding!!.root.context
        // Each option adds a button followed by a spacer, so the last button also gets a spacer
        // below it. Three options yield six child views.
        model.options.forEach { option ->
            binding!!.contentLayout.addView(
                ButtonChoice(context).apply {
                    text = option.value
                    setOnClickListener { onOptionClicked(option, this, it) }
                }
            )
            binding!!.contentLayout.addView(SpacerView(context).apply {
                setSize(SpacerView.SpacerSize.MEDIUM)
            })
        }

        val design = configurationRepository.createDesign()
        // With five or more options, the list is pinned to the top with 30 dp of top padding. With
        // fewer, for example four, the list is centred and any padding is cleared.
        if (model.options.size >= 5) {
            binding!!.contentLayout.updateLayoutParams<FrameLayout.LayoutParams> {
                gravity = Gravity.TOP
            }
            binding!!.contentLayout.setPadding(
                0,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, Resources.getSystem().displayMetrics).toInt(),
                0,
                0
            )
        } else {
            binding!!.contentLayout.updateLayoutParams<FrameLayout.LayoutParams> {
                gravity = Gravity.CENTER
            }
            binding!!.contentLayout.setPadding(0, 0, 0, 0)
        }
        // Hides the header image once laid out if the options do not fit in the scroll area.
        binding!!.scrollView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removes itself on the first layout pass so the check runs only once. If the view
                // was destroyed first, binding is null and it returns without touching views.
                binding?.scrollView?.viewTreeObserver?.let {
                    it.removeOnGlobalLayoutListener(this)
                } ?: return
                if (binding!!.scrollView.height < binding!!.contentLayout.height) {
                    binding!!.iconImage.visibility = View.GONE
                }
            }
        })

        // Expert designs show the title in the dedicated expert title view and hide the plain
        // subtitle. Other designs put the title into the subtitle text.
        if (design.isExpert) {
            binding!!.subtitleText.visibility = View.GONE
            binding!!.expertTitle.visibility = View.VISIBLE
            binding!!.expertTitle.setTitle(model.title)
        } else {
            binding!!.subtitleText.text = model.title
        }
    }

    private fun onOptionClicked(
        value: OnboardingConfiguration.OnboardingConfigurationStep.SurveySingleSelection.SurveySingleSelectionOption,
        choice: ButtonChoice,
        it: View
    ) {
        // Marks the tapped button as selected, reports the choice at once, then clears the
        // selection 500 ms later.
        it.isSelected = true
        notifySelection(value)
        choice.postDelayed({
            resetSelection(it)
        }, 500L)
    }

    private fun resetSelection(it: View) {
        // The delayed reset can fire after the fragment is removed. In that case it leaves the
        // view untouched.
        if (!isAdded) return
        it.isSelected = false
    }

    /**
     * Sends the step's model, re-read from the arguments, together with the chosen option to the
     * host activity. The cast throws if that activity does not implement Listener.
     */
    @Suppress("DEPRECATION")
    fun notifySelection(
        value: OnboardingConfiguration.OnboardingConfigurationStep.SurveySingleSelection.SurveySingleSelectionOption,
    ) {
        (requireActivity() as OnboardingSurveySingleSelectionFragment.Listener).onOptionSelected(
            requireArguments().getParcelable<OnboardingConfiguration.OnboardingConfigurationStep.SurveySingleSelection>(
                "model"
            )!!,
            value
        )
    }

    companion object {
        fun newInstance(
            model: OnboardingConfiguration.OnboardingConfigurationStep.SurveySingleSelection
        ): OnboardingSurveySingleSelectionFragment {
            // Stores the model under "model", the key that renderModel and notifySelection read
            // back.
            return OnboardingSurveySingleSelectionFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("model", model)
                }
            }
        }
    }
}
