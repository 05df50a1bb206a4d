/*
 * Lets the user compose a post with text, hashtags and at most one attachment (picture, video,
 * recorded audio or a survey), and redraws the screen from a view model state flow collected while
 * started. User actions call CreatePostViewModel setters, and each new state goes through
 * onStateChanged to redraw the attachments, the target and the send button. Sending is a chain of
 * two result launchers: submit opens a maternity stage chooser, its OK result stores stages and
 * opens a topic chooser, and that OK result submits and closes. Recording needs the RECORD_AUDIO
 * grant and pairs a MediaRecorder writing a cache file with a Timer that updates time and
 * waveform.
 */
package fr.quanevia.post.presentation.create.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.content.res.Resources
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View.GONE
import android.view.View.VISIBLE

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

import databinding.ActivityCreatePostBinding

import app.options.OptionSheet

import app.extensions.DateFormatter
import app.extensions.HashtagLinker.colorHashtags
import app.extensions.loadImage
import app.view.applySystemBarColor
import app.view.isDarkTheme
import extensions.collectWithLifecycle
import extensions.loadRoundedImage

import fr.quanevia.analytics.trackers.CreatePostHashtagClickTracker
import fr.quanevia.analytics.trackers.CreatePostStartTracker
import fr.quanevia.audio.presentation.manager.AudioPlayerManager
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.models.Club
import fr.quanevia.models.SimpleClub
import fr.quanevia.models.items.Topic
import fr.quanevia.post.domain.model.PostType
import fr.quanevia.post.presentation.create.fragment.TargetChooserBottomDialog
import fr.quanevia.utils.AppInfo

import fr.quanevia.log.Logger

import media.picker.ImagePickerListener
import media.picker.MediaPickerManager

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.parceler.Parcels

import res.R

import targetchooser.TargetChooserListener


import createpost.topicsearch.CreatePostViewModel

import ui.hideKeyboard
import ui.showKeyboard
import views.SurveyViewListener
import views.defaultWaveform
import wm.ErrorSnackbar

import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

/**
 * Implements the target chooser and image picker listener callbacks, so the bottom dialog and
 * MediaPickerManager report choices back through the overrides near the end of the class.
 */
class CreatePostActivity : AppCompatActivity(), TargetChooserListener, ImagePickerListener {

    /**
     * One normalized amplitude per timer tick of the current recording; it is handed to the view
     * model as the waveform when recording stops, and replaced with an empty list when recording
     * is cancelled.
     */
    private var waveformSamples = mutableListOf<Float>()

    private lateinit var binding: ActivityCreatePostBinding
    private lateinit var mediaPickerManager: MediaPickerManager

    /**
     * Non-null only between a successful prepare/start in startRecording and stopRecording,
     * cancelAudioRecording or onStop, which all release it and set it back to null.
     */
    private var mediaRecorder: MediaRecorder? = null
    /**
     * Path of the last recording file under the external cache directory; it is kept after
     * stopping so renderAttachments can bind it, and it is deleted on cancel or when the screen is
     * closed without posting.
     */
    private var audioFilePath: String? = null
    /**
     * Wall-clock start of the recording in milliseconds; elapsed time is derived from it by the
     * timer and the stop button, which fall back to 0 while it is null.
     */
    private var recordStartTime: Long? = null
    private var timer: Timer? = null

    /**
     * Koin creates the view model lazily on first access and passes it parameters read from the
     * launch intent, so the companion starters' extra keys must match the keys read here; the club
     * extra is Parceler-wrapped and is unwrapped before use.
     */
    private val viewModel: CreatePostViewModel by viewModel {
        val club = Parcels.unwrap<SimpleClub>(intent.getParcelableExtra("club"))
        parametersOf(
            CreatePostViewModel.CreatePostParams(
                intent.getBooleanExtra("is_gallery", false),
                intent.getParcelableExtra<Topic>("topic"),
                intent.getStringExtra("message"),
                intent.getStringExtra("imageUrl"),
                // a video that still needs cropping goes through the media picker first (see onCreate)
                if (!intent.getBooleanExtra("needCropVideo", false)) intent.getStringExtra("video_uri") else null,
                intent.getStringArrayListExtra("survey_list"),
                club,
                parentId = intent.getStringExtra("parent_id"),
                parentType = intent.getStringExtra("parent_type")
            )
        )
    }

    /**
     * Last step of the send chain, launched from onMaternityStagesResult; its result is handled by
     * onTopicsResult.
     */
    private val topicChooserLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onTopicsResult(it) }

    /**
     * First step of the send chain, launched by the submit button; its result is handled by
     * onMaternityStagesResult.
     */
    private val maternityStageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onMaternityStagesResult(it) }

    /**
     * Enables the submit button from the current inputs; it runs after every state change, text
     * edit and survey edit so the button always matches what is on screen.
     */
    private fun updateSendState() {
        var isValid = true

        binding.apply {
            // While an audio attachment is shown, the post counts as valid whatever the text or
            // survey hold.
            if (createPostAudioView.visibility != VISIBLE) {
                val message = createPostMessage.text.toString()

                val survey = createPostSurveyView.getSurvey()
                // A survey needs a message and at least two options; for example, options ["Yes"]
                // with message "Poll" disables sending, while ["Yes", "No"] with "Poll" passes
                // this check.
                if (survey != null && (message.isEmpty() || survey.size < 2))
                    isValid = false

                // With no survey, a blank text is only accepted when a picture or video is
                // attached; "   " alone disables sending.
                if (message.isBlank()) {
                    if (!viewModel.hasPicture() && !viewModel.hasVideo())
                        isValid = false
                }
            }

            submitButton.isEnabled = isValid
        }
    }

    /**
     * Routes through onBackPressed so discarding gets the same confirmation sheet as the back
     * button when there is content to lose.
     */
    private fun discardPost() {
        setResult(RESULT_CANCELED, Intent())
        onBackPressed()
    }

    /**
     * Undoes a recording in progress or already recorded: stops the timer, restores the normal
     * action bar, clears the audio in the view model and deletes the file.
     */
    private fun cancelAudioRecording() {
        cancelRecordingTimer()
        binding.createPostAudioView.releasePlayer()
        binding.apply {
            createPostKeyboardActionLayout.visibility = VISIBLE
            createPostKeyboardActionAudioLayout.visibility = GONE
        }
        viewModel.setAudio(null)

        audioFilePath?.let { File(it).delete() }
        // MediaRecorder.stop() throws a RuntimeException when no valid data has been recorded yet,
        // for example right after start, so the failure is only logged and release() still runs.
        mediaRecorder?.run {
            try {
                stop()
            } catch (e: RuntimeException) {
                Logger.exception("audio stop() failed")
            }
            release()
        }
        mediaRecorder = null
        waveformSamples = mutableListOf()
    }

    /**
     * Shows at most one attachment, chosen in the order picture, then video, then audio; any
     * attachment disables the media, record and survey buttons so a second one cannot be added.
     */
    private fun renderAttachments(viewState: CreatePostViewModel.PostView) {
        // The sensitive switch state is restored from the view model on every render, so the
        // switch and viewState.blurContent stay in step.
        binding.sensitiveSwitch.setIsChecked(viewState.blurContent)

        val pictureUri = viewState.pictureUri
        val videoUri = viewState.videoUri
        val audioUri = viewState.audioUri

        // The empty branch re-enables all three attachment buttons, which is how clearing media
        // through viewModel.reset() gives them back.
        if (pictureUri.isNullOrEmpty() && videoUri.isNullOrEmpty() && audioUri.isNullOrEmpty()) {
            binding.apply {
                createPostPictureLayout.visibility = GONE
                createPostVideoLayout.visibility = GONE
                createPostAudioView.visibility = GONE

                createPostMediaPick.isEnabled = true
                createPostRecord.isEnabled = true
                createPostSurveyButton.isEnabled = true
            }
        } else {
            binding.apply {
                createPostMediaPick.isEnabled = false
                createPostRecord.isEnabled = false
                createPostSurveyButton.isEnabled = false
            }
            if (!pictureUri.isNullOrEmpty()) {
                setSensitiveLabel(isPhoto = true, isVideo = false)
                binding.apply {
                    createPostVideoLayout.visibility = GONE
                    createPostAudioView.visibility = GONE
                    createPostPictureLayout.visibility = VISIBLE
                }
                binding.createPostPicture.loadImage(viewState.pictureUri)
            } else if (!videoUri.isNullOrEmpty()) {
                setSensitiveLabel(isPhoto = false, isVideo = true)
                binding.apply {
                    createPostPictureLayout.visibility = GONE
                    createPostAudioView.visibility = GONE
                    createPostVideoLayout.visibility = VISIBLE
                    // The player is set up again on each render that carries a video, before the
                    // URI is played.
                    videoPlayer.initPlayer()
                    videoPlayer.playUri(viewState.videoUri!!)
                }
            } else if(!audioUri.isNullOrEmpty()) {
                binding.apply {
                    createPostAudioView.visibility = VISIBLE
                    createPostPictureLayout.visibility = GONE
                    createPostVideoLayout.visibility = GONE
                }
                // The audio card is built from the local file path rather than from
                // viewState.audioUri, with the user's name and picture from the view model and a
                // default waveform when the state has none; its callback cancels the recording,
                // which clears the audio state.
                binding.createPostAudioView.bindAudio(
                    AudioPlayerManager.Audio(
                        audioFilePath ?: "",
                        Uri.fromFile(File(audioFilePath!!)).toString(),
                        viewModel.user?.userName ?: "",
                        null,
                        viewModel.user?.picture,
                        viewState.audioWaveform ?: defaultWaveform(),
                        null,
                        viewState.audioDuration,
                        null
                    )
                ) { cancelAudioRecording() }
            }
        }
    }

    /**
     * Shows the sensitive-content switch with a label that matches the attachment;
     * renderAttachments only calls it for pictures and videos, so audio leaves the switch as it
     * was.
     */
    private fun setSensitiveLabel(isPhoto: Boolean, isVideo: Boolean) {
        binding.sensitiveSwitch.apply {
            visibility = VISIBLE
            when {
                isPhoto -> setLabel(getString(R.string.sensitive_label_photo))
                isVideo -> setLabel(getString(R.string.sensitive_label_video))
                else -> setLabel(null)
            }
        }
    }

    /**
     * Puts the survey editor in place and disables the other attachment buttons; each call resets
     * the editor first, so the items passed in replace whatever was being edited.
     */
    private fun showSurvey(surveyItems: List<String>) {
        // Reset

        binding.createPostSurveyView.reset()
        binding.apply {
            createPostMediaPick.isEnabled = false
            createPostRecord.isEnabled = false
            createPostSurveyButton.isEnabled = false
        }

        updateSendState()

        // The survey button passes an empty list, which shows a blank editor without moving focus;
        // a prefilled list from the launch intent fills the options and focuses the message.
        if (surveyItems.isNotEmpty()) {
            binding.createPostSurveyView.setSurveyItems(surveyItems)
            binding.createPostMessage.requestFocus()
        }
    }

    /**
     * Icon and text each prefer a resource id over a loaded value: an icon resource beats
     * targetIconUrl, and targetTextResource beats targetText; when neither is set, the view is
     * cleared.
     */
    private fun renderTarget(viewState: CreatePostViewModel.PostView) {
        viewState.targetIcon?.let { targetIcon ->
            binding.createPostTargetImage.setImageResource(targetIcon)
        } ?: run {
            if (viewState.targetIconUrl != null)
                // The rounding value is 6dp converted to pixels with the system display metrics;
                // on a screen with density 3.0 that is 18 px.
                binding.createPostTargetImage.loadRoundedImage(
                    viewState.targetIconUrl,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt()
                )
            else
                binding.createPostTargetImage.setImageDrawable(null)
        }

        viewState.targetTextResource?.let { targetText ->
            binding.createPostTargetText.setText(targetText)
        } ?: run {
            if (viewState.targetText != null)
                binding.createPostTargetText.text = viewState.targetText
            else
                binding.createPostTargetText.text = null
        }
    }

    /**
     * Single entry point for each state emission; any non-null surveyList re-runs showSurvey, and
     * the send state is recomputed last so it sees the views as rendered.
     */
    private fun onStateChanged(viewState: CreatePostViewModel.PostView) {
        renderAttachments(viewState)
        renderTarget(viewState)
        viewState.surveyList?.let { showSurvey(it) }
        updateSendState()
    }

    /**
     * Closes with the app's close animation, used both after submitting and after discarding.
     */
    private fun closeActivity() {
        finish()
        overridePendingTransition(R.anim.close_enter, R.anim.close_exit)
    }

    /**
     * Wires every control once in onCreate; the prefilled message is taken from consumeMessage so
     * it is applied only at setup.
     */
    private fun setupViews() {
        binding.createPostMessage.setText(viewModel.consumeMessage())
        binding.createPostTargetLayout.setOnClickListener { openTargetChooser() }
        binding.createPostMediaPick.setOnClickListener { openMediaPicker() }
        binding.createPostRecord.setOnClickListener { onRecordClicked() }
        binding.createPostCancelRecord.setOnClickListener { cancelAudioRecording() }
        // The duration passed here is measured from recordStartTime with the same wall clock used
        // when recording began.
        binding.createPostStopRecord.setOnClickListener {
            stopRecording(Calendar.getInstance().timeInMillis - (recordStartTime ?: 0L))
        }
        binding.createPostHashtag.setOnClickListener {
            CreatePostHashtagClickTracker()
            // A space is only inserted when the text is non-empty and does not already end in one:
            // "hello" becomes "hello #", "hello " becomes "hello #", and empty text becomes "#".
            val needsSpace = !binding.createPostMessage.text.isNullOrEmpty() &&
                binding.createPostMessage.text?.endsWith(" ") == false
            binding.createPostMessage.append((if (needsSpace) " " else "") + "#")
        }
        // Hiding the sensitive switch here is needed because renderAttachments never hides it; the
        // video button also releases the player before the state is reset.
        binding.createPostClearMediaButton.setOnClickListener {
            binding.sensitiveSwitch.visibility = GONE
            viewModel.reset()
        }
        binding.createPostClearVideo.setOnClickListener {
            binding.sensitiveSwitch.visibility = GONE
            binding.videoPlayer.release()
            viewModel.reset()
        }
        // Starts the send chain; nothing is submitted until both choosers return RESULT_OK.
        binding.submitButton.setOnClickListener { openMaternityStageChooser() }
        binding.createPostClose.setOnClickListener { discardPost() }
        binding.sensitiveSwitch.setOnCheckedChangeListener { _, isChecked -> viewModel.setBlurContent(isChecked) }

        binding.createPostMessage.requestFocus()
        binding.createPostMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Recolors hashtags in place after each edit and then re-validates sending.
            override fun afterTextChanged(s: Editable) {
                binding.createPostMessage.colorHashtags()
                updateSendState()
            }
        })
        binding.createPostSurveyView.setListener(object : SurveyViewListener {
            override fun onSurveyChanged() {
                updateSendState()
            }

            // Deleting the survey frees the attachment slot, so the three attachment buttons are
            // enabled again.
            override fun onSurveyDeleted() {
                binding.apply {
                    createPostMediaPick.isEnabled = true
                    createPostRecord.isEnabled = true
                    createPostSurveyButton.isEnabled = true
                }
                updateSendState()
            }

            override fun onSurveyEditingDone() {
                binding.root.requestFocus()
            }
        })
        binding.createPostSurveyButton.setOnClickListener { showSurvey(emptyList()) }
        // Puts the mic view in recording mode up front; it is only visible inside the audio action
        // layout that startRecording shows.
        binding.createPostMicImage.setRecording(true)
        binding.createPostMicImage.setWaveColor("#FF8596")

        binding.createPostMessage.showKeyboard()
    }

    /**
     * Collects the view model state only while the activity is at least STARTED, so no rendering
     * happens while it is stopped.
     */
    private fun observeState() {
        viewModel.postView.collectWithLifecycle(this, Lifecycle.State.STARTED) {
            onStateChanged(it)
        }
    }

    /**
     * Recording never starts directly: it starts only once onRequestPermissionsResult sees the
     * grant for request code 200.
     */
    private fun onRecordClicked() {
        requestRecordAudioPermission()
    }

    private fun openMediaPicker() {
        binding.createPostMessage.hideKeyboard()
        mediaPickerManager.launchPicker(this)
    }

    private fun requestRecordAudioPermission() {
        ActivityCompat.requestPermissions(this, arrayOf<String>(Manifest.permission.RECORD_AUDIO), 200)
    }

    /**
     * Reads the text, the survey and the sensitive switch straight from the views, hands them with
     * the chosen topics to the view model, then locks the inputs and closes.
     */
    private fun submitPost(topics: List<Topic>?) {
        val message = binding.createPostMessage.text.toString()
        val survey: List<String>? = binding.createPostSurveyView.getSurvey()
        viewModel.submitPost(
            message,
            survey,
            topics,
            binding.sensitiveSwitch.isChecked()
        )

        setInputsLocked(true)

        closeActivity()
    }

    /**
     * Unlocking keeps the attachment rules: record is blocked by a picture or survey, media pick
     * by a survey or audio, and the survey button by a picture or audio.
     */
    private fun setInputsLocked(locked: Boolean) {
        binding.apply {
            submitButton.isEnabled = !locked
            createPostMessage.isEnabled = !locked
            createPostHashtag.isEnabled = !locked
            createPostRecord.isEnabled = !locked &&
                createPostPictureLayout.visibility != VISIBLE &&
                createPostSurveyView.visibility != VISIBLE
            createPostMediaPick.isEnabled = !locked &&
                createPostSurveyView.visibility != VISIBLE &&
                createPostAudioView.visibility != VISIBLE
            createPostSurveyButton.isEnabled = !locked && createPostPictureLayout.visibility != VISIBLE && createPostAudioView.visibility != VISIBLE
            createPostClearMediaButton.isEnabled = !locked
            createPostClearVideo.isEnabled = !locked
        }
    }

    /**
     * The chooser is started with the launcher so its result comes back to
     * onMaternityStagesResult.
     */
    private fun openMaternityStageChooser() {
        CreatePostMaternityStageChooserActivity.start(this, maternityStageLauncher)
    }

    /**
     * Passes the current target, club and text to the bottom dialog; a choice comes back through
     * onTargetPicked or onClubPicked.
     */
    private fun openTargetChooser() {
        TargetChooserBottomDialog.show(
            viewModel.target,
            viewModel.club,
            binding.createPostMessage.text.toString(),
            supportFragmentManager
        )
    }

    /**
     * Swaps the action bar for the recording layout and starts the timer before the recorder is
     * prepared, so a prepare failure is undone by cancelAudioRecording.
     */
    private fun startRecording() {
        binding.apply {
            createPostKeyboardActionLayout.visibility = GONE
            createPostKeyboardActionAudioLayout.visibility = VISIBLE
            createPostRecordTime.text = "00:00"
        }

        startRecordingTimer()

        // From Android 12 (API 31) MediaRecorder takes a Context; the no-argument constructor is
        // used on older versions.
        val recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(this)
        } else {
            MediaRecorder()
        }

        // MediaRecorder needs the audio source and output format set before the encoder and output
        // file; the sampling rate here is in Hz.
        with(recorder) {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncodingBitRate(705600)
            setAudioSamplingRate(44100)
        }

        recordStartTime = System.currentTimeMillis()

        audioFilePath =
            "${externalCacheDir?.absolutePath}/audiorecord${System.currentTimeMillis()}.m4a"
        // The file is named with the current time in milliseconds, so each recording gets a new
        // file in the cache directory.
        File(audioFilePath!!).createNewFile()

        recorder.apply {
            setOutputFile(audioFilePath)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)

            // On a failed prepare the recorder is released here, because mediaRecorder is not
            // assigned yet and cancelAudioRecording would not reach it.
            try {
                prepare()
            } catch (e: IOException) {
                Logger.exception("audio prepare() failed")
                release()
                cancelAudioRecording()
                return
            }

            start()
        }
        // Assigned only after start() succeeds, so the timer reads amplitudes only from a running
        // recorder.
        mediaRecorder = recorder
    }

    /**
     * The task first runs after 500 ms and then every 100 ms; TimerTask runs on a background
     * thread, so all view and recorder access is posted to the UI thread.
     */
    private fun startRecordingTimer() {
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    runOnUiThread {
                        val elapsed = Calendar.getInstance().timeInMillis - (recordStartTime ?: 0L)
                        // recordings are stopped automatically after 15 minutes
                        if (elapsed >= 900000L)
                            stopRecording(elapsed)

                        binding.createPostRecordTime.text = DateFormatter.formatMinutesSeconds(elapsed)

                        // maxAmplitude is scaled by 32767 and clamped, so 16383 gives about 0.5;
                        // the view gets only the last 300 samples, which at one sample per 100 ms
                        // covers about 30 seconds.
                        val amplitude = ((mediaRecorder?.maxAmplitude ?: 0) / 32767f).coerceIn(0f, 1f)
                        waveformSamples.add(amplitude)
                        binding.createPostMicImage.setWaveformData(waveformSamples.takeLast(300))
                    }
                }
            }, 500, 100)
        }
    }

    /**
     * Cancelling stops future ticks; clearing the field lets a later recording create a new Timer.
     */
    private fun cancelRecordingTimer() {
        timer?.let {
            it.cancel()
        }
        timer = null
    }

    /**
     * On OK the selected topics are read from the "TopicsSelected" extra and the post is
     * submitted; any other result reopens the maternity stage chooser instead of sending.
     */
    private fun onTopicsResult(result: ActivityResult) {
        val topics = if (result.resultCode == RESULT_OK) {
            result.data?.getParcelableArrayExtra("TopicsSelected")?.map { it as Topic }
        } else {
            openMaternityStageChooser()
            return
        }

        submitPost(topics)
    }

    /**
     * On OK the chosen stages are stored in the view model before the topic chooser opens; the
     * topic chooser gets the current text, whether the target is PostType.COMMUNITY and the view
     * model's topic.
     */
    private fun onMaternityStagesResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val maternityStages = result.data?.getParcelableArrayExtra("StageSelected")
                ?.map { it as MaternityStageEntity }
                ?.toTypedArray()
            viewModel.setStages(maternityStages)

            CreatePostTopicChooserActivity.start(
                this,
                binding.createPostMessage.text.toString(),
                viewModel.target == PostType.COMMUNITY,
                viewModel.topic,
                topicChooserLauncher
            )
        }
    }

    /**
     * Ends a recording normally: the timer stops, the normal action bar returns, the recorder is
     * stopped and released, and the file path, duration and collected samples go to the view
     * model.
     */
    private fun stopRecording(audioDuration: Long) {
        cancelRecordingTimer()

        binding.apply {
            createPostKeyboardActionLayout.visibility = VISIBLE
            createPostKeyboardActionAudioLayout.visibility = GONE
        }

        mediaRecorder?.run {
            stop()
            release()
        }
        mediaRecorder = null

        viewModel.setAudio(audioFilePath, audioDuration, waveformSamples)
    }

    /**
     * Picking a target clears the club, and picking a club (onClubSelected) clears the target, so
     * only one is set at a time.
     */
    private fun onTargetSelected(target: PostType) {
        viewModel.setTargetAndClub(target, null)
    }

    private fun onVideoSelected(path: String?) {
        viewModel.setVideoUri(path)
    }

    private fun onClubSelected(club: SimpleClub) {
        viewModel.setTargetAndClub(null, club)
    }

    private fun showError() {
        ErrorSnackbar(binding.root, R.string.service_error_message, true)
    }

    /**
     * Asks for confirmation when there is a video, picture, text or survey; otherwise it deletes
     * any audio file and closes at once.
     */
    override fun onBackPressed() {
        if (viewModel.hasVideo() || viewModel.hasPicture() || !binding.createPostMessage.text.isNullOrEmpty() || !binding.createPostSurveyView.getSurvey().isNullOrEmpty()) {
            OptionSheet.show(
                this,
                listOf(
                    OptionSheet.OptionItem(
                        "\uD83D\uDDD1",
                        R.string.action_neverMind,
                        R.color.colorPrimary,
                        onClick = {
                            audioFilePath?.let { File(it).delete() }
                            closeActivity()
                        }
                    ),
                    OptionSheet.OptionItem("✅", R.string.common_keepWriting, onClick = {})
                )
            )
        } else {
            audioFilePath?.let { File(it).delete() }
            closeActivity()
        }
    }

    /**
     * viewModel is first read while building the picker options, which creates it from the intent
     * extras; setContentView has to run before setupViews and observeState touch the binding
     * views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreatePostBinding.inflate(layoutInflater)

        window?.let {
            it.applySystemBarColor(R.color.white, !isDarkTheme())
        }

        // The picker offers video only when the view model reports isCountryCodeAvailable, and it
        // reports back to this activity as the listener.
        mediaPickerManager = MediaPickerManager(
            this,
            MediaPickerManager.MediaPickerOption(canCrop = false, canAddPhotoStickers = true, canChooseVideo = viewModel.isCountryCodeAvailable),
            this
        )

        setContentView(binding.root)

        setupViews()
        observeState()

        val needCropVideo = intent.getBooleanExtra("needCropVideo", false)
        // The view model parameters leave the video out when needCropVideo is set, so the URI is
        // given to the media picker here instead.
        if (needCropVideo) {
            val videoUris = intent.getStringExtra("video_uri")
            videoUris?.let { mediaPickerManager.loadImage(this, it) }
        }
    }

    /**
     * Hides the keyboard and releases the audio player before the activity is torn down.
     */
    override fun onDestroy() {
        binding.createPostMessage.hideKeyboard()
        AppInfo.hideKeyboard(this)
        binding.createPostAudioView.releasePlayer()

        super.onDestroy()
    }

    override fun onPermissionDenied() {
        showError()
    }

    /**
     * If the target chooser closes with neither target nor club set, the inputs are unlocked;
     * focus then returns to the message.
     */
    override fun onDismiss() {
        if (viewModel.target == null && viewModel.club == null)
            setInputsLocked(false)
        binding.createPostMessage.requestFocus()
    }

    /**
     * Playback is stopped here and the player is set up again in onResume, which plays only when a
     * video is attached.
     */
    override fun onPause() {
        super.onPause()
        binding.videoPlayer.stopPlayback()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 200 from requestRecordAudioPermission is handled, and only the first
        // result is checked, because that request asks for one permission.
        when (requestCode) {
            200 ->
                if (grantResults.isNotEmpty() && grantResults[0] == PERMISSION_GRANTED)
                    startRecording()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.videoPlayer.initPlayer()
        if (viewModel.hasVideo())
            binding.videoPlayer.play()
    }

    /**
     * Stops the timer and releases the recorder without calling stop(); the file path stays, so
     * the onBackPressed paths can still delete it.
     */
    override fun onStop() {
        cancelRecordingTimer()
        mediaRecorder?.release()
        mediaRecorder = null

        super.onStop()
    }

    override fun onVideoPicked(uri: String?, extra: Any?) = onVideoSelected(uri)

    override fun onTargetPicked(target: PostType) = onTargetSelected(target)

    override fun onClubPicked(club: SimpleClub) = onClubSelected(club)

    override fun onImagePicked(imageUri: String?, extra: Any?) {
        viewModel.setPictureUri(imageUri)
    }

    companion object {
        /**
         * Every starter builds on this bare intent; the extras each one adds are the keys read by
         * the viewModel parameters.
         */
        private fun createIntent(context: Context) = Intent(context, CreatePostActivity::class.java)

        /**
         * Each starter fires a CreatePostStartTracker; the Context-based starters open without a
         * custom transition, while the FragmentActivity ones apply the open animation.
         */
        fun startFromMessage(context: Context, message: String, tracker: String, sourceId: String?) {
            val intent = createIntent(context)
            intent.putExtra("message", message)
            CreatePostStartTracker(tracker, sourceId)
            context.startActivity(intent)
        }

        fun startWithClub(activity: FragmentActivity, club: Club) {
            val intent = createIntent(activity)
            // The club is wrapped with Parceler as a SimpleClub, matching the Parcels.unwrap call
            // in the viewModel parameters.
            intent.putExtra("club", Parcels.wrap(club.toSimpleClub()))
            CreatePostStartTracker("group")
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.open_enter, R.anim.open_exit)
        }

        fun startWithParent(activity: FragmentActivity, parentId: String, parentType: String, tracker: String) {
            val intent = createIntent(activity)
            intent.putExtra("parent_id", parentId)
            intent.putExtra("parent_type", parentType)
            CreatePostStartTracker(tracker)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.open_enter, R.anim.open_exit)
        }

        fun startFromSource(activity: FragmentActivity, source: String) {
            val intent = createIntent(activity)
            CreatePostStartTracker(source)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.open_enter, R.anim.open_exit)
        }

        fun startWithTopic(activity: FragmentActivity, topic: Topic) {
            val intent = createIntent(activity)
            // The explicit Parcelable cast picks the putExtra overload that the viewModel's
            // getParcelableExtra<Topic> reads back.
            intent.putExtra("topic", topic as Parcelable)
            CreatePostStartTracker("topic")
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.open_enter, R.anim.open_exit)
        }

        fun startFromImage(
            context: Context,
            imageUrl: String,
            message: String? = null,
            tracker: String,
            sourceId: String? = null
        ) {
            val intent = createIntent(context)
            intent.putExtra("imageUrl", imageUrl)
            intent.putExtra("message", message)
            CreatePostStartTracker(tracker, sourceId)
            context.startActivity(intent)
        }

        /**
         * With needCropVideo true the viewModel parameters skip the video and onCreate sends it
         * through the media picker instead.
         */
        fun startWithVideo(activity: FragmentActivity, videoPath: String, needCropVideo: Boolean, tracker: String) {
            val intent = createIntent(activity)
            intent.putExtra("video_uri", videoPath)
            intent.putExtra("needCropVideo", needCropVideo)
            CreatePostStartTracker(tracker)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.open_enter, R.anim.open_exit)
        }

        fun startWithSurvey(activity: FragmentActivity, message: String, surveyList: ArrayList<String>, tracker: String) {
            val intent = createIntent(activity)
            intent.putExtra("survey_list", surveyList)
            intent.putExtra("message", message)
            CreatePostStartTracker(tracker)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.open_enter, R.anim.open_exit)
        }

        /**
         * The shared MIME type picks the extra: a type containing "image" sets imageUrl, a type
         * containing "video" sets video_uri and forces needCropVideo; any other type passes only
         * EXTRA_TEXT as the message.
         */
        fun startFromShareIntent(context: Context, intent: Intent, tracker: String) {
            val i = createIntent(context)
            val shareUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            val videoOrPhoto = shareUri?.toString()

            if (intent.type?.contains("image") == true) {
                i.putExtra("imageUrl", videoOrPhoto)
            } else if (intent.type?.contains("video") == true) {
                i.putExtra("video_uri", videoOrPhoto)
                i.putExtra("needCropVideo", true)
            }

            i.putExtra("message", intent.getStringExtra(Intent.EXTRA_TEXT))
            CreatePostStartTracker(tracker)
            context.startActivity(i)
        }

    }
}
