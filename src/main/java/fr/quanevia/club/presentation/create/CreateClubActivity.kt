/*
 * Creates a new club, or edits one passed in the intent, using a name field, a privacy toggle and
 * a picked picture. ClubCreateViewModel holds the club. onCreate gives it the intent's club before
 * the views are filled from getClub, and saving goes through saveClub. Its uiState stream drives a
 * progress dialog, error popups, an error on the name field, or, on success, a result intent
 * followed by finish. The watcher that clears the name error is attached only between onResume and
 * onPause.
 */
package fr.quanevia.club.presentation.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle.State as LifecycleState
import app.binding2.ScreenSettingsBinding
import extensions.collectOn
import app.resources.ColorResources
import app.resources.ResourceIds
import app.ui.widget.ErrorPopupWindow
import app.view.applySystemBarColor
import app.view.isDarkTheme
import com.bumptech.glide.load.engine.DiskCacheStrategy
import fr.quanevia.feed.presentation.club.ui.GroupActivity
import fr.quanevia.models.Club
import fr.quanevia.utils.AppInfo
import image.ImageLoader
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import media.picker.ImagePickerListener
import media.picker.MediaPickerManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.parceler.Parcels

class CreateClubActivity : AppCompatActivity() {

    /**
     * Set in onCreate; reading it any earlier throws.
     */
    lateinit var binding: ScreenSettingsBinding

    private val viewModel by viewModel<ClubCreateViewModel>()
    /**
     * Built with this activity and limited to photos, without cropping or stickers. A picked image
     * is shown only when updatePicture in the view model returns true.
     */
    private val imagePicker =
        MediaPickerManager(
            this,
            MediaPickerManager.MediaPickerOption(
                canCrop = false,
                canAddPhotoStickers = false,
                canChooseVideo = false
            ),
            object : ImagePickerListener {
                override fun onImagePicked(imageUri: String?, extra: Any?) {
                    if (viewModel.updatePicture(imageUri)) {
                        loadPicture(imageUri)
                    }
                }
            }
        )

    private var progressDialog: MaterialDialog? = null

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, CreateClubActivity::class.java)
            // With isEditing false, success opens the new club's feed and the button keeps its
            // layout label.
            intent.putExtra("isEditing", false)
            context.startActivity(intent)
        }

        /**
         * The calling fragment receives this code in onActivityResult, with the saved club in the
         * result extra.
         */
        const val REQUEST_FOR_UPDATE_CODE = 4039
        fun startForEdit(fragment: Fragment, club: Club) {
            val intent = Intent(fragment.context, CreateClubActivity::class.java)
            // The club is wrapped with Parceler; observeEvents unwraps it from the same key.
            intent.putExtra("fr.quanevia.EXTRA_CLUB", Parcels.wrap(club))
            intent.putExtra("isEditing", true)
            fragment.startActivityForResult(intent, REQUEST_FOR_UPDATE_CODE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScreenSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.applySystemBarColor(ColorResources.systemBar, !isDarkTheme())

        observeEvents()
        setupViews()
    }

    private fun onSaveClicked(view: View) {
        submit()
    }

    private fun onPictureClicked(view: View) {
        imagePicker.launchPicker(this)
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun observeEvents() {
        // Null when launched through start, since no club extra is put there. setClub must run
        // before setupViews reads getClub, which the order of calls in onCreate ensures.
        val club: Club? = Parcels.unwrap(intent.getParcelableExtra<Parcelable>("fr.quanevia.EXTRA_CLUB"))
        viewModel.setClub(club)

        // Each state from uiState goes to handleEvent, with STARTED as the lifecycle state given
        // to collectOn.
        viewModel.uiState.collectOn(this, androidx.lifecycle.Lifecycle.State.STARTED) {
            handleEvent(it)
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable) {}

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            // Any edit clears the error message that a RetryableFailure put on the field.
            binding.input.error = null
        }
    }

    private fun removeTextWatcher() {
        binding.input.removeTextChangedListener(textWatcher)
    }

    private fun addTextWatcher() {
        binding.input.addTextChangedListener(textWatcher)
    }

    private fun submit(){
        // The name is sent exactly as typed; any checking of it happens in the view model.
        viewModel.saveClub(name = binding.input.text.toString(),
            isPrivate = binding.toggle.isChecked)
    }
    private fun setupViews() = with(binding) {
        primaryButton.setOnClickListener(::onSaveClicked)
        avatar.setOnClickListener(::onPictureClicked)
        logo.setOnClickListener(::onBackClicked)

        // In edit mode the button shows the save string; otherwise it keeps the label from the
        // layout.
        if (intent.getBooleanExtra("isEditing", false)) {
            primaryButton.text =
                this@CreateClubActivity.resources.getString(ResourceIds.save)
        }
        // getClub returns a non-null Club even when creating, so the fields are always filled from
        // whatever club the view model holds.
        bindClub(viewModel.getClub())

        AppInfo.setupHideKeyboardOnTouch(this@CreateClubActivity, footer)
    }

    private fun bindClub(club: Club) = with(binding) {
        input.setText(club.name)
        loadPicture(club.pictureUrl)
        toggle.isChecked = club.isPrivate
    }

    private fun loadPicture(picture: String?) {
        // The header placeholder is hidden only when a picture exists; a null picture leaves it
        // visible, and null is still passed to the loader.
        if (picture != null) {
            binding.header.visibility = View.GONE
        }

        // Both the disk cache and the memory cache are skipped, so the avatar is always loaded
        // fresh from its source.
        ImageLoader
            .getRequestManager(this)
            .load(picture)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .transform(CenterCrop())
            .into(binding.avatar)
    }

    private fun handleEvent(event: ClubCreateViewModel.CreateUiState) {
        when (event) {
            is ClubCreateViewModel.CreateUiState.Loading -> {
                // The dialog is created on the first Loading state and reused afterwards. Its
                // maximum progress is 100, and the user cannot cancel it.
                if (progressDialog == null) {
                    progressDialog = MaterialDialog.Builder(this)
                        .progress(false, 100)
                        .cancelable(false)
                        .content(ResourceIds.loading)
                        .build()
                        .apply { show() }
                }

                // Shows the dialog again when a later Loading arrives after a hide.
                if (progressDialog?.isShowing == false) progressDialog?.show()
                // A null progress leaves the bar where it was.
                event.progress?.let { progressDialog?.setProgress(it) }
            }
            is ClubCreateViewModel.CreateUiState.Success -> {
                progressDialog?.hide()

                // Only a newly created club opens its feed. In edit mode the caller gets the club
                // back through the result.
                if (!intent.getBooleanExtra("isEditing", false)) {
                    GroupActivity.startWithClub(this, event.club, "groups feed header", false)
                }

                // The result is set in both modes, carrying the saved club under the same extra
                // key used for input.
                val result = Intent()
                result.putExtra("fr.quanevia.EXTRA_CLUB", Parcels.wrap(event.club))
                setResult(Activity.RESULT_OK, result)

                finish()
            }
            is ClubCreateViewModel.CreateUiState.UnknownFailure -> {
                progressDialog?.hide()

                ErrorPopupWindow(
                    binding.root,
                    ResourceIds.error11,
                    true
                )
            }
            // RetryableFailure and NetworkFailure are matched as single objects, not by type.
            ClubCreateViewModel.CreateUiState.RetryableFailure -> {
                binding.input.error =
                    this@CreateClubActivity.resources.getString(ResourceIds.group_create_check_name)
            }
            ClubCreateViewModel.CreateUiState.NetworkFailure -> {
                ErrorPopupWindow(
                    binding.root,
                    ResourceIds.error6,
                    true
                )
            }
        }
    }

    override fun onPause() {
        // The watcher is removed here because onResume adds it again, which keeps it from being
        // registered twice.
        removeTextWatcher()

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        addTextWatcher()
    }

    override fun onDestroy() {
        // Hides the dialog, if one exists, before the activity is torn down.
        progressDialog?.hide()
        super.onDestroy()
    }
}
