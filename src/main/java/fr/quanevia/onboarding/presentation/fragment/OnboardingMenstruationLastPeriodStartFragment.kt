/*
 * Lets the user pick the start date of their last period, submits it to
 * MenstruationCycleViewModel.loadCycle, and follows the model's state until a result arrives.
 * onViewCreated sets up the picker and its controls first, then starts collecting state for the
 * lifetime of the view. While a request is Loading, every input is locked. On Success or Error the
 * inputs are unlocked and the activity, cast to Listener, receives the start time, or null on
 * Error. The skip text sends null straight to the activity without calling the model.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding2.DatePickerBinding
import app.onboarding.OnboardingDesignProvider
import app.onboarding2.MenstruationCycleViewModel
import app.resources.ResourceIds
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep
import java.util.Calendar
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnboardingMenstruationLastPeriodStartFragment : Fragment() {
	private var binding: DatePickerBinding? = null
	private val requireBinding: DatePickerBinding
		get() = binding!!
	/**
	 * Read from the arguments again on every access instead of being cached; the key "data" must
	 * match newInstance.
	 */
	private val step: OnboardingConfigurationStep.MenstruationLastPeriodStart
		get() = requireArguments().getParcelable<Parcelable>("data") as OnboardingConfigurationStep.MenstruationLastPeriodStart

	private val styleProvider: OnboardingDesignProvider by inject()
	private val viewModel: MenstruationCycleViewModel by viewModel()

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = DatePickerBinding.inflate(layoutInflater, container, false)
		return requireBinding.root
	}

	override fun onDestroyView() {
		binding = null
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupDatePicker()
		observeViewModelState()
	}

	private fun setupDatePicker() {
		// This is null only when arguments are absent; a missing key returns 0, which the check
		// below also treats as "no date", so the picker opens on today.
		val initialTime = arguments?.getLong("lastPeriodStart")
		val data = step

		val initialCalendar = Calendar.getInstance().apply {
			if (initialTime != null && initialTime != 0L) {
				timeInMillis = initialTime
			}
		}

		val datePicker = requireBinding.picker

		// The earliest selectable date is exactly 100 days before the current moment. The latest,
		// set below, is the current moment, so future dates cannot be chosen.
		val minimumDate = Calendar.getInstance().let {
			it.add(Calendar.DAY_OF_MONTH, -100)
			it.timeInMillis
		}

		datePicker.apply {
			this.minDate = minimumDate
			this.maxDate = System.currentTimeMillis()

			// Calendar months are zero-based, matching DatePicker, so they pass through unchanged.
			init(
				initialCalendar.get(Calendar.YEAR),
				initialCalendar.get(Calendar.MONTH),
				initialCalendar.get(Calendar.DAY_OF_MONTH)
			) { view, year, month, dayOfMonth ->
				onDateChanged(view, year, month, dayOfMonth)
			}
		}

		requireBinding.apply {
			// Style
			val design = styleProvider.createDesign()
			button.setIsRectangle(design.buttonStyle == OnboardingDesignProvider.OnboardingDesign.ButtonShape.RECTANGLE)

			// Click
			button.setOnClickListener { onDateConfirmed(it) }
			// The text view acts as the skip action.
			text.setOnClickListener { onSkipClicked(it) }

			// Texts
			title.setTitle(data.title)
			title.setDescription(data.subtitle)
		}
	}

	private fun observeViewModelState() {
		val stateFlow = viewModel.state
		val owner = viewLifecycleOwner
		owner.lifecycleScope.launch {
			// Collection restarts each time the view reaches STARTED and stops when it drops
			// below. Because it is tied to viewLifecycleOwner, it ends with the view.
			owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				stateFlow.collect { state ->
					if (state is MenstruationCycleViewModel.CycleState.Idle) return@collect

					when (state) {
						is MenstruationCycleViewModel.CycleState.Loading -> {
							// All inputs are disabled and the button text is blanked while the
							// progress bar shows, so a second confirm cannot be sent during a
							// request.
							requireBinding.progressBar.visibility = View.VISIBLE
							requireBinding.button.text = ""
							requireBinding.button.isEnabled = false
							requireBinding.picker.isEnabled = false
							requireBinding.text.isEnabled = false
						}
						is MenstruationCycleViewModel.CycleState.Success -> {
							// The controls are restored before the selected start time is handed
							// to the activity.
							requireBinding.progressBar.visibility = View.GONE
							requireBinding.button.text = getString(ResourceIds.onboarding_confirm)
							requireBinding.button.isEnabled = true
							requireBinding.picker.isEnabled = true
							requireBinding.text.isEnabled = true
							(activity as Listener).onLastPeriodStartSelected(state.startAt, step)
						}
						is MenstruationCycleViewModel.CycleState.Error -> {
							// ignore error and skip
							requireBinding.progressBar.visibility = View.GONE
							// Error is handled like a skip: the activity receives null for
							// startAt.
							requireBinding.button.text = getString(ResourceIds.onboarding_confirm)
							requireBinding.button.isEnabled = true
							requireBinding.picker.isEnabled = true
							requireBinding.text.isEnabled = true
							(activity as Listener).onLastPeriodStartSelected(null, step)
						}
						else -> {}
					}

					// resetState is not called while Loading, so the locked state stays until a
					// result arrives. Idle never reaches this line because of the early return.
					if (state !is MenstruationCycleViewModel.CycleState.Loading) viewModel.resetState()
				}
			}
		}
	}

	/**
	 * The chosen date is read from the picker at confirm time, so changes need no handling here.
	 */
	private fun onDateChanged(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
		/* Nothing to do */
	}

	private fun onSkipClicked(view: View) {
		(activity as Listener).onLastPeriodStartSelected(null, step)
	}

	private fun onDateConfirmed(view: View) {
		// getInstance keeps the current time of day, and set changes only year, month and day.
		// Confirming at 14:30 therefore yields the chosen day at 14:30 local time.
		val calendar = Calendar.getInstance().apply {
			set(
				requireBinding.picker.year,
				requireBinding.picker.month,
				requireBinding.picker.dayOfMonth
			)
		}

		viewModel.loadCycle(calendar.timeInMillis)
	}

	interface Listener {
		fun onLastPeriodStartSelected(
			startAt: Long?,
			step: OnboardingConfigurationStep.MenstruationLastPeriodStart
		)
	}

	companion object {
		fun newInstance(
			data: OnboardingConfigurationStep.MenstruationLastPeriodStart,
			lastPeriodStart: Long?
		): OnboardingMenstruationLastPeriodStartFragment {
			return OnboardingMenstruationLastPeriodStartFragment().apply {
				arguments = Bundle().apply {
					putParcelable("data", data)
					// When lastPeriodStart is null the key is left out, so setupDatePicker reads 0
					// and starts on today.
					if (lastPeriodStart != null) {
						putLong("lastPeriodStart", lastPeriodStart)
					}
				}
			}
		}
	}
}
