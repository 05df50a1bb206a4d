/*
 * Runs a step-by-step form for creating or editing a relative inside a child fragment container.
 * It picks the first step from the relative type and flags in its arguments. Each step then
 * reports back through one of the listener interfaces this class implements, and the class swaps
 * in the next step. Entered values go into a RelativeFormViewModel built from the same arguments,
 * and the final steps call submit. The view model's uiStateFlow then drives a loading dialog, an
 * error popup, or passing the saved result to the host Listener.
 */
package fr.quanevia.profile.presentation.relative.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.binding2.FragmentContainerBinding8
import extensions.collectOn
import fr.quanevia.models.Relative
import fr.quanevia.utils.LoadingDialogHelper
import fr.quanevia.profile.presentation.relative.model.RelativeType
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import res.R
import app.relative.form.RelativeFormViewModel
import app.ui.widget.ErrorPopupWindow
import java.util.Date

class CreateOrUpdateRelativeFragment : Fragment(), RelativeBirthdayFragment.BirthdayListener,
    RelativePregnancyDateSelectionFragment.DateSelectionListener, RelativeTryingDateFragment.Listener,
    RelativeFirstNameFragment.NameListener, RelativeGenderChooserFragment.GenderListener,
    PregnantGaveBirthFragment.Listener, TryingBecamePregnantFragment.TryingCallback,
    RelativePregnancyWeekFragment.Listener, RelativePregnancyDateTypeChoiceFragment.DateTypeListener {

    /**
     * Receives the outcome of a successful submit: either a saved relative with optional pregnancy
     * week and days, or only a trying date.
     */
    interface Listener {
        fun onRelativeSaved(relative: Relative, pregnancyWeek: Int?, pregnancyDays: Int?)
        fun onTryingDateSaved(tryingDate: Long)
    }

    private var _binding: FragmentContainerBinding8? = null
    private val binding get() = _binding!!
    private var listener: Listener? = null
    /**
     * All parameters come from the Bundle written by newInstance. requireArguments throws when no
     * arguments were set, and the RelativeType cast fails when MaternityStageParam is absent.
     * Bundle.getLong returns 0 for a missing key, so an omitted trying date reaches the view model
     * as 0, not null.
     */
    private val viewModel: RelativeFormViewModel by viewModel {
        parametersOf(
            RelativeFormViewModel.Params(
                integrateCreateOrUpdate = requireArguments().getBoolean("integrateCreation", false),
                isOnboarding = requireArguments().getBoolean("isOnboarding", false),
                firstname = arguments?.getString("firstname"),
                relativeType = requireArguments().getSerializable("MaternityStageParam") as RelativeType,
                relative = arguments?.getSerializable("relative") as Relative?,
                tryingDate = arguments?.getLong("TryingDate"),
                pregnantGaveBirth = arguments?.getBoolean("pregnantGaveBirth") ?: false,
                tryingBecamePregnant = arguments?.getBoolean("tryingBecamePregnant") ?: false
            )
        )
    }

    /**
     * The activity wins over the parent fragment. If neither implements Listener, listener stays
     * null and save results are dropped by the safe calls below.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = activity
        if (activity is Listener) {
            listener = activity
        } else {
            val parentFragment = parentFragment
            if (parentFragment is Listener) {
                listener = parentFragment
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentContainerBinding8.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroy() {
        listener = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupStateCollection()

        // Steps are added only when the child back stack is empty, so a recreated view keeps its
        // restored steps instead of stacking another first step.
        if (childFragmentManager.backStackEntryCount == 0) {
            // For example, CHILD with isPregnantGaveBirth false and isOnboarding true starts
            // directly at the birthday step, skipping gender and first name, while CHILD outside
            // onboarding starts at gender choice.
            val fragment = when (viewModel.relativeType) {
                RelativeType.TRYING -> RelativeTryingDateFragment.newInstance(
                    viewModel.isOnboarding, viewModel.tryingDate
                )

                RelativeType.PREGNANT -> {
                    if (viewModel.isTryingBecamePregnant) {
                        TryingBecamePregnantFragment.create()
                    } else {
                        RelativePregnancyWeekFragment.newInstance(
                            viewModel.isOnboarding, viewModel.pregnancyWeek, viewModel.pregnancyDays
                        )
                    }
                }

                RelativeType.CHILD -> {
                    when {
                        viewModel.isPregnantGaveBirth -> PregnantGaveBirthFragment.newInstance()
                        viewModel.isOnboarding -> RelativeBirthdayFragment.newInstance(
                            true, RelativeType.CHILD, viewModel.firstName, viewModel.birthdate
                        )

                        else -> RelativeGenderChooserFragment.newInstance(
                            RelativeType.CHILD, viewModel.gender
                        )
                    }
                }

                RelativeType.PET ->
                    RelativeGenderChooserFragment.newInstance(RelativeType.PET, viewModel.gender)

                RelativeType.PARTNER ->
                    RelativeGenderChooserFragment.newInstance(RelativeType.PARTNER, viewModel.gender)
            }
            // The first step also goes onto the back stack, which is why isNotRoot needs more than
            // one entry before popping.
            replaceFragment(fragment)
        }
    }

    /**
     * Opens the week step with only the onboarding flag, so no stored week or days are passed in.
     */
    override fun onTryingClicked() {
        replaceFragment(
            RelativePregnancyWeekFragment.newInstance(viewModel.isOnboarding)
        )
    }

    /**
     * Gender, then first name, then birthday; each step stores its value in the view model before
     * the next screen reads it back for prefilling.
     */
    override fun onGenderSelected(gender: String) {
        viewModel.setGender(gender)
        replaceFragment(
            RelativeFirstNameFragment.newInstance(
                viewModel.relativeType, viewModel.firstName
            )
        )
    }

    override fun onFirstNameEntered(firstname: String) {
        viewModel.setFirstName(firstname)
        replaceFragment(
            RelativeBirthdayFragment.newInstance(
                viewModel.isOnboarding, viewModel.relativeType, viewModel.firstName, viewModel.birthdate
            )
        )
    }

    /**
     * After the gave-birth screen the child flow continues at gender choice with the stored
     * gender.
     */
    override fun onNextClicked() {
        replaceFragment(
            RelativeGenderChooserFragment.newInstance(
                RelativeType.CHILD,
                viewModel.gender
            )
        )
    }

    /**
     * Skipping the week step leads to choosing which kind of date to enter instead.
     */
    override fun onSkip() {
        replaceFragment(
            RelativePregnancyDateTypeChoiceFragment.newInstance(viewModel.isOnboarding)
        )
    }

    /**
     * The three date choices open the same selection screen, differing only in DateType, with no
     * prefilled date.
     */
    override fun onConceptionChosen() {
        replaceFragment(
            RelativePregnancyDateSelectionFragment.newInstance(
                viewModel.isOnboarding,
                RelativePregnancyDateSelectionFragment.DateType.CONCEPTION_DATE,
                null
            )
        )
    }

    override fun onLastPeriodChosen() {
        replaceFragment(
            RelativePregnancyDateSelectionFragment.newInstance(
                viewModel.isOnboarding,
                RelativePregnancyDateSelectionFragment.DateType.LAST_PERIOD,
                null
            )
        )
    }

    override fun onDueDateChosen() {
        replaceFragment(
            RelativePregnancyDateSelectionFragment.newInstance(
                viewModel.isOnboarding,
                RelativePregnancyDateSelectionFragment.DateType.DUE_DATE,
                null
            )
        )
    }

    /**
     * Each final step stores its date together with the week and days it computed, then submits at
     * once. The outcome arrives later through uiStateFlow, not as a return value.
     */
    override fun onDueDateSelected(dueDate: Date, pregnancyWeek: Int?, pregnancyDays: Int?) {
        viewModel.setDueDate(dueDate, pregnancyWeek, pregnancyDays)
        viewModel.submit()
    }

    override fun onConceptionDateSelected(conceptionDate: String, pregnancyWeek: Int?, pregnancyDays: Int?) {
        viewModel.setConceptionDate(conceptionDate, pregnancyWeek, pregnancyDays)
        viewModel.submit()
    }

    /**
     * The week step reports a conception date, so it is stored exactly like a conception date
     * picked directly.
     */
    override fun onPregnancyWeekSelected(conceptionDate: String, pregnancyWeek: Int?, pregnancyDays: Int?) {
        viewModel.setConceptionDate(conceptionDate, pregnancyWeek, pregnancyDays)
        viewModel.submit()
    }

    override fun onLastPeriodSelected(lastPeriodDate: String, pregnancyWeek: Int?, pregnancyDays: Int?) {
        viewModel.setLastPeriodDate(lastPeriodDate, pregnancyWeek, pregnancyDays)
        viewModel.submit()
    }

    override fun onBirthdaySelected(birthdate: Long) {
        viewModel.setBirthdate(birthdate)
        viewModel.submit()
    }

    override fun onDateSelected(tryingDate: Long) {
        viewModel.setTryingDate(tryingDate)
        viewModel.submit()
    }

    // Pops the child back stack when it holds more than one entry; returns whether a pop happened.
    fun isNotRoot(): Boolean {
        // childFragmentManager cannot be used before the fragment is attached, so a detached
        // fragment reports no pop.
        if (!isAdded) return false
        val backStackEntryCount = childFragmentManager.backStackEntryCount
        // With one entry only the first step is showing, so false lets the caller handle back
        // itself.
        return if (backStackEntryCount > 1) childFragmentManager.popBackStackImmediate() else false
    }

    private fun setupStateCollection() {
        // Error, SuccessRelative and SuccessTrying each dismiss the loading dialog and end with
        // resetUiState. Loading only shows the dialog, and Idle does nothing.
        viewModel.uiStateFlow.collectOn(this, Lifecycle.State.STARTED) { state ->
            when (state) {
                is RelativeFormViewModel.FormState.Error -> {
                    LoadingDialogHelper.dismissDialog(activity)
                    // The message depends on isInternetConnectionError; any other error shows the
                    // generic message.
                    ErrorPopupWindow(
                        binding.root,
                        if (state.isInternetConnectionError) R.string.error_during_connexion_message else R.string.error_generic_message,
                        true
                    )
                    viewModel.resetUiState()
                }

                RelativeFormViewModel.FormState.Idle -> Unit
                RelativeFormViewModel.FormState.Loading -> {
                    // With no attached activity, no loading dialog is shown.
                    activity?.let { activity ->
                        LoadingDialogHelper.showLoadingDialog(activity)
                    }
                }

                is RelativeFormViewModel.FormState.SuccessRelative -> {
                    LoadingDialogHelper.dismissDialog(activity)
                    listener?.onRelativeSaved(
                        state.relative, state.pregnancyWeek, state.pregnancyDays
                    )
                    viewModel.resetUiState()
                }

                is RelativeFormViewModel.FormState.SuccessTrying -> {
                    LoadingDialogHelper.dismissDialog(activity)
                    listener?.onTryingDateSaved(state.tryingDate)
                    viewModel.resetUiState()
                }
            }
        }
    }

    /**
     * Enter and exit animations apply when moving forward, and the second pair when popping back.
     * The back stack entry is named by the class string, such as "class
     * …RelativeFirstNameFragment".
     */
    private fun replaceFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.profile_enter_from_left,
                R.anim.profile_exit_to_right,
                R.anim.profile_enter_from_right,
                R.anim.profile_exit_to_left
            )
            .replace(R.id.fragmentContainer, fragment)
            .addToBackStack(fragment.javaClass.toString())
            .commit()
    }

    companion object {

        /**
         * Use this factory rather than the constructor, because the view model requires the
         * arguments it writes.
         */
        fun newInstance(
            maternityStage: RelativeType,
            integrateCreation: Boolean,
            isOnboarding: Boolean,
            firstName: String? = null,
            relative: Relative? = null,
            tryingDate: Long? = null,
            pregnantGaveBirth: Boolean = false,
            tryingBecamePregnant: Boolean = false,
        ) = CreateOrUpdateRelativeFragment().apply {
            arguments = Bundle().apply {
                putSerializable("MaternityStageParam", maternityStage)
                putBoolean("integrateCreation", integrateCreation)
                putString("firstname", firstName)
                putBoolean("isOnboarding", isOnboarding)
                putSerializable("relative", relative)
                putBoolean("pregnantGaveBirth", pregnantGaveBirth)
                putBoolean("tryingBecamePregnant", tryingBecamePregnant)
                // A tryingDate of 0 is treated like null and not stored.
                if (tryingDate != null && tryingDate != 0L)
                    putLong("TryingDate", tryingDate)
            }
        }
    }
}
