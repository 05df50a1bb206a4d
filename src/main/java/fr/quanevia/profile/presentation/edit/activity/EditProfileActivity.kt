/*
 * Lets the user edit their profile by binding ProfileEditBinding views to state collected from
 * EditProfileViewModel and sending edits back to it. onCreate inflates the binding, wires the
 * listeners, starts collecting the profile and upload flows, and asks the view model to load the
 * profile. Each emitted profile info is rendered into the views and into a new RelativesAdapter. A
 * photo change on a relative goes through the media picker and ends in an upload, whose progress
 * drives a single loading dialog. Birthday and privacy changes reach the view model at once, but
 * the text fields are only sent from onDestroy.
 */
package fr.quanevia.profile.presentation.edit.activity

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.afollestad.materialdialogs.MaterialDialog
import app.binding2.ProfileEditBinding
import app.dialog.ChoiceDesign
import app.dialog.ChoiceDialog
import app.profile.edit.EditProfileViewModel
import app.profile.edit.EditProfileViewModel.EditProfileState.ProfileInfo
import app.profile.edit.EditProfileViewModel.UploadState
import extensions.collectOn
import fr.quanevia.analytics.trackers.ChangeProfilePrivacyTracker
import fr.quanevia.models.Relative
import fr.quanevia.utils.AppInfo
import fr.quanevia.utils.DateUtils
import media.picker.ImagePickerListener
import media.picker.MediaPickerManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.relative.BirthMenu
import app.relative.RelativeActionMenu
import app.relative.RelativeTypeDialog
import profile.relatives.RelativesAdapter
import resources.R
import app.view.applySystemBarColor
import app.view.isDarkTheme
import java.util.Calendar

/**
 * Implements RelativesAdapter.Listener because the adapter built in renderProfile reports add,
 * trying-date and relative clicks back to this activity.
 */
class EditProfileActivity : AppCompatActivity(), RelativesAdapter.Listener {

    private val viewModel: EditProfileViewModel by viewModel()

    private lateinit var binding: ProfileEditBinding
    /**
     * A new instance is created for every rendered profile state, so the field is only initialised
     * once a state with profile info has arrived.
     */
    private lateinit var relativesAdapter: RelativesAdapter

    /**
     * Built while the activity is constructed, with cropping allowed and stickers and videos
     * turned off; a picked image becomes an upload in the view model, and the upload flow then
     * drives the loader.
     */
    private val relativePicker = MediaPickerManager(
            this,
            options = MediaPickerManager.MediaPickerOption(
                canCrop = true,
                canAddPhotoStickers = false,
                canChooseVideo = false,
            ),
            listener = object : ImagePickerListener {

                override fun onImagePicked(
                    imageUri: String?,
                    relative: Any?
                ) {
                    // A null uri uploads nothing. The relative is the object passed to
                    // launchPicker in onRelativeClick, handed back as Any? and cast back to
                    // Relative? here.
                    imageUri?.let {
                        viewModel.uploadPicture(
                            picture = it,
                            relative = (relative as Relative?)
                        )
                    }
                }
            }
        )

    /**
     * Null whenever no upload dialog is shown; showLoader builds it on the first progress update,
     * and success or failure dismiss it and set it back to null so the next upload builds a fresh
     * one.
     */
    private var loadingDialog: MaterialDialog? = null

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, EditProfileActivity::class.java))
        }
    }

    /**
     * Runs for every emitted state that carries profile info and overwrites the views from it.
     * emailInput receives the first name, captionView the email and nameInput the bio, and
     * saveProfile reads them back in the same pairing.
     */
    private fun renderProfile(profileInfo: ProfileInfo) {
        binding.emailInput.setText(profileInfo.firstName)
        binding.emailInput.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Only sets an error for null or empty text; saveProfile still sends whatever the
                // field holds.
                if (s == null || s.isEmpty()) {
                    binding.emailInput.error = getString(R.string.error_invalid_user_first_name)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        })
        binding.captionView.setText(profileInfo.email)
        showBirthday(profileInfo.birthday)
        binding.toggleSwitch.isChecked = profileInfo.isPrivate
        binding.nameInput.setText(profileInfo.bio)
        relativesAdapter = RelativesAdapter(this)
        relativesAdapter.submitRelatives(
            showAddItem = true,
            relatives = profileInfo.relatives,
            showTryingItem = profileInfo.isTrying,
            tryingDate = profileInfo.tryingDate
        )
        binding.itemList.adapter = relativesAdapter
        // The picker opens at the day, month and year of this rendered state, even after a date
        // was picked, until a new state is rendered.
        binding.headerContainer.setOnClickListener {
            showDatePicker(
                day = profileInfo.day,
                month = profileInfo.month,
                year = profileInfo.year
            )
        }
    }

    private fun observeViewModel() {
        // Both collectors run only while the activity is at least STARTED.
        viewModel.profileStateFlow
            .collectOn(this, Lifecycle.State.STARTED) { state ->
                val profileInfo = state.profileInfo
                if(profileInfo != null){
                    renderProfile(profileInfo)
                }
            }
        viewModel.uploadStateFlow
            .collectOn(this, Lifecycle.State.STARTED) { state ->
                when (state) {
                    UploadState.UploadFailure -> {
                        loadingDialog?.dismiss()
                        loadingDialog = null
                        // Resets the view model's upload state once the dialog has been dismissed
                        // and cleared, before the error dialog is shown.
                        viewModel.resetUploadState()
                        val choiceDialog = ChoiceDialog(this)
                        val positiveChoice = ChoiceDialog.Choice(
                            choice = R.string.okay,
                            design = ChoiceDesign.PRIMARY
                        )
                        choiceDialog.showWithTitleResNoDesc(R.string.picture_error, listOf(positiveChoice))
                    }

                    UploadState.UploadIdle -> Unit
                    is UploadState.UploadProgress -> showLoader(R.string.picture_loading, state.progress)
                    is UploadState.UploadSuccess -> {
                        loadingDialog?.dismiss()
                        loadingDialog = null
                        viewModel.resetUploadState()
                    }
                }
            }
        viewModel.loadProfile()
    }

    /**
     * A null value clears the text and hides avatarIcon, whose click clears the birthday. Values
     * from the date picker arrive here in seconds.
     */
    private fun showBirthday(value: Long?) {
        binding.titleView.text = value?.let { DateUtils.formatDate(this, it) }
        binding.avatarIcon.visibility = if (value == null) View.GONE else View.VISIBLE
    }

    private fun showDatePicker(day: Int, month: Int, year: Int) {
        val datePickerDialog = DatePickerDialog(this, { _, year_, month_, day_ ->
            val cal = Calendar.getInstance()
            // Zeroing first means the fields that set(year, month, day) leaves alone take their
            // epoch values in the default time zone instead of the current time, so the same date
            // always gives the same millis.
            cal.timeInMillis = 0
            cal.set(year_, month_, day_)
            val dateInMillis = cal.timeInMillis
            viewModel.updateBirthday(dateInMillis)
            // The view model receives milliseconds but showBirthday receives seconds, so
            // 1,579,046,400,000 ms is displayed from 1,579,046,400.
            showBirthday(dateInMillis / 1000)
        }, year, month, day)

        datePickerDialog.show()
    }

    private fun showLoader(messageId: Int, percentage: Int? = null) {
        // Only the first call builds and shows the dialog with a determinate 0–100 bar, so
        // messageId matters only then and later calls just move the bar. A null percentage leaves
        // the bar where it is.
        if (loadingDialog == null) {
            loadingDialog = MaterialDialog.Builder(this)
                .progress(false, 100)
                .content(messageId)
                .build()
            loadingDialog?.show()
        }
        percentage?.let {  loadingDialog?.setProgress(it) }
    }

    private fun saveProfile() {
        val bio = binding.nameInput.text.toString()
        val firstName = binding.emailInput.text.toString()
        viewModel.updateProfile(bio, firstName)
    }

    private fun resetBirthday() {
        // Hides the date right away instead of waiting for a new state from the view model.
        viewModel.clearUser()
        showBirthday(null)
    }

    private fun setupListeners() {
        binding.avatarImage.setOnClickListener { onBackPressed() }
        AppInfo.setupHideKeyboardOnTouch(this, binding.bottomContainer)
        // CompoundButton calls this whenever the checked state changes, including when
        // renderProfile sets isChecked. A rendered value that differs from the switch therefore
        // also reaches the tracker and updatePrivacy.
        binding.toggleSwitch.setOnCheckedChangeListener { _, _ ->
            val value = binding.toggleSwitch.isChecked
            ChangeProfilePrivacyTracker(value)
            viewModel.updatePrivacy(value)
        }
        binding.avatarIcon.setOnClickListener {
            resetBirthday()
        }
    }

    override fun onAddClick() {
        RelativeTypeDialog(
            context = this,
            relatives = viewModel.getRelatives(),
            isTrying = viewModel.user.isTrying == true
        ).show()
    }

    override fun onTryingDateClick(periodStartDate: Long) {
        BirthMenu.show(this, periodStartDate, object : BirthMenu.BirthMenuListener {
            override fun onWave() {
                viewModel.resetPregnancyStage()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated first because setupListeners and the collectors use the binding;
        // observeViewModel comes last so views and listeners exist before any state is rendered.
        binding = ProfileEditBinding.inflate(layoutInflater)
        window?.applySystemBarColor(R.color.system_bar, !this.isDarkTheme())
        setContentView(binding.root)
        setupListeners()
        observeViewModel()
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, while the binding can still be read. It happens on every
        // destroy, including recreation after a configuration change.
        saveProfile()
        super.onDestroy()
    }

    override fun onRelativeClick(relative: Relative) {
        RelativeActionMenu.show(
            activity = this,
            relative = relative,
            listener = object : RelativeActionMenu.RelativeActionListener {

                override fun onWave(relative: Relative) {
                    viewModel.addRelative(relative)
                }

                override fun onPhotoChange(relative: Relative) {
                    // Passing the relative into the picker makes it come back with the picked
                    // image, so the upload is tied to this relative.
                    relativePicker.launchPicker(this@EditProfileActivity, relative)
                }
            }
        )
    }
}
