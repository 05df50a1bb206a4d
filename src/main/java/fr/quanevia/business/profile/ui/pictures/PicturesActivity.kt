/*
 * Shows a swipeable gallery of a user's or a relative's pictures, with name, city, age,
 * description and a call-to-action button around it. The four static starters set intent extras.
 * onCreate reads those extras, picks one of four presenters and makes it the pager adapter's
 * listener. The presenter then drives the screen through the public setters, onItems, loading,
 * showProgress and the error methods. Clicks, taken pictures and edit results go back to it. A
 * single dialog field holds the latest upload, error or delete dialog; it is dismissed in onItems,
 * error and onDestroy.
 */
package fr.quanevia.business.profile.ui.pictures

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.afollestad.materialdialogs.MaterialDialog
import com.viewpagerindicator.CirclePageIndicator

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.settings.ui.EditRelativeActivity
import fr.quanevia.extensions.views.asUserName
import fr.quanevia.extensions.views.show
import fr.quanevia.models.Relative
import fr.quanevia.models.items.Item
import fr.quanevia.utils.DateUtils
import fr.quanevia.utils.ToastUtils

import org.parceler.Parcels

class PicturesActivity : BaseActivity() {

    companion object {
        /**
         * Own profile: canAdd makes onCreate treat the viewer as the owner and choose
         * MyPicturesPresenter; pictureId may be null and is passed to it as is.
         */
        fun startMyProfilePictures(activity: BaseActivity, pictureId: String?) {
            val intent = Intent(activity, PicturesActivity::class.java)
            intent.putExtra("isUserProfile", true)
            intent.putExtra("canAdd", true)
            intent.putExtra("pictureId", pictureId)
            activity.startActivity(intent)
        }

        /**
         * Another user's profile: canAdd is absent, so onCreate takes the HerPicturesPresenter
         * branch, which reads uid with !!.
         */
        fun startHerProfilePictures(activity: BaseActivity, uid: String, pictureId: String?) {
            val intent = Intent(activity, PicturesActivity::class.java)
            intent.putExtra("isUserProfile", true)
            intent.putExtra("uid", uid)
            intent.putExtra("pictureId", pictureId)
            activity.startActivity(intent)
        }

        /**
         * Relative is wrapped with Parceler to travel as a Parcelable extra; with isUserProfile
         * absent, onCreate takes the relative branch, and canAdd selects the editable presenter.
         */
        fun startMyRelativePictures(activity: BaseActivity, relative: Relative) {
            val intent = Intent(activity, PicturesActivity::class.java)
            intent.putExtra("isRelative", true)
            intent.putExtra("canAdd", true)
            intent.putExtra("relative", Parcels.wrap(relative))
            activity.startActivity(intent)
        }

        /**
         * Same as above but without canAdd, so onCreate picks HerRelativePicturesPresenter.
         */
        fun startHerRelativePictures(activity: BaseActivity, relative: Relative) {
            val intent = Intent(activity, PicturesActivity::class.java)
            intent.putExtra("isRelative", true)
            intent.putExtra("relative", Parcels.wrap(relative))
            activity.startActivity(intent)
        }
    }

    /**
     * Set once in onCreate and destroyed in onDestroy; every click and result handler reaches it
     * through ?. so calls after that are skipped.
     */
    private var presenter: PicturesPresenter? = null
    private var dialog: MaterialDialog? = null
    private var adapter: PicturesViewPagerAdapter? = null
    /**
     * Taken from the canAdd extra, not from comparing user ids.
     */
    private var isMe: Boolean = false
    private var isUserProfile: Boolean = false
    private var relative: Relative? = null
    private var uid: String? = null
    private var pictureId: String? = null

    /**
     * Must run before the presenter is chosen in onCreate; absent boolean extras read as false and
     * absent strings as null.
     */
    private fun parseExtra() {
        isMe = intent.getBooleanExtra("canAdd", false)
        intent.getBooleanExtra("isRelative", false)
        isUserProfile = intent.getBooleanExtra("isUserProfile", false)
        uid = intent.getStringExtra("uid")
        // The extra is checked first so relative stays null when none was passed.
        if (intent.getParcelableExtra<Parcelable>("relative") != null) {
            relative = Parcels.unwrap(intent.getParcelableExtra("relative"))
        }
        pictureId = intent.getStringExtra("pictureId")
    }

    @BindView(R.id.pager)
    lateinit var pager: ViewPager
    @BindView(R.id.back)
    lateinit var back: ImageView
    @BindView(R.id.firstname)
    lateinit var firstname: TextView
    @BindView(R.id.username)
    lateinit var username: TextView
    @BindView(R.id.description)
    lateinit var description: TextView
    @BindView(R.id.cta)
    lateinit var cta: TextView
    @BindView(R.id.loading)
    lateinit var loading: ProgressBar
    @BindView(R.id.relativeAge)
    lateinit var relativeAge: TextView
    @BindView(R.id.indicator)
    lateinit var indicator: CirclePageIndicator

    @BindView(R.id.city)
    lateinit var city: TextView
    @BindView(R.id.age)
    lateinit var age: TextView
    @BindView(R.id.separator)
    lateinit var separator: TextView
    @BindView(R.id.cityAgeLayout)
    lateinit var cityAgeLayout: LinearLayout

    /**
     * Delegates to cropEnabled, which returns true here.
     */
    override fun doCrop() = cropEnabled()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pictures)
        // Views must be bound before the indicator and pager setup below touch them.
        ButterKnife.bind(this)
        parseExtra()

        indicator.fillColor = ContextCompat.getColor(this, R.color.red)
        indicator.setPadding(0,0,0,0)
        // A 5 dp radius converted to pixels with the system density, e.g. 10 px on a density of
        // 2.0.
        indicator.radius = 5 * Resources.getSystem().displayMetrics.density
        indicator.strokeColor = ContextCompat.getColor(this, R.color.transparent_red)
        indicator.pageColor = ContextCompat.getColor(this, R.color.transparent_red)

        adapter = PicturesViewPagerAdapter(this)
        pager.pageMargin = resources.getDimensionPixelOffset(R.dimen.viewpager_margin)
        // Keeps two pages on each side of the current one alive.
        pager.offscreenPageLimit = 2
        pager.adapter = adapter

        // isUserProfile plus canAdd gives MyPicturesPresenter, isUserProfile alone gives
        // HerPicturesPresenter, and otherwise a relative presenter is used. The !! calls throw if
        // the matching uid or relative extra was not passed.
        presenter = if (isUserProfile) {
            if (isMe) MyPicturesPresenter(this, pictureId)
            else HerPicturesPresenter(uid!!, this, pictureId)
        }
        else {
            if (isMe) MyRelativePicturesPresenter(this, relative!!)
            else HerRelativePicturesPresenter(this, relative!!)
        }
        // PicturesPresenter extends the adapter's listener interface, so page events from the
        // adapter go straight to the presenter.
        adapter?.listener = presenter

        back.show()
    }

    override fun onDestroy() {
        dialog?.dismiss()
        presenter?.destroy()
        super.onDestroy()
    }

    /**
     * Called by the presenter to mark the adapter as showing the owner's pictures; it returns
     * nothing despite its name.
     */
    fun isMe() {
        adapter?.setMe(true)
    }

    fun setFirstName(name: String) {
        firstname.visibility = View.VISIBLE
        firstname.text = name
    }

    fun setUserName(name: String) {
        username.visibility = View.VISIBLE
        username.text = name.asUserName()
    }

    /**
     * A city counts as missing when null, empty or the text "null". The row hides only when both
     * values are missing, and the separator shows only when both are present. For example, city
     * "Lyon" with no birth date shows the row and the city, while the separator and the age stay
     * hidden.
     */
    fun cityAndAge(city: String?, birthDate: Long?) {
        if ((city == null || city.isEmpty() || city == "null") && birthDate == null) cityAgeLayout.visibility = View.GONE
        else {
            cityAgeLayout.visibility = View.VISIBLE
            if (city == null || city.isEmpty() || city == "null" || birthDate == null) separator.visibility = View.GONE
            else separator.visibility = View.VISIBLE

            if (city == null || city == "null") this.city.visibility = View.GONE
            else {
                this.city.visibility = View.VISIBLE
                this.city.text = city
            }

            if (birthDate == null) age.visibility = View.GONE
            else {
                age.visibility = View.VISIBLE
                age.text = DateUtils.formatAge(birthDate, false)
            }
        }
    }

    fun setDescription(description: String) {
        this.description.visibility = View.VISIBLE
        this.description.text = description
    }

    fun setRelativeAge(age: String) {
        this.relativeAge.visibility = View.VISIBLE
        this.relativeAge.text = age
    }

    /**
     * color is a resolved color int, not a resource id.
     */
    fun setCta(cta: String, color: Int) {
        this.cta.visibility = View.VISIBLE
        this.cta.text = cta
        this.cta.setTextColor(color)
    }

    @OnClick(R.id.cta)
    fun cta() {
        presenter?.onCtaClicked()
    }

    fun showEdit() {
        // Puts the edit icon at the end of the first name; 0 means no drawable on the other sides.
        firstname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_edit, 0)
    }

    @OnClick(R.id.edit)
    fun edit() {
        presenter?.edit()
    }

    /**
     * Clears the spinner and any upload dialog first. The indicator is attached to the pager only
     * when there are at least two items; with 0 or 1 item it is hidden.
     */
    fun onItems(items: ArrayList<Item>) {
        loading.visibility = View.GONE
        dialog?.dismiss()
        adapter!!.items(items)

        if (items.size <= 1) {
            indicator.visibility = View.GONE
        }
        else {
            indicator.visibility = View.VISIBLE
            indicator.setViewPager(pager)
        }
    }

    @OnClick(R.id.back)
    fun back() {
        finish()
    }

    override fun pictureTaken(picture: String) {
        presenter?.onPictureTaken(picture)
    }

    /**
     * Only successful edit-relative results are handled. A deleted relative closes the screen.
     * Otherwise the cast assumes MyRelativePicturesPresenter and throws ClassCastException under
     * any other presenter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == EditRelativeActivity.EDIT_RELATIVE_RESULT_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getBooleanExtra("relative_deleted", false)) finish()
            else (presenter as MyRelativePicturesPresenter).updateRelative(Parcels.unwrap(data?.getParcelableExtra("relative")))
        }
    }

    /**
     * position is an index into the items last given to the adapter.
     */
    fun displayImageAt(position: Int) {
        pager.currentItem = position
    }

    fun editRelative(relative: Relative) {
        EditRelativeActivity.updateRelative(this, relative)
    }

    fun error() {
        loading.visibility = View.GONE
        dialog?.dismiss()
        ToastUtils.longToast(this, R.string.no_connection_error)
    }

    /**
     * Builds a determinate progress dialog on a 0–100 scale, which showProgress then updates.
     */
    fun loading() {
        val builder = MaterialDialog.Builder(this)
        builder.progress(false, 100)
        builder.content(R.string.conversation_uploading_picture)
        dialog = builder.build()
        dialog?.show()
    }

    fun uploadingError() {
        dialog?.dismiss()
        val builder = MaterialDialog.Builder(this)
        builder.content(R.string.error_upload_picture)
        builder.positiveText(R.string.ok_capitalize)
        builder.onPositive { dialog, _ -> dialog.dismiss() }
        dialog = builder.build()
        dialog?.show()
    }

    /**
     * Does nothing when no dialog is open.
     */
    fun showProgress(progress: Int) {
        dialog?.setProgress(progress)
    }

    fun setRelative(relative: Relative) {
        adapter!!.setRelative(relative)
    }

    /**
     * The item is deleted only through the presenter, on the positive button; the negative button
     * just closes the dialog.
     */
    fun askDelete(item: Item) {
        dialog?.dismiss()
        val builder = MaterialDialog.Builder(this)
        builder.content(R.string.profile_picture_ask_before_delete)
        builder.negativeText(R.string.cancel)
        builder.positiveText(R.string.ok_capitalize)
        builder.onNegative { dialog, _ -> dialog.dismiss() }
        builder.onPositive { dialog, _ ->
            presenter?.deleteItem(item)
            dialog.dismiss()
        }
        dialog = builder.build()
        dialog?.show()
    }

    open fun cropEnabled() = true
}
