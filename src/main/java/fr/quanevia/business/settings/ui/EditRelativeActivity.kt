/*
 * Screen for creating, editing or removing one relative (unborn baby, child, partner or pet) or
 * the user's KIND_IS_TRYING state. onCreate either takes the relative whose id came in the intent
 * from the AppPreferences cache, or builds a new Relative of the intent's kind, and then sets up
 * the gender buttons, kind labels, toolbar title and a bounded date picker. The fields relative
 * and date hold the edit state: the gender handlers and onDateSet change them, and save reads
 * them. Saving queues a background job. An update or an is-trying change closes the screen at
 * once, while a creation waits for an EventBus event. Removing edits the cached list and queues a
 * delete job.
 */
package fr.quanevia.business.settings.ui

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.material.snackbar.Snackbar
import fr.quanevia.R
import fr.quanevia.utils.AppPreferences
import fr.quanevia.activities.BaseActivity
import fr.quanevia.analytics.trackers.AddChildTracker
import fr.quanevia.analytics.trackers.DeclarePregnancyTracker
import fr.quanevia.analytics.trackers.DeclareTryingToHaveABabyTryingTracker
import fr.quanevia.business.profile.jobs.relatives.CreateRelativeJob
import fr.quanevia.business.profile.jobs.relatives.DeleteRelativeJob
import fr.quanevia.business.profile.jobs.relatives.RelativeCreatedEvent
import fr.quanevia.business.profile.jobs.relatives.RelativeCreationError
import fr.quanevia.business.profile.jobs.relatives.UpdateRelativeJob
import fr.quanevia.business.profile.ui.pictures.PicturesActivity
import fr.quanevia.dao.DaoUser
import fr.quanevia.extensions.views.DateUtils
import fr.quanevia.extensions.views.ViewAnim
import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.user.UpdateIsTryingJob
import fr.quanevia.models.Relative
import fr.quanevia.utils.GeneralUtils
import fr.quanevia.utils.ToastUtils
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.parceler.Parcels

/**
 * The activity is its own OnDateSetListener, so picks made in the dialog built in onCreate reach
 * onDateSet.
 */
class EditRelativeActivity : BaseActivity(), DatePickerDialog.OnDateSetListener {
    @BindView(R.id.back)
    lateinit var back: ImageView

    @BindView(R.id.name)
    lateinit var name: EditText
    @BindView(R.id.description)
    lateinit var description: EditText
    @BindView(R.id.title)
    lateinit var title: TextView
    @BindView(R.id.male)
    lateinit var male: TextView
    @BindView(R.id.male_icn)
    lateinit var maleIcn: ImageView
    @BindView(R.id.female)
    lateinit var female: TextView
    @BindView(R.id.female_icn)
    lateinit var femaleIcn: ImageView
    @BindView(R.id.unknown)
    lateinit var unknown: TextView
    @BindView(R.id.unknown_icn)
    lateinit var unknownIcn: ImageView
    @BindView(R.id.male_layout)
    lateinit var maleLayout: RelativeLayout
    @BindView(R.id.female_layout)
    lateinit var femaleLayout: RelativeLayout
    @BindView(R.id.unknown_layout)
    lateinit var unknownLayout: RelativeLayout
    @BindView(R.id.gender_layout)
    lateinit var genderLayout: LinearLayout
    @BindView(R.id.is_trying_layout)
    lateinit var isTryingLayout: RelativeLayout

    @BindView(R.id.born_CTA)
    lateinit var bornCta: TextView
    @BindView(R.id.remove)
    lateinit var remove: TextView

    @BindView(R.id.birthdate)
    lateinit var birthdate: TextView

    @BindView(R.id.birthdate_layout)
    lateinit var birthdateLayout: RelativeLayout

    @BindView(R.id.edit_menu_save)
    lateinit var save: TextView

    @BindView(R.id.container)
    lateinit var overall: CoordinatorLayout

    /**
     * Null only until onCreate, so the code after that uses !!. When found by id, this is the
     * element held in the cached AppPreferences list, and the gender handlers and save change that
     * object in place.
     */
    private var relative: Relative? = null

    /**
     * Read from the "create" extra, which only isTrying sets. Used only for KIND_IS_TRYING, where
     * true hides the remove button.
     */
    private var create: Boolean = false

    /**
     * Kind from the intent. It only matters when no cached relative matched, because it then
     * becomes the kind of the new Relative.
     */
    private var kind: String? = null

    /**
     * Chosen date, or null if none was prefilled or picked. save refuses a null date for every
     * kind except KIND_IS_TRYING, which sends null on.
     */
    private var date: Calendar? = null

    /**
     * Built once in onCreate with its min or max bound and shown again on each birthdate click, so
     * it keeps the last picked values.
     */
    lateinit var dialog: DatePickerDialog

    /**
     * The order matters. bind comes before anything touches views, and initUi runs before the
     * default Relative is made, so it sees null for new relatives and hides the remove button.
     * switchMaleFemale and initKind need the non-null relative.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_edit_relative)
        ButterKnife.bind(this)
        parseIntent()
        initUi()
        if (relative == null) {
            // A new relative starts as female, though initKind then switches a new partner to
            // male.
            relative = Relative()
            relative!!.kind = kind
            relative!!.gender = "female"
        }
        switchMaleFemale()
        initKind()
        initToolBar()
        // This local shadows the field and only seeds the picker's first shown day.
        val date: Calendar

        if (relative?.birthdate != null) {
            this.date = Calendar.getInstance()
            // Birthdates are stored in seconds. For example, 86_400 s becomes 86_400_000 ms here.
            this.date!!.timeInMillis = relative!!.birthdate!! * 1000
            birthdate.text = DateUtils.formatAsBirthDate(this.date!!.timeInMillis)
            date = this.date!!
        } else if (relative!!.kind == Relative.KIND_IS_TRYING && DaoUser.getMe().isTryingDate != null) {
            val calendar = Calendar.getInstance()
            calendar.setTimeInMillis(DaoUser.getMe().isTryingDate!! * 1000)
            this.date = calendar
            birthdate.text = DateUtils.formatAsBirthDate(this.date!!.timeInMillis)
            date = this.date!!
        } else {
            date = Calendar.getInstance()
        }

        // Calendar.MONTH is zero-based, as DatePickerDialog expects, and Calendar.DATE is the same
        // field as DAY_OF_MONTH.
        dialog = DatePickerDialog(this, this, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE))
        // An unborn baby's date may only be today or later, and every other kind's date only today
        // or earlier. Each bound is moved one second past the current instant.
        if (relative!!.kind == Relative.KIND_UNBORN) {
            dialog.datePicker.setMinDate(Calendar.getInstance().timeInMillis - 1000)
        } else {
            dialog.datePicker.setMaxDate(Calendar.getInstance().timeInMillis + 1000)
        }

        GeneralUtils.setupHideKeyBoard(this, overall)
        ViewAnim.show(back)
        // Registered last and unregistered in onDestroy. onRelativeCreated and
        // onRelativeCreationError only fire while the activity is registered.
        EventBus.getDefault().register(this)
    }

    @OnClick(R.id.birthdate_layout)
    fun onBirthDateClicked() {
        dialog.show()
    }

    /**
     * Starts from the current instant and replaces only year, month and day, so the stored time of
     * day is the moment of picking. month arrives zero-based from the picker and goes straight
     * into Calendar.MONTH.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        date = Calendar.getInstance()
        date!!.set(Calendar.YEAR, year)
        date!!.set(Calendar.MONTH, month)
        date!!.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        birthdate.text = DateUtils.formatAsBirthDate(date!!.timeInMillis)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @OnClick(R.id.back)
    fun back() {
        finish()
    }

    /**
     * getStringExtra returns null when the id extra is absent, and a null cache or no match also
     * leaves relative null. A relative opened by id but not in the cache therefore opens as a new
     * one with a null kind.
     */
    private fun parseIntent() {
        val intent = intent
        relative = AppPreferences.relatives?.relatives?.firstOrNull { it.id == intent.getStringExtra(EXTRA_RELATIVE_ID) }
        kind = intent.getStringExtra(EXTRA_KIND)
        create = intent.getBooleanExtra("create", false)
    }

    /**
     * relative is non-null here only for a relative found in the cache. Only existing unborn
     * relatives show the born button and the unknown-gender option.
     */
    private fun initUi() {
        if (relative != null) {
            name.setText(relative!!.firstName)

            switchMaleFemale()

            remove.visibility = View.VISIBLE
            if (relative!!.kind == Relative.KIND_UNBORN) {
                bornCta.visibility = View.VISIBLE
                unknown.visibility = View.VISIBLE
            }
            if (relative!!.description != null) {
                description.setText(relative!!.description)
            }
        } else if (kind == Relative.KIND_IS_TRYING) {
            // An is-trying screen opened with create true hides remove. Otherwise remove is shown
            // so the state can be cleared.
            if (create) {
                remove.visibility = View.GONE
            } else {
                remove.visibility = View.VISIBLE
            }
        } else {
            remove.visibility = View.GONE
        }
    }

    /**
     * The gender handlers change relative directly and repaint the three buttons. The change is
     * only persisted if save or remove then runs.
     */
    @OnClick(R.id.male_layout)
    fun onMaleClicked() {
        relative!!.gender = "male"
        switchMaleFemale()
    }

    @OnClick(R.id.female_layout)
    fun onFemaleClicked() {
        relative!!.gender = "female"
        switchMaleFemale()
    }

    @OnClick(R.id.unknown_layout)
    fun onUnkownClicked() {
        relative!!.gender = "unknown"
        // Also sets the unborn default first name, although save replaces the first name of an
        // unborn relative with "unborn".
        relative!!.firstName = Relative.DEFAULT_UNBORN_NAME
        switchMaleFemale()
    }

    /**
     * The is-trying state is cleared with UpdateIsTryingJob(false, null). Any other relative is
     * first dropped from the cached list using Relative's equality, and the list is saved before
     * the delete job is queued. The caller then gets relative_deleted, which only arrives if it
     * started the screen for a result.
     */
    @OnClick(R.id.remove)
    fun onRemoveClicked() {
        if (relative!!.kind == Relative.KIND_IS_TRYING) {
            JobMgr.getMgr().addJobInBackground(UpdateIsTryingJob(false, null))
            finish()
        } else {
            AppPreferences.saveRelatives(AppPreferences.relatives?.apply { relatives?.remove(relative!!) })
            JobMgr.getMgr().addJobInBackground(DeleteRelativeJob(relative!!))
            val intent = Intent()
            intent.putExtra("relative_deleted", true)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Paints the selected gender with a white icon, a red circle and red text, and the other two
     * grey. Unborn and child kinds use the child icons, and the rest use the adult ones. Any
     * gender other than "male" or "unknown", null included, is shown as female.
     */
    private fun switchMaleFemale() {
        when (relative!!.gender) {
            "male" -> {
                if (relative!!.kind == Relative.KIND_UNBORN || relative!!.kind == Relative.KIND_CHILD) {
                    maleIcn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icn_child_boy_40_white))
                    femaleIcn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icn_child_girl_40_grey))
                    unknownIcn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icn_surprise_40_grey))
                } else {
                    maleIcn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icn_male_40_white))
                    femaleIcn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icn_female_40_grey))
                    unknownIcn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icn_surprise_40_grey))
                }
                maleIcn.background = ContextCompat.getDrawable(this, R.drawable.circle_red)
                male.setTextColor(ContextCompat.getColor(this, R.color.red))
                femaleIcn.background = ContextCompat.getDrawable(this, R.drawable.circle_stroke_grey)
                female.setTextColor(ContextCompat.getColor(this, R.color.secondary_text))
                unknownIcn.background = ContextCompat.getDrawable(this, R.drawable.circle_stroke_grey)
                unknown.setTextColor(ContextCompat.getColor(this, R.color.secondary_text))
            }
            "unknown" -> {
                if (relative!!.kind == Relative.KIND_UNBORN || relative!!.kind == Relative.KIND_CHILD) {
                    maleIcn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icn_child_boy_40_grey))
                    femaleIcn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icn_child_girl_40_grey))
                    unknownIcn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icn_surprise_40_white))
                } else {
                    maleIcn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icn_male_40_grey))
                    femaleIcn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icn_female_40_grey))
                    unknownIcn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icn_surprise_40_white))
                }
                maleIcn.background = ContextCompat.getDrawable(this, R.drawable.circle_stroke_grey)
                male.setTextColor(ContextCompat.getColor(this, R.color.secondary_text))
                femaleIcn.background = ContextCompat.getDrawable(this, R.drawable.circle_stroke_grey)
                female.setTextColor(ContextCompat.getColor(this, R.color.secondary_text))
                unknownIcn.background = ContextCompat.getDrawable(this, R.drawable.circle_red)
                unknown.setTextColor(ContextCompat.getColor(this, R.color.red))
            }
            else -> {
                if (relative!!.kind == Relative.KIND_UNBORN || relative!!.kind == Relative.KIND_CHILD) {
                    maleIcn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icn_child_boy_40_grey))
                    femaleIcn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icn_child_girl_40_white))
                    unknownIcn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icn_surprise_40_grey))
                } else {
                    maleIcn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icn_male_40_grey))
                    femaleIcn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icn_female_40_white))
                    unknownIcn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icn_surprise_40_grey))
                }
                maleIcn.background = ContextCompat.getDrawable(this, R.drawable.circle_stroke_grey)
                male.setTextColor(ContextCompat.getColor(this, R.color.secondary_text))
                femaleIcn.background = ContextCompat.getDrawable(this, R.drawable.circle_red)
                female.setTextColor(ContextCompat.getColor(this, R.color.red))
                unknownIcn.background = ContextCompat.getDrawable(this, R.drawable.circle_stroke_grey)
                unknown.setTextColor(ContextCompat.getColor(this, R.color.secondary_text))
            }
        }
    }

    /**
     * Sets labels and visibility per kind. Unborn hides the name field, child, partner and pet
     * hide the unknown option, and is-trying hides name, description and all gender buttons but
     * shows the date row. A kind outside these five keeps the layout as inflated.
     */
    private fun initKind() {
        val kind = relative!!.kind
        if (kind == Relative.KIND_UNBORN) {
            male.setText(R.string.create_relative_boy)
            female.setText(R.string.create_relative_girl)
            unknown.setText(R.string.unknown)
            birthdate.setText(R.string.term_due_date)
            name.visibility = View.GONE
        } else if (kind == Relative.KIND_CHILD) {
            male.setText(R.string.create_relative_boy)
            female.setText(R.string.create_relative_girl)
            unknownLayout.visibility = View.GONE
        } else if (kind == Relative.KIND_PARTNER) {
            male.setText(R.string.man)
            female.setText(R.string.woman)
            unknownLayout.visibility = View.GONE
            // A new partner is switched to male on open, which overrides the female default. An
            // existing partner keeps its stored gender.
            if (relative!!.id == null) {
                onMaleClicked()
            }
        } else if (kind == Relative.KIND_PET) {
            male.setText(R.string.male)
            female.setText(R.string.female)
            unknownLayout.visibility = View.GONE
        } else if (kind == Relative.KIND_IS_TRYING) {
            isTryingLayout.visibility = View.VISIBLE
            birthdate.setText(R.string.relative_add_is_trying_date)
            description.visibility = View.GONE
            birthdateLayout.visibility = View.VISIBLE
            name.visibility = View.INVISIBLE
            maleLayout.visibility = View.GONE
            femaleLayout.visibility = View.GONE
            unknownLayout.visibility = View.GONE
        }
    }

    /**
     * A kind outside these five keeps the title from the layout.
     */
    private fun initToolBar() {
        val kind = relative!!.kind

        if (kind == Relative.KIND_UNBORN) {
            title.setText(R.string.pregnant)
        } else if (kind == Relative.KIND_CHILD) {
            title.setText(R.string.child_tile)
        } else if (kind == Relative.KIND_PARTNER) {
            title.setText(R.string.spouse)
        } else if (kind == Relative.KIND_PET) {
            title.setText(R.string.new_pet)
        } else if (kind == Relative.KIND_IS_TRYING) {
            title.setText(R.string.i_am_trying)
        }
    }

    /**
     * Opens a new child screen first, then removes this unborn relative. onRemoveClicked also
     * finishes this screen, so the child screen is left on top.
     */
    @OnClick(R.id.born_CTA)
    fun myBabyIsBorn() {
        createChild(this)
        onRemoveClicked()
    }

    @OnClick(R.id.edit_menu_save)
    fun save() {
        // Stays unclickable until the outcome is known. Each validation return and
        // onRelativeCreationError make it clickable again, and the create path leaves it off while
        // waiting.
        save.isClickable = false
        val relative = this.relative!!
        if (relative.kind == Relative.KIND_IS_TRYING) {
            // Milliseconds become seconds, e.g. 86_400_000 becomes 86_400. A missing date is sent
            // as null instead of being refused.
            val time = if (date == null) null else date!!.timeInMillis / 1000
            JobMgr.getMgr().addJobInBackground(UpdateIsTryingJob(true, time))
            DeclareTryingToHaveABabyTryingTracker()
            finish()
        } else {
            if (relative.kind == Relative.KIND_UNBORN) {
                relative.firstName = "unborn"
            } else {
                // An empty name is only allowed for a child, which gets the default child name.
                // Other kinds stop with a snackbar.
                if (name.text.toString().isEmpty()) {
                    if (relative.kind == Relative.KIND_CHILD) {
                        relative.firstName = getString(R.string.children_default_name)
                    } else {
                        missingFirstname()
                        save.isClickable = true
                        return
                    }
                } else {
                    relative.firstName = name.text.toString()
                }
            }
            // Name and description are written onto relative before the date check, so they stay
            // on the object even when the date check then stops the save.
            if (description.text.toString().isEmpty()) {
                relative.description = null
            } else {
                relative.description = description.text.toString()
            }
            if (this.date == null) {
                missingDate()
                save.isClickable = true
                return
            }
            // Stored in seconds, the same unit onCreate multiplies by 1000.
            relative.birthdate = this.date!!.timeInMillis / 1000
            // A relative with an id already exists on the server. It is updated, and the screen
            // returns it to the caller at once. A new relative is created instead, and the screen
            // stays open until RelativeCreatedEvent or RelativeCreationError arrives.
            if (relative.id != null) {
                JobMgr.getMgr().addJobInBackground(UpdateRelativeJob(relative))
                val intent = Intent()
                intent.putExtra("relative", Parcels.wrap(relative))
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                JobMgr.getMgr().addJobInBackground(CreateRelativeJob(relative))
                // The declaration trackers fire only on creation, once the job is queued, and only
                // for unborn and child kinds.
                if (relative.kind == Relative.KIND_UNBORN) {
                    DeclarePregnancyTracker()
                } else if (relative.kind == Relative.KIND_CHILD) {
                    AddChildTracker()
                }
            }
        }
    }

    /**
     * Runs on the main thread and accepts any RelativeCreatedEvent while registered. It opens the
     * picture screen for the relative carried by the event, then closes this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRelativeCreated(event: RelativeCreatedEvent) {
        PicturesActivity.startMyRelativePictures(this, event.relative)
        finish()
    }

    /**
     * Re-enables save so the user can retry the creation that failed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRelativeCreationError(event: RelativeCreationError) {
        save.isClickable = true
        ToastUtils.longToast(this, R.string.no_connection_error)
    }

    /**
     * Hides the soft keyboard before the default back handling closes the screen.
     */
    override fun onBackPressed() {
        GeneralUtils.hideSoftKeyboard(this)
        super.onBackPressed()
    }

    /**
     * The skip action closes the screen without saving anything from this attempt.
     */
    private fun missingDate() {
        val mySnackbar = Snackbar.make(overall, R.string.relative_birthday, Snackbar.LENGTH_LONG)
        mySnackbar.setAction(R.string.skip) { finish() }
        mySnackbar.show()
    }

    /**
     * Same pattern as missingDate. Skip discards the edit, and the name typed so far is not kept.
     */
    private fun missingFirstname() {
        val mySnackbar = Snackbar.make(overall, R.string.relative_missing_firstname, Snackbar.LENGTH_LONG)
        mySnackbar.setAction(R.string.skip) { finish() }
        mySnackbar.show()
    }

    /**
     * EXTRA_RELATIVE_ID and EXTRA_KIND are the keys parseIntent reads. EDIT_RELATIVE_RESULT_CODE
     * is the request code, and only updateRelative starts the screen for a result, so only its
     * caller receives the "relative" or "relative_deleted" extras.
     */
    companion object {
        val EXTRA_RELATIVE_ID = "fr.quanevia.RELATIVE_ID"

        val EXTRA_KIND = "fr.quanevia.KIND"

        val EDIT_RELATIVE_RESULT_CODE = 5000

        fun createPet(activity: BaseActivity) {
            activity.startActivity(buildStartIntent(activity, Relative.KIND_PET))
        }

        fun createPartner(activity: BaseActivity) {
            activity.startActivity(buildStartIntent(activity, Relative.KIND_PARTNER))
        }

        /**
         * The create flag hides the remove button when the is-trying screen opens.
         */
        fun isTrying(activity: BaseActivity, create: Boolean) {
            val intent = buildStartIntent(activity, Relative.KIND_IS_TRYING)
            intent.putExtra("create", create)
            activity.startActivity(intent)
        }

        fun createChild(activity: BaseActivity) {
            activity.startActivity(buildStartIntent(activity, Relative.KIND_CHILD))
        }

        fun createUnborn(activity: BaseActivity) {
            activity.startActivity(buildStartIntent(activity, Relative.KIND_UNBORN))
        }

        fun updateRelative(activity: BaseActivity, relative: Relative) {
            activity.startActivityForResult(buildStartIntent(activity, relative), EDIT_RELATIVE_RESULT_CODE)
        }

        /**
         * Passes only the kind, so the screen always starts from a new Relative.
         */
        fun buildStartIntent(context: Context, kind: String): Intent {
            val intent = Intent(context, EditRelativeActivity::class.java)
            intent.putExtra(EXTRA_KIND, kind)
            return intent
        }

        /**
         * Passes only the id, so the screen reloads the relative from the AppPreferences cache
         * instead of receiving it.
         */
        fun buildStartIntent(context: Context, relative: Relative): Intent {
            val intent = Intent(context, EditRelativeActivity::class.java)
            intent.putExtra(EXTRA_RELATIVE_ID, relative.id)
            return intent
        }
    }
}
