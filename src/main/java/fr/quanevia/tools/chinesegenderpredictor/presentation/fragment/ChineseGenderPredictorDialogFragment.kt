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

import dialog.ButtonStyle
import dialog.MessageDialog

import extensions.countdownAnimation
import extensions.launchAndCollect
import extensions.showDialog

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
    private val binding get() = _binding!!

    private val viewModel: BabyProfileViewModel by viewModel()

    private fun openCreatePost(file: File) {
        val activity = activity
        if (activity != null) {
            CreatePostActivity.start(activity, file.path, source = "chinese gender predictor")
        }
    }

    private fun handleResultAction(action: BabyProfileViewModel.ShareAction) {
        // Both action rows must be hidden before the delayed capture, or they would appear in the
        // image.
        binding.chineseGenderPredictorResultPostContainer.isVisible = false
        binding.chineseGenderPredictorResultShareContainer.isVisible = false
        // Give the layout time to hide the action buttons before capturing the result card
        binding.root.postDelayed({
            // The captured height leaves out the share row's height, so that strip is cut from the
            // bottom of the saved image.
            val bitmap = Bitmap.createBitmap(
                binding.chineseGenderPredictorContent.width,
                binding.chineseGenderPredictorContent.height - binding.chineseGenderPredictorResultShareContainer.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            binding.chineseGenderPredictorContent.draw(canvas)
            // The buttons come back as soon as the card is drawn into the bitmap. Saving then
            // happens with only the bitmap, not the live views.
            binding.chineseGenderPredictorResultPostContainer.isVisible = true
            binding.chineseGenderPredictorResultShareContainer.isVisible = true
            viewModel.saveScreenshot(bitmap, action)
        }, 300L)
    }

    private fun bindViews() {
        // Flipper children are used as 0 for the date form, 1 for the extra page and 2 for the
        // result card.
        binding.chineseGenderPredictorFlipper.displayedChild = 0
        // A tap anywhere on the root that no child handles closes the dialog.
        binding.root.setOnClickListener { dismiss() }
        binding.chineseGenderPredictorClose.setOnClickListener { dismiss() }
        binding.chineseGenderPredictorResultShare.setOnClickListener { startShare() }
        binding.chineseGenderPredictorResultPost.setOnClickListener { startCreatePost() }
        binding.chineseGenderPredictorMore.setOnClickListener { showPage() }
        binding.chineseGenderPredictorLogo.setImageResource(
            if (isFrench(Locale.getDefault())) R.drawable.logo_chinese_gender_predictor_fr else R.drawable.logo_chinese_gender_predictor
        )
        binding.chineseGenderPredictorDatePicker.isVisible = true
        binding.chineseGenderPredictorQuestion.setText(R.string.chinese_gender_predictor_due_date_title)
        binding.chineseGenderPredictorButton.setText(R.string.chinese_gender_predictor_due_date_validate)
        // The due date cannot be earlier than now.
        binding.chineseGenderPredictorDatePicker.min = Calendar.getInstance().timeInMillis
        // Due date can be at most a full pregnancy ahead, counted in weeks
        binding.chineseGenderPredictorDatePicker.max = Calendar.getInstance().apply {
            add(Calendar.WEEK_OF_YEAR, if (isFrench(Locale.getDefault())) 41 else 39)
        }.timeInMillis
        binding.chineseGenderPredictorDatePicker.setDate(viewModel.initialDueDate())
        binding.chineseGenderPredictorButton.setOnClickListener {
            // One button serves two steps. While no due date is stored, the press saves the due
            // date and switches the picker to the mother's birth date. Once a due date exists, the
            // press saves the birth date and computes the result.
            if (viewModel.dueDate() != null) {
                val calendar = Calendar.getInstance()
                // Calendar.set replaces only the year, month and day. The current time of day is
                // kept in the stored millis.
                calendar.set(
                    binding.chineseGenderPredictorDatePicker.year,
                    binding.chineseGenderPredictorDatePicker.month,
                    binding.chineseGenderPredictorDatePicker.dayOfMonth
                )
                viewModel.setMotherBirthDate(calendar.timeInMillis)
                val gender = viewModel.computeGender()
                // A null gender leaves the form on screen with nothing animated.
                if (gender != null) {
                    animateResult(gender)
                }
            } else {
                val calendar = Calendar.getInstance()
                calendar.set(
                    binding.chineseGenderPredictorDatePicker.year,
                    binding.chineseGenderPredictorDatePicker.month,
                    binding.chineseGenderPredictorDatePicker.dayOfMonth
                )
                viewModel.setDueDate(calendar.timeInMillis)
                binding.chineseGenderPredictorQuestion.setText(R.string.chinese_gender_predictor_birth_date_title)
                binding.chineseGenderPredictorButton.setText(R.string.chinese_gender_predictor_birth_date_validate)
                // The mother's birth date must fall between 60 and 12 years ago. The picker opens
                // 13 years back, which is inside that range.
                binding.chineseGenderPredictorDatePicker.min = Calendar.getInstance().apply {
                    add(Calendar.YEAR, -60)
                }.timeInMillis
                binding.chineseGenderPredictorDatePicker.max = Calendar.getInstance().apply {
                    add(Calendar.YEAR, -12)
                }.timeInMillis
                binding.chineseGenderPredictorDatePicker.setDate(Calendar.getInstance().apply {
                    add(Calendar.YEAR, -13)
                })
            }
        }
        binding.chineseGenderPredictorInfo.setOnClickListener { showInfoDialog() }
        binding.chineseGenderPredictorResultInfo.setOnClickListener { showInfoDialog() }
    }

    private fun observeState() {
        viewModel.shareStates().launchAndCollect(this, Lifecycle.State.STARTED) { state ->
            when (state) {
                BabyProfileViewModel.ShareState.Idle -> return@launchAndCollect
                BabyProfileViewModel.ShareState.Pending, BabyProfileViewModel.ShareState.Failed -> Unit
                is BabyProfileViewModel.ShareState.Ready -> when (state.action) {
                    BabyProfileViewModel.ShareAction.SHARE -> showShareSheet(state.file)
                    BabyProfileViewModel.ShareAction.CREATE_POST -> openCreatePost(state.file)
                }
            }
            // Ready, Pending and Failed are all consumed and reset to Idle, so a Ready state is
            // not delivered again when collection resumes at STARTED. Idle returns early, so
            // resetting never triggers another reset.
            viewModel.resetShareState()
        }
    }

    private fun startCreatePost() {
        CreatePostChineseGenderPredictorTracker
        handleResultAction(BabyProfileViewModel.ShareAction.CREATE_POST)
    }

    private fun startShare() {
        ShareChineseGenderPredictorTracker
        handleResultAction(BabyProfileViewModel.ShareAction.SHARE)
    }

    private fun showShareSheet(file: File) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/*"
        // The authority is the package name plus ".fileprovider". It has to match a FileProvider
        // declared for this app, or getUriForFile throws.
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
        binding.root.context.startActivity(
            Intent.createChooser(intent, binding.root.context.getString(R.string.chinese_gender_predictor_share_title))
        )
    }

    private fun showPage() {
        binding.chineseGenderPredictorFlipper.displayedChild = 1
    }

    private fun showInfoDialog() {
        val context = binding.root.context
        MessageDialog(context).show(
            R.string.chinese_gender_predictor_info_title,
            R.string.chinese_gender_predictor_info_message,
            listOf(MessageDialog.DialogButton(android.R.string.ok, ButtonStyle.PRIMARY)),
            true
        )
    }

    /**
     * This shows every result view and sets each drawable and text for the given gender. It is
     * reached only from the countdown's last step.
     */
    private fun showResult(result: BabyProfileViewModel.BabyGender) {
        CompleteChineseGenderPredictorTracker
        binding.chineseGenderPredictorFlipper.displayedChild = 2
        binding.chineseGenderPredictorResultCounter.isVisible = false
        binding.chineseGenderPredictorResultImage.isVisible = true
        binding.chineseGenderPredictorResultLayout.isVisible = true
        binding.chineseGenderPredictorResultGenderLabel.isVisible = true
        binding.chineseGenderPredictorResultGender.isVisible = true
        binding.chineseGenderPredictorResultDescription.isVisible = true
        binding.chineseGenderPredictorResultShareContainer.isVisible = true
        binding.chineseGenderPredictorResultPostContainer.isVisible = true
        binding.chineseGenderPredictorResultLayout.setBackgroundResource(
            when (result) {
                BabyProfileViewModel.BabyGender.BOY -> R.drawable.bg_chinese_gender_predictor_boy
                BabyProfileViewModel.BabyGender.GIRL -> R.drawable.bg_chinese_gender_predictor_girl
            }
        )
        binding.chineseGenderPredictorResultImage.setImageResource(
            when (result) {
                BabyProfileViewModel.BabyGender.BOY -> R.drawable.img_chinese_gender_predictor_boy
                BabyProfileViewModel.BabyGender.GIRL -> R.drawable.img_chinese_gender_predictor_girl
            }
        )
        binding.chineseGenderPredictorResultGenderLabel.setText(
            when (result) {
                BabyProfileViewModel.BabyGender.BOY -> R.string.chinese_gender_predictor_result_label_boy
                BabyProfileViewModel.BabyGender.GIRL -> R.string.chinese_gender_predictor_result_label_girl
            }
        )
        binding.chineseGenderPredictorResultGender.setText(
            when (result) {
                BabyProfileViewModel.BabyGender.BOY -> R.string.chinese_gender_predictor_result_boy
                BabyProfileViewModel.BabyGender.GIRL -> R.string.chinese_gender_predictor_result_girl
            }
        )
        binding.chineseGenderPredictorResultDescription.text = getString(
            R.string.chinese_gender_predictor_result_description,
            getString(
                when (result) {
                    BabyProfileViewModel.BabyGender.BOY -> R.string.boy
                    BabyProfileViewModel.BabyGender.GIRL -> R.string.girl
                }
            )
        )
        // The dp value is converted with the system display metrics and truncated to whole pixels.
        // For example, 12 dp at density 2.0 gives 24 px, moved upward.
        binding.chineseGenderPredictorLogo.animate().scaleX(0.65f).scaleY(0.65f)
            .translationY(
                -TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics
                ).toInt().toFloat()
            )
            .start()
        // The header shrinks by the same 0.65 factor as the logo but moves down by 10 dp, so the
        // two come closer together on the result card.
        binding.chineseGenderPredictorHeader.animate().scaleX(0.65f).scaleY(0.65f)
            .translationY(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics
                ).toInt().toFloat()
            )
            .start()
        binding.chineseGenderPredictorResultShareIcon.startAnimation(
            AnimationUtils.loadAnimation(binding.root.context, R.anim.pulse)
        )
        binding.chineseGenderPredictorResultPostIcon.startAnimation(
            AnimationUtils.loadAnimation(binding.root.context, R.anim.pulse)
        )
    }

    /**
     * This puts the card into countdown mode: the counter background and digit are shown, and the
     * result content is hidden until showResult runs.
     */
    private fun animateResult(result: BabyProfileViewModel.BabyGender) {
        binding.chineseGenderPredictorFlipper.displayedChild = 2
        binding.chineseGenderPredictorResultLayout.setBackgroundResource(R.drawable.bg_chinese_gender_predictor_counter)
        binding.chineseGenderPredictorResultLayout.isVisible = true
        binding.chineseGenderPredictorResultCounter.isVisible = true
        binding.chineseGenderPredictorResultImage.isVisible = false
        binding.chineseGenderPredictorResultGenderLabel.isVisible = false
        binding.chineseGenderPredictorResultGender.isVisible = false
        binding.chineseGenderPredictorResultDescription.isVisible = false
        // These rows are made invisible rather than gone so they keep their space. The card does
        // not shift when showResult reveals them.
        binding.chineseGenderPredictorResultShareContainer.isInvisible = true
        binding.chineseGenderPredictorResultPostContainer.isInvisible = true
        // Counts down 3, 2, 1 before revealing the result
        val animation = countdownAnimation(700L, object : (Animation) -> Unit {
            // The counter starts at 3. Each time an animation ends, this callback swaps the digit
            // and replays the same Animation object, so the 700 ms step repeats. When the count
            // reaches 1 the result is shown. After that the counter is 0 and further callbacks
            // match no branch.
            private var remaining = 3

            override fun invoke(animation: Animation) {
                when (remaining) {
                    1 -> showResult(result)
                    2 -> binding.chineseGenderPredictorResultCounter.apply {
                        setImageResource(R.drawable.ic_countdown_1)
                        // The replay is posted instead of started inline because this runs inside
                        // the end callback of that same animation.
                        post { startAnimation(animation) }
                    }
                    3 -> binding.chineseGenderPredictorResultCounter.apply {
                        setImageResource(R.drawable.ic_countdown_2)
                        post { startAnimation(animation) }
                    }
                }
                remaining--
            }
        })
        // The first digit is set here, so the callback only handles the moves from 3 to 2, from 2
        // to 1, and from 1 to the result.
        binding.chineseGenderPredictorResultCounter.apply {
            setImageResource(R.drawable.ic_countdown_3)
            startAnimation(animation)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, for the full-screen theme
        // to apply.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DatePickerScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection starts before the views are bound. Any state already pending is dispatched
        // through the same lifecycle-bound collector.
        observeState()
        bindViews()
    }

    companion object {
        /**
         * This records the open event, then shows a new instance tagged with the class name and
         * returns it to the caller.
         */
        fun show(fragmentManager: FragmentManager, from: String, status: Int?): ChineseGenderPredictorDialogFragment {
            OpenChineseGenderPredictorTracker(from, status)
            val fragment = ChineseGenderPredictorDialogFragment()
            fragment.showDialog(fragmentManager, ChineseGenderPredictorDialogFragment::class.java.name)
            return fragment
        }
    }
}
