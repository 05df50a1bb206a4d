/*
 * Android screen that creates a new event or edits an existing one, acting as the view for
 * CreateEventPresenter. onCreate reads the intent extras into event, latLng and address, seeds
 * eventDate from the event, wires the text watchers and both pickers, and only then builds the
 * presenter and calls init. Every field edit, date or time pick and chosen picture is forwarded to
 * the presenter as it happens. The presenter answers through the overridden callbacks:
 * displayEvent, loading and progress, missingPicture, eventCreationError, eventCreated or
 * editionFinished. create() runs the user-name check and the local sanity() checks before
 * presenter.create().
 */
package fr.quanevia.business.events.ui.create

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.location.Address
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TimePicker

import androidx.appcompat.widget.AppCompatEditText
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.events.ui.event.EventActivity
import fr.quanevia.business.location.LocationActivity
import fr.quanevia.business.settings.ui.mandatory.ui.RequestInformationActivity
import fr.quanevia.dao.DaoUser
import fr.quanevia.extensions.views.DateUtils
import fr.quanevia.extensions.views.ViewAnim
import fr.quanevia.models.Event
import fr.quanevia.utils.GeneralUtils
import fr.quanevia.utils.ToastUtils
import fr.quanevia.utils.glide.GlideApp

import java.util.Calendar

import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation

import org.parceler.Parcels

class CreateEventActivity : BaseActivity(), CreateEventMvp.View {

    @BindView(R.id.overall)
    lateinit var overall: CoordinatorLayout

    @BindView(R.id.appBar)
    lateinit var appBar: AppBarLayout

    @BindView(R.id.back)
    lateinit var back: ImageView

    @BindView(R.id.create)
    lateinit var create: TextView

    @BindView(R.id.name)
    lateinit var name: AppCompatEditText

    @BindView(R.id.where)
    lateinit var where: AppCompatEditText

    @BindView(R.id.date)
    lateinit var date: AppCompatEditText

    @BindView(R.id.hour)
    lateinit var hour: AppCompatEditText

    @BindView(R.id.description)
    lateinit var description: AppCompatEditText

    @BindView(R.id.limit)
    lateinit var limit: AppCompatEditText

    @BindView(R.id.image)
    lateinit var image: ImageView

    @BindView(R.id.addPicture)
    lateinit var addPicture: LinearLayout

    /**
     * Assigned at the end of onCreate; the text watchers and picker callbacks call it, so none of
     * them may fire before that assignment.
     */
    lateinit var presenter: CreateEventPresenter

    /**
     * Set from the event extra, which only startEditing puts in the intent; selectWhere does
     * nothing beyond clearing the error while it is null.
     */
    private var event: Event? = null
    /**
     * Both come from the extras that start() writes and are handed to the presenter through its
     * setters; address stays null when start() got none.
     */
    private var latLng: LatLng? = null
    private var address: Address? = null

    override fun doCrop(): Boolean = false

    companion object {

        /**
         * Both launchers use request code 4044, so the caller's onActivityResult cannot tell
         * creation from editing by that code alone.
         */
        fun start(activity: Activity, latLng: LatLng, address: Address?, from: String) {
            val intent = Intent(activity, CreateEventActivity::class.java)
            intent.putExtra("latLng", latLng)
            intent.putExtra("from", from)
            if (address != null)
                intent.putExtra("address", address)
            activity.startActivityForResult(intent, 4044)
        }

        fun startEditing(activity: Activity, event: Event) {
            val intent = Intent(activity, CreateEventActivity::class.java)
            // The same key is read back in parseExtras and reused for the edited event returned in
            // editionFinished.
            intent.putExtra("fr.quanevia.EXTRA_EVENT", Parcels.wrap(event))
            activity.startActivityForResult(intent, 4044)
            activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out)
        }

    }

    /**
     * Holds the chosen date and time as one instant; the date picker writes year, month and day,
     * the time picker writes hour and minute, and each pick sends the combined value.
     */
    private val eventDate = Calendar.getInstance()
    lateinit var datePicker: DatePickerDialog
    lateinit var hourPicker: TimePickerDialog

    private var dialog: MaterialDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_event)
        ButterKnife.bind(this)

        parseExtras()
        // happensAt is in seconds; for example 1700000000 becomes 1700000000000 milliseconds.
        event?.happensAt?.let { eventDate.timeInMillis = it * 1000L }
        initView()

        // Both dialogs open at the current date and time, not at eventDate, even when an existing
        // event is being edited.
        val calendar = Calendar.getInstance()
        datePicker = DatePickerDialog(this, object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
                // DatePicker months are zero-based, the same as Calendar.MONTH, so the value is
                // stored unchanged.
                eventDate.set(Calendar.YEAR, year)
                eventDate.set(Calendar.MONTH, month)
                eventDate.set(Calendar.DATE, dayOfMonth)
                // the presenter works in seconds
                presenter.onDateChanged(eventDate.timeInMillis / 1000)
                date.setText(DateUtils.formatToCreateEventDate(eventDate.timeInMillis))
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE))

        hourPicker = TimePickerDialog(this, object : TimePickerDialog.OnTimeSetListener {
            override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
                // Only hour and minute are set; seconds and milliseconds keep whatever the
                // calendar already held, so the value sent to the presenter is not
                // rounded to the minute.
                eventDate.set(Calendar.HOUR_OF_DAY, hourOfDay)
                eventDate.set(Calendar.MINUTE, minute)
                // Integer division truncates: 1700000000999 ms sends 1700000000.
                presenter.onDateChanged(eventDate.timeInMillis / 1000)
                hour.setText(DateUtils.formatToCreateEventHour(eventDate.timeInMillis))
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true)

        ViewAnim.show(back, delay = 200L)

        // verticalOffset runs from 0 when expanded to minus the scroll range when collapsed; with
        // a range of 300 and offset -150, percent is 0.5 and the add-picture prompt is half
        // transparent.
        appBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val percent = (Math.abs(verticalOffset) / appBarLayout.totalScrollRange.toFloat())
            addPicture.alpha = (1 - percent)
        }

        // Location and address go in through setters rather than the constructor, and init comes
        // last, after both are set.
        presenter = CreateEventPresenter(this, event, null, null)
        presenter.setLatLng(latLng)
        presenter.setAddress(address)
        presenter.init()

    }

    override fun onDestroy() {
        // The presenter is released first, then any progress dialog is hidden before the activity
        // is torn down.
        presenter.destroy()
        stopLoading()
        super.onDestroy()
    }

    /**
     * Setting text here also fires the watchers from initView, so the name, description and limit
     * shown are sent back to the presenter.
     */
    override fun displayEvent(event: Event) {
        name.setText(event.name)
        // With no street address only the city is shown; otherwise the address and city are joined
        // by a comma.
        event.address?.let {
            where.setText("${event.address}, ${event.city}")
        } ?: run {
            where.setText(event.city)
        }
        event.happensAt?.let {
            date.setText(DateUtils.formatToCreateEventDate(it * 1000))
            hour.setText(DateUtils.formatToCreateEventHour(it * 1000))
        }
        // A null limit leaves the field empty, which the limit watcher would report as 0.
        event.limit?.let { limit.setText(it.toString()) }
        description.setText(event.description)
        displayPicture(event.picture)
    }

    @OnClick(R.id.back)
    fun back() {
        // finish waits for the hide animation to end, so the button animates out first.
        ViewAnim.hide(back, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                finish()
            }
        })
    }

    @OnClick(R.id.selectWhere)
    fun selectWhere() {
        where.error = null
        event?.let {
            val builder = MaterialDialog.Builder(this)
            builder.content(R.string.create_event_ask_move)
            builder.positiveText(R.string.create_event_ask_move_yes)
            builder.negativeText(R.string.create_event_ask_move_no)
            builder.cancelable(true)
            builder.onPositive { dialog, which ->
                LocationActivity.startMoveEvent(this, event!!)
            }
            builder.show()
        }
    }

    @OnClick(R.id.selectDate)
    fun selectDate() {
        datePicker.show()
    }

    @OnClick(R.id.selectHour)
    fun selectHour() {
        hourPicker.show()
    }

    @OnClick(R.id.selectImage)
    fun selectImage() {
        takePicture()
    }

    override fun pictureTaken(picture: String) {
        // The presenter receives the picture string first; the preview is then blurred and tinted
        // by displayPicture.
        presenter.onPictureSelected(picture)
        displayPicture(picture)
    }

    private fun parseExtras() {
        val from = if (intent.hasExtra("from")) intent.getStringExtra("from") else null
        // Each parcelable extra is fetched twice, once for the null check and once for the cast.
        this.event = Parcels.unwrap(intent.getParcelableExtra("fr.quanevia.EXTRA_EVENT"))
        if (intent.getParcelableExtra<Parcelable>("latLng") != null)
            this.latLng = intent.getParcelableExtra<Parcelable>("latLng") as LatLng
        if (intent.getParcelableExtra<Parcelable>("address") != null)
            this.address = intent.getParcelableExtra<Parcelable>("address") as Address
    }

    private fun initView() {
        // The watchers run on every keystroke; clearing the error removes the message that
        // sanity() set once the user types again.
        name.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                name.error = null
                presenter.onNameChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        description.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                description.error = null
                presenter.onDescriptionChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        limit.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Blank text is reported as 0, so clearing "25" sends onLimitChanged(0).
                if (!s.toString().isBlank())
                    presenter.onLimitChanged(s.toString().toInt())
                else presenter.onLimitChanged(0)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        // Set up once, after all the watchers, on the root coordinator layout.
        GeneralUtils.setupHideKeyBoard(this, overall)
    }

    /**
     * The updated event goes back to the caller as RESULT_OK under the same extra key, after back
     * and create have animated out.
     */
    override fun editionFinished(event: Event) {
        dialog?.hide()
        ViewAnim.hideAll(back, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                val intent = Intent()
                intent.putExtra("fr.quanevia.EXTRA_EVENT", Parcels.wrap(event))
                setResult(RESULT_OK, intent)
                finish()
            }
        }, back, create)
    }

    fun requestUserName() {
        // Opened from create() when the stored user lacks a first name or username; creation is
        // not retried automatically afterwards.
        RequestInformationActivity.start(this)
    }

    override fun eventCreationError() {
        dialog?.hide()
        ToastUtils.longToast(this, R.string.no_connection_error)
    }

    /**
     * A new non-cancelable dialog with a progress maximum of 100 is built on each call; progress()
     * updates whichever dialog was built last.
     */
    override fun loading() {
        val builder = MaterialDialog.Builder(this)
        builder.progress(false, 100)
        builder.cancelable(false)
        builder.content(R.string.create_event_wait_while_creating)
        dialog = builder.build()
        dialog?.show()
    }

    override fun progress(progress: Int) {
        dialog?.setProgress(progress)
    }

    fun stopLoading() {
        dialog?.hide()
    }

    /**
     * A null picture leaves the current image untouched. Disk and memory caches are skipped, so
     * the preview is always loaded from the source, then center-cropped, blurred and tinted, in
     * that order.
     */
    private fun displayPicture(picture: String?) {
        if (picture != null) {
            val builder = GlideApp.with(this)
                    .load(picture)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .transform(
                            CenterCrop(),
                            BlurTransformation(),
                            ColorFilterTransformation(ContextCompat.getColor(this, R.color.group_image_overlay))

                    )
            builder.into(image)
        }
    }

    @OnClick(R.id.create)
    fun create() {
        // The user-name check comes before validation, so no field errors are shown while the name
        // is missing.
        if (DaoUser.hasEmptyFirstnameOrUsername())
            return requestUserName()

        if (sanity())
            presenter.create()
    }

    /**
     * Name and description are both checked before returning, so both errors can show at once. The
     * date check fails only when both date and hour are empty: a picked date with no hour still
     * passes. That case returns false at once, with a snackbar instead of a field error.
     */
    private fun sanity(): Boolean {
        var save = true
        if (name.text.isNullOrEmpty()) {
            save = false
            name.error = resources.getString(R.string.event_error_missing_necessary_field)
        }
        if (description.text.isNullOrEmpty()) {
            save = false
            description.error = resources.getString(R.string.event_error_missing_necessary_field)
        }
        if (date.text.isNullOrEmpty() && hour.text.isNullOrEmpty()) {
            val message = resources.getString(R.string.event_error_missing_date)
            snack(message)
            return false
        }
        return save
    }

    private fun snack(error: String) {
        val snack = Snackbar.make(overall, error, Snackbar.LENGTH_LONG)
        snack.show()
    }

    /**
     * Offers to take a picture; cancelling the dialog leaves the form as it was.
     */
    override fun missingPicture() {
        val builder = MaterialDialog.Builder(this)
        builder.content(R.string.event_error_missing_picture)
        builder.positiveText(R.string.event_error_missing_picture_take_picture)
        builder.cancelable(true)
        builder.onPositive { dialog, which ->
            takePicture()
        }
        builder.show()
    }

    override fun problemWithLocation() {
        ToastUtils.longToast(this, R.string.event_error_problem_with_your_location)
    }

    /**
     * A new event opens EventActivity tagged "create_event" and this screen finishes without
     * setting a result, unlike editionFinished.
     */
    override fun eventCreated(event: Event) {
        dialog?.hide()
        ViewAnim.hideAll(back, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                EventActivity.start(this@CreateEventActivity, event, "create_event")
                finish()
            }
        }, back, create)
    }

}
