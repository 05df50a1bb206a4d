/*
 * Shows a 3D baby model for a pregnancy week and lets the user step between weeks, open
 * point-of-interest details, change the texture and share a snapshot. The companion's open() picks
 * which activity to launch and passes an optional start week, which the view model receives
 * through Koin parameters. onCreate prepares the audio, the edge-to-edge window and the binding,
 * then starts collecting the view model's state flow before wiring click listeners. Each collected
 * state updates the views or the 3D view and is then cleared with viewModel.reset(). Pause and
 * resume stop and restart the vibration and the audio, and the heartbeat player is touched only
 * when the view model reports an advanced week.
 */
package fr.quanevia.cymedor.presentation.cymedor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.TypedValue
import android.view.PixelCopy
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import crashreporting.CrashReporter
import app.binding2.CymeDorScreenBinding
import extensions.collectWithLifecycle
import app.extensions.launchOnDispatcher
import fr.quanevia.analytics.trackers.CymeDorOpenTracker
import fr.quanevia.cymedor.CymeDorView
import fr.quanevia.cymedor.presentation.cymedor.CymeDorViewModel.CymeDorUiState
import fr.quanevia.cymedor.presentation.cymedor.CymeDorViewModel.ShareAction
import fr.quanevia.cymedor.presentation.dialog.PointOfInterestDialog
import fr.quanevia.cymedor.presentation.model.PointOfInterest
import fr.quanevia.cymedor.presentation.settings.CymeDorSettingsActivity
import fr.quanevia.common.domain.usecase.RemoteConfigUseCase
import fr.quanevia.post.presentation.create.activity.CreatePostActivity
import fr.quanevia.tools.babysize.PregnancyBabySizeActivity
import fr.quanevia.utils.AppPreferences
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import skin.tone.TextureType
import app.options.OptionSheet
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.FontResources
import app.resources.ResourceIds
import app.resources.TertiaryResourceIds
import app.view.NotificationSettings
import ui.setGradientText

class CymeDorActivity : AppCompatActivity(), PointOfInterestDialog.PoiListener {

    companion object {

        /**
         * Runs on every entry to the screen. The stored last-open time is read before it is
         * overwritten, so the five-day gap is measured against the previous visit. For example, a
         * last open six days ago gives a difference of six days, which is at least five, so a
         * review is requested.
         */
        fun open(activity: Activity, from: String, defaultWeek: Int?) {
            CymeDorOpenTracker(from)
            val openDiff = System.currentTimeMillis()
            val lastOpenDate = AppPreferences.getLastCymedorOpenDate()
            // A stored value of 0 means no earlier visit was recorded, so a first open never asks
            // for a review.
            if (lastOpenDate != 0L && openDiff - lastOpenDate >= TimeUnit.DAYS.toMillis(5)) {
                NotificationSettings.askForReview(activity, NotificationSettings.ReviewReason.HAPPY_MOMENT)
            }
            AppPreferences.setLastCymedorOpenDate(openDiff)
            // The remote flag decides between CymeDorBondsActivity and this activity. Both receive
            // the same intent extra.
            val screen = if (BondsUseCaseProvider().useCase.isRemoteFlagSet()) CymeDorBondsActivity::class.java else CymeDorActivity::class.java
            val intent = Intent(activity, screen)
            // The extra is written only for a non-null week. The view model parameter checks
            // hasExtra, so a missing week stays null instead of becoming 0.
            defaultWeek?.let {
                intent.putExtra("default_week_extra", it)
            }
            activity.startActivity(intent)
        }

        // Resolves the use case through Koin on each call
        class BondsUseCaseProvider : KoinComponent {
            val useCase: RemoteConfigUseCase by inject()
        }
    }

    // The screen's views under the names this activity gives them.
    private val CymeDorScreenBinding.errorGroup get() = group
    private val CymeDorScreenBinding.retryButton get() = secondaryButton
    private val CymeDorScreenBinding.infoLengthImage get() = badgeImage
    private val CymeDorScreenBinding.infoLengthValueTextview get() = labelOne
    private val CymeDorScreenBinding.infoLengthUnitTextview get() = labelTwo
    private val CymeDorScreenBinding.infoWeightValueTextview get() = labelThree
    private val CymeDorScreenBinding.infoWeightUnitTextview get() = labelFour
    private val CymeDorScreenBinding.weeksNbTextView get() = labelFive
    private val CymeDorScreenBinding.weeksTextView get() = labelSix
    private val CymeDorScreenBinding.infoButton get() = neutralButton
    private val CymeDorScreenBinding.leftButton get() = image
    private val CymeDorScreenBinding.rightButton get() = overlayImage
    private val CymeDorScreenBinding.closeButton get() = iconOne
    private val CymeDorScreenBinding.settingsButton get() = iconTwo
    private val CymeDorScreenBinding.shareButton get() = iconThree

    /**
     * Null until onCreate inflates the layout. The binding getter below throws if it is read
     * before that point.
     */
    private var _binding: CymeDorScreenBinding? = null

    private val binding get() = _binding!!

    /**
     * The view model is created lazily on first access, so the intent is already available when
     * its parameters are built.
     */
    private val viewModel: CymeDorViewModel by viewModel {
        parametersOf(
            CymeDorViewModel.CymeDorViewModelParams(
                if (intent.hasExtra("default_week_extra")) {
                    intent.getIntExtra("default_week_extra", 0)
                } else {
                    null
                }
            )
        )
    }

    /**
     * Both players are created in onCreate, and the lifecycle callbacks below assume they exist.
     */
    private lateinit var backgroundMediaPlayer: MediaPlayer
    private lateinit var heartMediaPlayer: MediaPlayer
    private val babyView get() = binding.babyView
    private val vibrator by lazy { getSystemService(Vibrator::class.java) }

    /**
     * Collects only while the activity is at least STARTED. viewModel.reset() runs after every
     * non-Idle state, including a state that matches no branch.
     */
    private fun observeState() {
        viewModel.stateFlow.collectWithLifecycle(this, Lifecycle.State.STARTED) { uiState ->
            // The idle state renders nothing and skips the reset
            if (uiState == CymeDorUiState.Idle) {
                return@collectWithLifecycle
            }
            if (uiState is CymeDorUiState.LoadScreen) {
                showModel(uiState)
            } else if (uiState is CymeDorUiState.Loading) {
                binding.progressBar.visibility = View.VISIBLE
                binding.errorGroup.visibility = View.GONE
                bindInfo(uiState.info)
            } else if (uiState is CymeDorUiState.LoadError) {
                binding.progressBar.visibility = View.GONE
                binding.errorGroup.visibility = View.VISIBLE
            } else if (uiState is CymeDorUiState.UpdateTexture) {
                babyView.applyTextureToModel(uiState.textureFilePath)
            } else if (uiState is CymeDorUiState.UpdateModel) {
                CrashReporter.logMessage("Baby 3D update model " + uiState.modelFilePath)
                binding.errorGroup.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
                // The arrows stay unclickable until the reload lambda below re-enables them, so no
                // week change can be started while a model is loading.
                binding.leftButton.isClickable = false
                binding.rightButton.isClickable = false
                binding.infoButton.visibility = if (uiState.pois.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // The reload runs on the main dispatcher. The trailing lambda re-enables the
                // arrows, points the view to its default pose and starts or pauses the heartbeat.
                launchOnDispatcher(Dispatchers.Main) {
                    babyView.reloadModel(
                        modelPath = uiState.modelFilePath,
                        textureFilePath = uiState.textureFilePath,
                        entitiePosition = uiState.modelRotation
                    ) {
                        binding.leftButton.isClickable = true
                        binding.rightButton.isClickable = true
                        // The listener is replaced on each reload and captures this state's POI
                        // list. It first turns the view toward the first POI, then opens the
                        // dialog with the whole list.
                        binding.infoButton.setOnClickListener {
                            if (uiState.pois.isNotEmpty()) {
                                babyView.lookAtTarget(uiState.pois[0].id)
                                PointOfInterestDialog.newInstance(supportFragmentManager, uiState.pois)
                            }
                        }
                        babyView.animateToDefault()
                        // On a week that is not advanced, the heartbeat is paused only if it is
                        // playing. It is never stopped here, so it can resume later.
                        if (viewModel.isAdvancedWeek()) {
                            heartMediaPlayer.start()
                        } else {
                            if (heartMediaPlayer.isPlaying) {
                                heartMediaPlayer.pause()
                            }
                        }
                    }
                }
            } else if (uiState == CymeDorUiState.Failed) {
                binding.progressBar.visibility = View.GONE
            } else if (uiState == CymeDorUiState.Progress) {
                binding.progressBar.visibility = View.VISIBLE
            } else if (uiState is CymeDorUiState.CreateFileEventSuccess) {
                handleAction(uiState)
            }
            viewModel.reset()
        }
    }

    /**
     * The 3D view is initialized with the HDR environment path and a listener that overrides
     * nothing.
     */
    private fun showModel(loadingScreen: CymeDorUiState.LoadScreen) {
        babyView.initialize(
            hdrFilePath = loadingScreen.hdrFilePath,
            listener = object : CymeDorView.Listener {}
        )

        binding.errorGroup.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
        binding.weeksNbTextView.visibility = View.VISIBLE
        binding.weeksTextView.visibility = View.VISIBLE
    }

    /**
     * The bitmap is sized to the root view, and the 3D view's pixels are copied into it. The
     * callback runs on the main looper. Sharing starts only when the copy succeeds; any other
     * result does nothing. The finished file arrives later as a CreateFileEventSuccess state.
     */
    private fun captureSurface(action: ShareAction) {
        val bitmap = Bitmap.createBitmap(binding.root.width, binding.root.height, Bitmap.Config.ARGB_8888)
        PixelCopy.request(binding.babyView, bitmap, { result ->
            if (result == PixelCopy.SUCCESS) {
                viewModel.share(bitmap, action)
            }
        }, Handler(mainLooper))
    }

    /**
     * Hidden arrows use INVISIBLE, not GONE, so they keep their space in the layout. The image is
     * shown and set only when imageRes is non-null.
     */
    private fun bindInfo(info: CymeDorUiState.Loading.InfoUIModel) {
        binding.leftButton.visibility = if (info.displayLeftArrow) { View.VISIBLE } else { View.INVISIBLE }
        binding.rightButton.visibility = if (info.displayRightArrow) { View.VISIBLE } else { View.INVISIBLE }
        binding.infoLengthValueTextview.text = info.length
        binding.infoLengthUnitTextview.text = info.lengthUnit
        if (info.imageRes != null) {
            binding.infoLengthImage.visibility = View.VISIBLE
            binding.infoLengthImage.setImageResource(info.imageRes!!)
        }
        binding.infoWeightValueTextview.text = info.weight
        binding.infoWeightUnitTextview.text = info.weightUnit
        // The week is padded to two digits, so week 7 shows "07" and week 12 shows "12".
        binding.weeksNbTextView.setGradientText(String.format("%02d", info.currentWeek), intArrayOf(ContextCompat.getColor(this, ColorResources.gradientStart), ContextCompat.getColor(this, ColorResources.gradientMiddle), ContextCompat.getColor(this, ColorResources.gradientEnd)))
        // Weeks 0 and 1 use the singular label and week 2 onward uses the plural; the label is
        // uppercased.
        binding.weeksTextView.setGradientText((if (info.currentWeek <= 1) getString(ResourceIds.weekSingular) else getString(ResourceIds.weekPlural)).uppercase(), intArrayOf(ContextCompat.getColor(this, ColorResources.gradientStart), ContextCompat.getColor(this, ColorResources.gradientMiddle), ContextCompat.getColor(this, ColorResources.gradientEnd)))
    }

    private fun setupViews() {
        binding.infoButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        binding.infoButton.typeface = ResourcesCompat.getFont(binding.infoButton.context, FontResources.infoButtonFont)
        binding.infoButton.setBackgroundResource(DrawableIds.infoButtonBackground)
        binding.infoButton.setTextColor(Color.WHITE)

        binding.closeButton.setOnClickListener {
            finish()
        }
        // The launcher is registered during onCreate, through setupViews, which is before the
        // activity is started, as registerForActivityResult requires.
        val startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onSettingsResult(result) }
        binding.settingsButton.setOnClickListener {
            CymeDorSettingsActivity.start(this, startForResult, viewModel.getTextureUi())
        }
        binding.shareButton.setOnClickListener {
            OptionSheet.show(this, listOf(
                OptionSheet.OptionItem(
                    icon = "❤️",
                    name = ResourceIds.optionCreatePost,
                    onClick = { captureSurface(ShareAction.CREATE_POST) }
                ),
                OptionSheet.OptionItem(
                    icon = "🔗",
                    name = ResourceIds.optionShare,
                    onClick = { captureSurface(ShareAction.SHARE) }
                )
            ))
        }

        binding.leftButton.setOnClickListener {
            // previousWeek and nextWeek return whether the week moved. The 3D view is notified
            // only when it did, so pressing at either end of the range is ignored.
            val preview = viewModel.previousWeek()
            if (preview) babyView.onWeekChanged()
        }
        binding.rightButton.setOnClickListener {
            val next = viewModel.nextWeek()
            if (next) babyView.onWeekChanged()
        }
        binding.retryButton.setOnClickListener {
            viewModel.refresh()
        }
        binding.infoLengthImage.setOnClickListener {
            // The 3D baby counts completed weeks; baby size takes the week of pregnancy (completed + 1).
            PregnancyBabySizeActivity.start(this, "baby 3d", viewModel.getWeekValue() + 1)
        }
    }

    /**
     * Only RESULT_OK is handled. The returned data is expected to carry TEXTURE_TYPE_EXTRA holding
     * a TextureType.
     */
    private fun onSettingsResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val textureType = result.data?.getSerializableExtra("TEXTURE_TYPE_EXTRA") as TextureType
            viewModel.setTexture(textureType)
        }
    }

    /**
     * The spinner is hidden first, whichever action finished.
     */
    private fun handleAction(action: CymeDorUiState.CreateFileEventSuccess) {
        binding.progressBar.visibility = View.GONE
        when (action.action) {
            ShareAction.SHARE -> {
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "image/*"
                    // The authority is the package name plus ".fileprovider". It must match the
                    // FileProvider declared for the app, or getUriForFile throws.
                    putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(binding.root.context, binding.root.context.packageName + ".fileprovider", action.file))
                    putExtra(Intent.EXTRA_TEXT, binding.root.context.getString(ResourceIds.shareText))
                }
                binding.root.context.startActivity(Intent.createChooser(intent, binding.root.context.getString(ResourceIds.shareChooserTitle)))
            }
            ShareAction.CREATE_POST -> {
                // The post is created from the saved file's absolute path, with default text and
                // the source tag "cymedor".
                CreatePostActivity.startFromImage(this, action.file.absolutePath, getString(ResourceIds.createPostDefaultText), "cymedor")
            }
            else -> {}
        }
    }

    private fun startVibration() {
        // Timings and amplitudes pair up: 50 ms at amplitude 10, 100 ms off, 50 ms at amplitude
        // 30, then 500 ms off. Repeat index 0 loops the full 700 ms pattern until cancel().
        val effect = VibrationEffect.createWaveform(longArrayOf(50, 100, 50, 500), intArrayOf(10, 0, 30, 0), 0)
        vibrator.vibrate(effect)
    }

    private fun stopVibration() {
        vibrator.cancel()
    }

    /**
     * Turns the 3D view toward the POI picked in the dialog.
     */
    override fun onPoiSelected(pointOfInterest: PointOfInterest) {
        babyView.lookAtTarget(pointOfInterest.id)
    }

    /**
     * Closing the dialog returns the view to its default pose.
     */
    override fun onCancel() {
        babyView.animateToDefault()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CrashReporter.logMessage("Baby 3D started")
        // Background music loops at 70% volume and starts at once.
        backgroundMediaPlayer =
            MediaPlayer.create(this, TertiaryResourceIds.backgroundMusic).apply {
                isLooping = true
                setVolume(0.7f, 0.7f)
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build()
                )
                start()
            }
        // The heartbeat is prepared here but started only when the week is advanced, either below
        // or after a model reload.
        heartMediaPlayer =
            MediaPlayer.create(this, TertiaryResourceIds.heartbeat).apply {
                isLooping = true
                setVolume(0.8f, 0.8f)
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build()
                )
            }
        // Status bar icons stay light on a transparent status bar, and the layout draws behind the
        // system bars.
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = false
        windowInsetsController.isAppearanceLightNavigationBars = true
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        // The binding must exist before observeState and setupViews, since both read views through
        // it.
        _binding = CymeDorScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        observeState()
        setupViews()
        if (viewModel.isAdvancedWeek()) {
            heartMediaPlayer.start()
        }
    }

    /**
     * Background music is stopped before release. The heartbeat is stopped only on an advanced
     * week, but it is always released.
     */
    override fun onDestroy() {
        CrashReporter.logMessage("Baby 3D destroyed")
        backgroundMediaPlayer.stop()
        backgroundMediaPlayer.release()
        if (viewModel.isAdvancedWeek()) {
            heartMediaPlayer.stop()
        }
        heartMediaPlayer.release()
        super.onDestroy()
    }

    /**
     * Cancels the vibration loop and pauses the audio while the screen is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        stopVibration()
        backgroundMediaPlayer.pause()
        if (viewModel.isAdvancedWeek()) {
            heartMediaPlayer.pause()
        }
    }

    /**
     * The vibration loop restarts on every resume. Background music is started again even on the
     * first resume, when onCreate has already started it.
     */
    override fun onResume() {
        super.onResume()
        startVibration()
        backgroundMediaPlayer.start()
        if (viewModel.isAdvancedWeek()) {
            heartMediaPlayer.start()
        }
    }
}
