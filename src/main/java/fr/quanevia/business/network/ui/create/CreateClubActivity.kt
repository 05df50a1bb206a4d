/*
 * This screen both creates a new club and edits an existing one, depending on which extras started
 * it. onCreate reads the extras and wires the name watcher. It then builds the presenter, whose
 * init fills in or creates the club, pushes it back through displayClub and subscribes to job
 * events. Name, picture and privacy edits go to the presenter as they happen, but the chosen topic
 * stays here until create is tapped. Job progress and outcomes come back through the View
 * callbacks, which drive a progress dialog and finish with the club as the result.
 */
package fr.quanevia.business.network.ui.create

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.android.gms.maps.model.LatLng

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.network.ui.club.ClubActivity
import fr.quanevia.business.settings.ui.mandatory.ui.RequestInformationActivity
import fr.quanevia.business.topics.select.SelectTopicActivity
import fr.quanevia.dao.DaoUser
import fr.quanevia.models.Club
import fr.quanevia.models.Topic
import fr.quanevia.utils.GeneralUtils
import fr.quanevia.utils.ToastUtils
import fr.quanevia.utils.glide.GlideApp

import org.parceler.Parcels

class CreateClubActivity : BaseActivity(), CreateClubMvp.View {

    lateinit var presenter: CreateClubPresenter

    @BindView(R.id.image)
    lateinit var image: ImageView

    @BindView(R.id.addPicture)
    lateinit var addPicture: LinearLayout

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.overall)
    lateinit var overall: RelativeLayout

    @BindView(R.id.name)
    lateinit var name: EditText

    @BindView(R.id.action)
    lateinit var action: TextView

    @BindView(R.id.topicView)
    lateinit var topicView: TextView

    @BindView(R.id.isPrivate)
    lateinit var isPrivate: Switch

    private var dialog: MaterialDialog? = null
    private var topic: Topic? = null

    private var club: Club? = null
    private var latLng: LatLng? = null
    private var address: Address? = null
    private var from: String? = null

    companion object {

        /**
         * Create mode with no location. Every starter uses request code 4039, so callers tell this
         * screen's result apart by that code.
         */
        fun start(activity: Activity, from: String) {
            val intent = Intent(activity, CreateClubActivity::class.java)
            intent.putExtra("from", from)
            activity.startActivityForResult(intent, 4039)
        }

        /**
         * The address is optional and is only put into the intent when non-null, so parseExtras
         * leaves the address field null when it is absent.
         */
        fun start(activity: Activity, latLng: LatLng, address: Address?, from: String) {
            val intent = Intent(activity, CreateClubActivity::class.java)
            intent.putExtra("latLng", latLng)
            intent.putExtra("from", from)
            if (address != null) {
                intent.putExtra("address", address)
            }
            activity.startActivityForResult(intent, 4039)
        }

        /**
         * Edit mode passes no "from" extra, so from stays null and the presenter receives null for
         * it.
         */
        fun startEditing(activity: Activity, club: Club) {
            val intent = Intent(activity, CreateClubActivity::class.java)
            intent.putExtra("fr.quanevia.EXTRA_CLUB", Parcels.wrap(club))
            activity.startActivityForResult(intent, 4039)
            activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out)
        }
    }

    override fun doCrop() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_club)
        ButterKnife.bind(this)

        parseExtras()
        initView()

        // The presenter must be assigned before init runs. Init calls displayClub, which sets the
        // name text, and that fires the watcher that calls presenter.onNameChanged.
        presenter = CreateClubPresenter(this, club, latLng, address, from)
        presenter.init()

        toolbar.setNavigationOnClickListener { onBackPressed() }

        // In edit mode the action button is relabelled with the validate string.
        if (club != null) action.text = resources.getString(R.string.club_create_action_validate)

        // This listener is attached after presenter.init, so setting isChecked inside displayClub
        // does not fire it.
        isPrivate.setOnCheckedChangeListener { _, isChecked -> presenter.onIsPrivateChanged(isChecked) }
    }

    override fun onDestroy() {
        // Unregistering from EventBus here stops job events that arrive after the screen closes
        // from reaching this view.
        presenter.destroy()
        stopLoading()
        super.onDestroy()
    }

    override fun displayClub(club: Club) {
        name.setText(club.name)
        displayPicture(club.pictureUrl)
        // Only the first entry of the club's topics is shown. The topic field is not filled from
        // the club, so saving an edit without picking a topic passes null to create.
        if (!club.topics.isEmpty()) {
            topicView.text = club.topics.firstEntry().value
        }
        isPrivate.isChecked = club.isPrivate
    }

    @OnClick(R.id.selectImage)
    fun selectImage() {
        takePicture()
    }

    private fun parseExtras() {
        from = intent.getStringExtra("from")
        club = Parcels.unwrap(intent.getParcelableExtra("fr.quanevia.EXTRA_CLUB"))
        if (intent.getParcelableExtra<Parcelable>("latLng") != null) {
            latLng = intent.getParcelableExtra(
                "latLng"
            ) as LatLng
        }
        if (intent.getParcelableExtra<Parcelable>("address") != null) {
            address = intent.getParcelableExtra(
                "address"
            ) as Address
        }
    }

    private fun initView() {
        // Each keystroke clears the error set by sanity and copies the text into the model, so the
        // club always holds the current name.
        name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                name.error = null
                presenter.onNameChanged(s.toString())
            }

            override fun afterTextChanged(s: Editable) {}
        })
        GeneralUtils.setupHideKeyBoard(this, overall)
    }

    override fun editionFinished(club: Club) {
        dialog?.hide()
        val i = Intent()
        i.putExtra("fr.quanevia.EXTRA_CLUB", Parcels.wrap(club))
        setResult(RESULT_OK, i)
        finish()
    }

    /**
     * Called from create when the stored user has an empty first name or username.
     */
    fun requestUserName() {
        RequestInformationActivity.start(this)
    }

    /**
     * This handles both creation and update failures. The activity stays open so the user can try
     * again.
     */
    override fun clubCreationError() {
        dialog?.hide()
        ToastUtils.longToast(this, R.string.no_connection_error)
    }

    /**
     * This builds a determinate dialog with a maximum of 100 that the user cannot dismiss. Each
     * call builds a new dialog and replaces the reference that progress and hide act on.
     */
    override fun loading() {
        val builder = MaterialDialog.Builder(this)
                .progress(false, 100)
                .cancelable(false)
                .content(R.string.club_wait_while_creation)
        dialog = builder.build()
        dialog?.show()
    }

    override fun progress(progress: Int) {
        dialog?.setProgress(progress)
    }

    fun stopLoading() {
        dialog?.hide()
    }

    override fun pictureTaken(picture: String?) {
        presenter.onPictureSelected(picture!!)
        displayPicture(picture)
    }

    /**
     * The "add picture" hint is hidden only when there is a picture. Glide bypasses both the disk
     * and memory caches, so the image is always reloaded from its source.
     */
    private fun displayPicture(picture: String?) {
        if (picture != null) {
            addPicture.visibility = View.GONE
        }
        GlideApp.with(this)
                .load(picture)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .transform(CenterCrop())
                .into(image)
    }

    /**
     * The checks run in order: the user's name, then the club name here, then the picture in the
     * presenter. The topic may still be null.
     */
    @OnClick(R.id.create)
    fun create() {
        if (DaoUser.hasEmptyFirstnameOrUsername()) {
            requestUserName()
            return
        }
        if (sanity()) {
            presenter.create(topic)
        }
    }

    /**
     * This only rejects an empty name. For example, a single space passes.
     */
    private fun sanity(): Boolean {
        val r = name.text.isNotEmpty()
        if (!r) {
            name.error = resources.getString(R.string.event_error_missing_necessary_field)
        }
        return r
    }

    override fun missingPicture() {
        ToastUtils.longToast(this, R.string.event_error_missing_picture)
    }

    /**
     * Besides returning the club to the caller with RESULT_OK, this also opens the new club's own
     * screen.
     */
    override fun clubCreated(club: Club) {
        dialog?.hide()
        ClubActivity.start(this, club, "groups feed header", "create")
        val intent = Intent()
        intent.putExtra("fr.quanevia.EXTRA_CLUB", Parcels.wrap(club))
        setResult(RESULT_OK, intent)
        finish()
    }

    @OnClick(R.id.addTopic)
    fun addTopic() {
        SelectTopicActivity.start(this)
    }

    /**
     * Only request code 4050 is handled. A cancelled pick or a missing intent keeps the previously
     * chosen topic.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (requestCode) {
            4050 -> {
                if (resultCode == RESULT_OK && intent != null) {
                    val t = Parcels.unwrap<Topic>(intent.getParcelableExtra("topic"))
                    topic = t
                    topicView.text = t!!.name
                }
            }
        }
    }
}
