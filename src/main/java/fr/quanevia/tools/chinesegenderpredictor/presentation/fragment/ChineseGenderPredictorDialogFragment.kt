/*
 * Runs a full-screen dialog that collects dates through one reused date picker, asks the view
 * model for a suggested baby gender, plays a three-step countdown and then reveals a result card.
 * The flipper's displayed child goes from 0 to 1 when the action button is tapped, and to 2 once a
 * result exists. Sharing and post creation both hide the footer, capture the card as a bitmap and
 * pass it to the view model with the chosen action. The observed result flow later reports the
 * saved file, the matching action runs, and the state is reset.
 */
package fr.quanevia.tools.chinesegenderpredictor.presentation.fragment

import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.core.content.FileProvider
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

import app.binding2.DatePickerScreenBinding

import app.dialog.ChoiceDesign
import app.dialog.ChoiceDialog

import app.extensions.createPopAnimation
import app.extensions.showDialog
import extensions.collectOn

import fr.quanevia.analytics.trackers.CompleteChineseGenderPredictorTracker
import fr.quanevia.analytics.trackers.CreatePostChineseGenderPredictorTracker
import fr.quanevia.analytics.trackers.OpenChineseGenderPredictorTracker
import fr.quanevia.analytics.trackers.ShareChineseGenderPredictorTracker
import fr.quanevia.common.model.isFrench
import fr.quanevia.post.presentation.create.activity.CreatePostActivity

import java.io.File
import java.util.Calendar
import java.util.Locale

import org.koin.androidx.viewmodel.ext.android.viewModel

import resources.R

import app.birthdate.BabyProfileViewModel

class ChineseGenderPredictorDialogFragment : DialogFragment() {

    private var _binding: DatePickerScreenBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!

    private val viewModel: BabyProfileViewModel by viewModel()

    /**
     * Uses the host activity only while attached; when the fragment is detached the created file
     * is simply not opened.
     */
    private fun openCreatePost(file: File) {
        val activity = activity
        if (activity != null) {
            CreatePostActivity.startFromImage(activity, file.path, tracker = "chinese gender predictor")
        }
    }

    /**
     * Both capture paths start here. The footer and week row are hidden so they are left out of
     * the snapshot and shown again right after drawing.
     */
    private fun handleResultAction(action: BabyProfileViewModel.ShareAction) {
        binding.bottomFooter.isVisible = false
        binding.weekRow.isVisible = false
        // Give the layout time to hide the action buttons before capturing the result card
        binding.root.postDelayed({
            // Bitmap size is the container size minus the week row's height as read at capture
            // time; for example, a container 1080 wide and 1000 high with a 120 high week row
            // gives a 1080 by 880 image.
            val bitmap = Bitmap.createBitmap(
                binding.contentContainer.width,
                binding.contentContainer.height - binding.weekRow.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            binding.contentContainer.draw(canvas)
            binding.bottomFooter.isVisible = true
            binding.weekRow.isVisible = true
            // Saving happens in the view model; the resulting file comes back through the state
            // flow handled in observeState.
            viewModel.saveBitmap(bitmap, action)
        }, 300L)
    }

    private fun bindViews() {
        binding.flipper.displayedChild = 0
        // The root dismisses the dialog, but taps on children that have their own listeners are
        // handled by those children instead.
        binding.root.setOnClickListener { dismiss() }
        binding.closeIcon.setOnClickListener { dismiss() }
        binding.divider.setOnClickListener { startShare() }
        binding.dividerBottom.setOnClickListener { startCreatePost() }
        binding.actionButton.setOnClickListener { showPage() }
        binding.calendarIcon.setImageResource(
            if (Locale.getDefault().isFrench) R.drawable.logo_chinese_gender_predictor_fr else R.drawable.logo_chinese_gender_predictor
        )
        binding.datePicker.isVisible = true
        binding.title.setText(R.string.chinese_gender_predictor_due_date_title)
        binding.button.setText(R.string.chinese_gender_predictor_due_date_validate)
        // First stage: the picker is limited to dates from now up to a fixed number of weeks
        // ahead, 41 weeks for a French default locale and 39 otherwise.
        binding.datePicker.setMin(Calendar.getInstance().timeInMillis)
        // Due date can be at most a full pregnancy ahead, counted in weeks
        binding.datePicker.setMax(Calendar.getInstance().apply {
            add(Calendar.WEEK_OF_YEAR, if (Locale.getDefault().isFrench) 41 else 39)
        }.timeInMillis)
        binding.datePicker.initDate(viewModel.getBirthDateCalendar())
        // The branch depends on whether the view model already reports a birth date. When it does,
        // the picked date is stored as the birth date and a non-null suggested gender starts the
        // countdown; otherwise the pick becomes the due date and the picker is reconfigured for a
        // birth date.
        binding.button.setOnClickListener {
            if (viewModel.getBirthDate() != null) {
                // Calendar.set with year, month and day keeps the current time of day from
                // getInstance, so the stored millis include it.
                val calendar = Calendar.getInstance()
                calendar.set(
                    binding.datePicker.getYear(),
                    binding.datePicker.getMonth(),
                    binding.datePicker.getDayOfMonth()
                )
                viewModel.setBirthDate(calendar.timeInMillis)
                val gender = viewModel.getSuggestedGender()
                if (gender != null) {
                    animateResult(gender)
                }
            } else {
                val calendar = Calendar.getInstance()
                calendar.set(
                    binding.datePicker.getYear(),
                    binding.datePicker.getMonth(),
                    binding.datePicker.getDayOfMonth()
                )
                viewModel.setDueDate(calendar.timeInMillis)
                binding.title.setText(R.string.chinese_gender_predictor_birth_date_title)
                binding.button.setText(R.string.chinese_gender_predictor_birth_date_validate)
                // Birth date range runs from 60 years ago to 12 years ago, and the picker opens at
                // 13 years ago.
                binding.datePicker.setMin(Calendar.getInstance().apply {
                    add(Calendar.YEAR, -60)
                }.timeInMillis)
                binding.datePicker.setMax(Calendar.getInstance().apply {
                    add(Calendar.YEAR, -12)
                }.timeInMillis)
                binding.datePicker.initDate(Calendar.getInstance().apply {
                    add(Calendar.YEAR, -13)
                })
            }
        }
        binding.infoContainer.setOnClickListener { showInfoDialog() }
        binding.hint.setOnClickListener { showInfoDialog() }
    }

    private fun observeState() {
        // Idle returns early without resetting. Loading, Error and CreateFileSuccess all reach
        // reset, so each success triggers its action only once.
        viewModel.getResultFlow().collectOn(this, Lifecycle.State.STARTED) { state ->
            when (state) {
                BabyProfileViewModel.UiState.Idle -> return@collectOn
                BabyProfileViewModel.UiState.Loading, BabyProfileViewModel.UiState.Error -> Unit
                is BabyProfileViewModel.UiState.CreateFileSuccess -> when (state.action) {
                    BabyProfileViewModel.ShareAction.SHARE -> showShareSheet(state.file)
                    BabyProfileViewModel.ShareAction.CREATE_POST -> openCreatePost(state.file)
                }
            }
            viewModel.reset()
        }
    }

    private fun startCreatePost() {
        CreatePostChineseGenderPredictorTracker.INSTANCE
        handleResultAction(BabyProfileViewModel.ShareAction.CREATE_POST)
    }

    private fun startShare() {
        ShareChineseGenderPredictorTracker.INSTANCE
        handleResultAction(BabyProfileViewModel.ShareAction.SHARE)
    }

    private fun showShareSheet(file: File) {
        // The authority must match a FileProvider declared by the app; getUriForFile throws
        // IllegalArgumentException for a file outside that provider's configured paths.
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/*"
        intent.putExtra(
            Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(
                binding.root.context,
                binding.root.context.packageName + ".fileprovider",
                file
            )
        )
        intent.putExtra(
            Intent.EXTRA_TEXT,
            binding.root.context.getString(R.string.chinese_gender_predictor_share_text, "https://b.link/btrnuo")
        )
        // Started from the view's context through a chooser titled with the share title string.
        binding.root.context.startActivity(
            Intent.createChooser(intent, binding.root.context.getString(R.string.chinese_gender_predictor_share_title))
        )
    }

    private fun showPage() {
        binding.flipper.displayedChild = 1
    }

    private fun showInfoDialog() {
        val context = binding.root.context
        ChoiceDialog(context).showWithTitleRes(
            R.string.chinese_gender_predictor_info_title,
            R.string.chinese_gender_predictor_info_message,
            listOf(ChoiceDialog.Choice(android.R.string.ok, ChoiceDesign.PRIMARY)),
            true
        )
    }

    /**
     * Final stage of the countdown. It undoes every visibility change made by animateResult, hides
     * the countdown icon and fills the card according to the gender.
     */
    private fun showResult(result: BabyProfileViewModel.BabyGender) {
        CompleteChineseGenderPredictorTracker.INSTANCE
        binding.flipper.displayedChild = 2
        binding.prevIcon.isVisible = false
        binding.footerIcon.isVisible = true
        binding.card.isVisible = true
        binding.dayLabel.isVisible = true
        binding.monthLabel.isVisible = true
        binding.yearLabel.isVisible = true
        binding.weekRow.isVisible = true
        binding.bottomFooter.isVisible = true
        binding.card.setBackgroundResource(
            when (result) {
                BabyProfileViewModel.BabyGender.BOY -> R.drawable.bg_chinese_gender_predictor_boy
                BabyProfileViewModel.BabyGender.GIRL -> R.drawable.bg_chinese_gender_predictor_girl
            }
        )
        binding.footerIcon.setImageResource(
            when (result) {
                BabyProfileViewModel.BabyGender.BOY -> R.drawable.img_chinese_gender_predictor_boy
                BabyProfileViewModel.BabyGender.GIRL -> R.drawable.img_chinese_gender_predictor_girl
            }
        )
        binding.dayLabel.setText(
            when (result) {
                BabyProfileViewModel.BabyGender.BOY -> R.string.chinese_gender_predictor_result_label_boy
                BabyProfileViewModel.BabyGender.GIRL -> R.string.chinese_gender_predictor_result_label_girl
            }
        )
        binding.monthLabel.setText(
            when (result) {
                BabyProfileViewModel.BabyGender.BOY -> R.string.chinese_gender_predictor_result_boy
                BabyProfileViewModel.BabyGender.GIRL -> R.string.chinese_gender_predictor_result_girl
            }
        )
        binding.yearLabel.text = getString(
            R.string.chinese_gender_predictor_result_description,
            getString(
                when (result) {
                    BabyProfileViewModel.BabyGender.BOY -> R.string.boy
                    BabyProfileViewModel.BabyGender.GIRL -> R.string.girl
                }
            )
        )
        // Offsets are converted from dp with system display metrics and truncated to whole pixels;
        // at density 2.625, 12dp becomes 31.5 and then 31px.
        binding.calendarIcon.animate().scaleX(0.65f).scaleY(0.65f)
            .translationY(
                -TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics
                ).toInt().toFloat()
            )
            .start()
        binding.subtitle.animate().scaleX(0.65f).scaleY(0.65f)
            .translationY(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics
                ).toInt().toFloat()
            )
            .start()
        binding.arrowStart.startAnimation(
            AnimationUtils.loadAnimation(binding.root.context, R.anim.pulse)
        )
        binding.arrowEnd.startAnimation(
            AnimationUtils.loadAnimation(binding.root.context, R.anim.pulse)
        )
    }

    /**
     * Prepares page 2 in counter mode: the result labels are hidden, while the week row and footer
     * are made invisible so they still take up space.
     */
    private fun animateResult(result: BabyProfileViewModel.BabyGender) {
        binding.flipper.displayedChild = 2
        binding.card.setBackgroundResource(R.drawable.bg_chinese_gender_predictor_counter)
        binding.card.isVisible = true
        binding.prevIcon.isVisible = true
        binding.footerIcon.isVisible = false
        binding.dayLabel.isVisible = false
        binding.monthLabel.isVisible = false
        binding.yearLabel.isVisible = false
        binding.weekRow.isInvisible = true
        binding.bottomFooter.isInvisible = true
        // Counts down 3, 2, 1 before revealing the result
        val animation = createPopAnimation(700L, object : (Animation) -> Unit {
            private var remaining = 3

            override fun invoke(animation: Animation) {
                when (remaining) {
                    1 -> showResult(result)
                    2 -> binding.prevIcon.apply {
                        setImageResource(R.drawable.ic_countdown_1)
                        // The restart is posted to the view's queue instead of being made inside
                        // the running callback.
                        post { startAnimation(animation) }
                    }
                    3 -> binding.prevIcon.apply {
                        setImageResource(R.drawable.ic_countdown_2)
                        post { startAnimation(animation) }
                    }
                }
                remaining--
            }
        })
        // Icon 3 is shown first; the callback handles the steps that follow.
        binding.prevIcon.apply {
            setImageResource(R.drawable.ic_countdown_3)
            startAnimation(animation)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created so the full-screen style applies.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DatePickerScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flow is observed before the listeners are bound, so any file saved afterwards is
        // handled.
        observeState()
        bindViews()
    }

    companion object {
        /**
         * Builds the open tracker with the caller's source and status, shows a new instance tagged
         * with the class name, and returns that instance.
         */
        fun show(fragmentManager: FragmentManager, from: String, status: Int?): ChineseGenderPredictorDialogFragment {
            OpenChineseGenderPredictorTracker(from, status)
            val fragment = ChineseGenderPredictorDialogFragment()
            fragment.showDialog(fragmentManager, ChineseGenderPredictorDialogFragment::class.java.name)
            return fragment
        }
    }
}
