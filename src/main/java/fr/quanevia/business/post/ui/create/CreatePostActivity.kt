package fr.quanevia.business.post.ui.create

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.greenfrvr.hashtagview.HashtagView
import com.otaliastudios.autocomplete.Autocomplete
import com.otaliastudios.autocomplete.AutocompleteCallback

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.analytics.trackers.CreatePostStartTracker
import fr.quanevia.business.location.LocationActivity
import fr.quanevia.business.photo.ui.capture.PhotoCaptureActivity
import fr.quanevia.business.post.events.PostCreatedEvent
import fr.quanevia.business.post.events.PostCreationErrorEvent
import fr.quanevia.business.post.jobs.CreatePostJob
import fr.quanevia.business.topics.select.SelectTopicActivity
import fr.quanevia.dao.DaoUser
import fr.quanevia.extensions.views.replaceHashTag
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.extensions.views.ViewAnim
import fr.quanevia.jobs.AddProfilePictureJob
import fr.quanevia.jobs.JobMgr
import fr.quanevia.models.Club
import fr.quanevia.models.Tag
import fr.quanevia.models.Topic
import fr.quanevia.utils.GeneralUtils
import fr.quanevia.views.EditTextHashTagWatcher

import io.github.inflationx.calligraphy3.TypefaceUtils


import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.parceler.Parcels

class CreatePostActivity : BaseActivity() {
    private val create_post_recommended_topics: HashtagView get() = findViewById(R.id.create_post_recommended_topics)
    private val create_post_recommended_topics_layout: View get() = findViewById(R.id.create_post_recommended_topics_layout)
    private val create_post_message: EditText get() = findViewById(R.id.create_post_message)
    @BindView(R.id.fullActionLayout)
    lateinit var fullActionLayout: LinearLayout
    @BindView(R.id.keyboardActionLayout)
    lateinit var keyboardActionLayout: LinearLayout

    @BindView(R.id.pictureLayout)
    lateinit var pictureLayout: RelativeLayout
    @BindView(R.id.picture)
    lateinit var picture: ImageView
    @BindView(R.id.removePicture)
    lateinit var removePicture: ImageView

    @BindView(R.id.tags)
    lateinit var tags: EditTextHashTagWatcher
    @BindView(R.id.message)
    lateinit var message: EditText

    @BindView(R.id.send)
    lateinit var send: TextView
    @BindView(R.id.sendLayout)
    lateinit var sendLayout: RelativeLayout
    @BindView(R.id.sendProgress)
    lateinit var sendProgress: ProgressBar

    @BindView(R.id.profile)
    lateinit var profile: ImageView
    @BindView(R.id.name)
    lateinit var name: TextView

    @BindView(R.id.rootLayout)
    lateinit var rootLayout: CoordinatorLayout

    @BindView(R.id.topicLayout)
    lateinit var topicLayout: TableLayout
    @BindView(R.id.topicTextView)
    lateinit var topicTextView: TextView
    @BindView(R.id.targetLayout)
    lateinit var targetLayout: LinearLayout
    @BindView(R.id.targetIcn)
    lateinit var targetIcn: ImageView
    @BindView(R.id.targetText)
    lateinit var targetText: TextView
    @BindView(R.id.selectTargetLayout)
    lateinit var selectTargetLayout: FrameLayout
    @BindView(R.id.selectCommunity)
    lateinit var selectCommunity: ImageView
    @BindView(R.id.selectFollowers)
    lateinit var selectFollowers: ImageView
    @BindView(R.id.selectAroundMe)
    lateinit var selectAroundMe: ImageView

    lateinit var unbinder: Unbinder
    lateinit var selectTargetBehavior: BottomSheetBehavior<FrameLayout>

    private var dialog: MaterialDialog? = null
    private var target = "all"
    private lateinit var tagsAutocomplete: Autocomplete<Tag>
    private lateinit var tagsPresenter: TagsPresenter
    private val recommendedTopicsPresenter = RecommendedTopicsPresenter(this)
    private var expandOnKeyboardClosed = false
    private var scope: String? = null
    private var topic: Topic? = null

    private var uri: String? = null
    private var triggerPicture = false

    companion object {

        fun startCommunity(activity: BaseActivity, triggerPicture: Boolean = false, local: Boolean = false) {
            val intent = getIntent(activity, triggerPicture)
            intent.putExtra("scope", "community")
            intent.putExtra("local", local)

            CreatePostStartTracker("recommended feed")
            // Every entry point uses request code 4049, so callers match results from this screen
            // on that code.
            activity.startActivityForResult(intent, 4049)
            activity.overridePendingTransition(R.anim.animation_enter_from_bottom, R.anim.fade_out_short)
        }

        fun startGallery(activity: BaseActivity, triggerPicture: Boolean) {
            val intent = getIntent(activity, triggerPicture)
            intent.putExtra("is_gallery", true)

            CreatePostStartTracker("gallery")
            activity.startActivityForResult(intent, 4049)
            activity.overridePendingTransition(R.anim.animation_enter_from_bottom, R.anim.fade_out_short)
        }

        fun startClub(activity: BaseActivity, club: Club) {
            val intent = getIntent(activity, false)
            intent.putExtra("club_id", club.uuid)
            intent.putExtra("club_name", club.name)
            intent.putExtra("scope", "group")

            CreatePostStartTracker("group")
            activity.startActivityForResult(intent, 4049)
            activity.overridePendingTransition(R.anim.animation_enter_from_bottom, R.anim.fade_out_short)
        }

        fun startEvent(activity: BaseActivity, eventId: String) {
            val intent = getIntent(activity, false)
            intent.putExtra("event_id", eventId)

            CreatePostStartTracker("event")
            activity.startActivityForResult(intent, 4049)
            activity.overridePendingTransition(R.anim.animation_enter_from_bottom, R.anim.fade_out_short)
        }

        fun startLocal(activity: BaseActivity) {
            val intent = CreatePostActivity.getIntent(activity, false)
            intent.putExtra("local", true)
            intent.putExtra("scope", "local")

            CreatePostStartTracker("local")
            activity.startActivityForResult(intent, 4049)
            activity.overridePendingTransition(R.anim.animation_enter_from_bottom, R.anim.fade_out_short)
        }

        fun startTopic(activity: BaseActivity, topic: Topic, triggerPicture: Boolean = false) {
            val intent = getIntent(activity, triggerPicture)
            intent.putExtra("topic", Parcels.wrap(topic))
            intent.putExtra("scope", "topic")

            CreatePostStartTracker("topic")
            activity.startActivityForResult(intent, 4049)
            activity.overridePendingTransition(R.anim.animation_enter_from_bottom, R.anim.fade_out_short)
        }

        /**
         * All entry points share this intent. Each one then adds its own scope and context extras.
         */
        fun getIntent(activity: BaseActivity, triggerPicture: Boolean): Intent {
            val intent = Intent(activity, CreatePostActivity::class.java)
            intent.putExtra("trigger_picture", triggerPicture)

            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.create_post_activity)
        unbinder = ButterKnife.bind(this)
        intent.getStringExtra("context_id")
        scope = intent.getStringExtra("scope")
        triggerPicture = intent.getBooleanExtra("trigger_picture", false)
        if (intent.hasExtra("topic")) {
            this.topic = Parcels.unwrap(intent.getParcelableExtra("topic"))
        }

        triggerPicture = intent.getBooleanExtra("trigger_picture", false)

        if (intent.hasExtra("local") && intent.getBooleanExtra("local", false)) {
            updateTargetUI()
        }

        sendProgress.indeterminateDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)

        IVUtils.loadCircle(profile, DaoUser.getMe().picture)
        name.text = DaoUser.getMe().firstName

        // This registration is needed for the PostCreated and PostCreationError events, which
        // arrive on the main thread. It is balanced by unregister in onDestroy.
        EventBus.getDefault().register(this)

        setupTagsAutocomplete()
        // This opens the picture picker immediately when the caller asked for it. It runs after
        // the tags setup and before the keyboard listeners are attached.
        if (triggerPicture) onAddPicture()
        attachKeyboardListeners(rootLayout, keyboardActionLayout)

        initTarget()
        // This call runs after initTarget, so it reflects a "local" extra in target.
        updateTargetUI()
        initSelectTarget()

        initInputTextWatcher()
    }

    private fun initTarget (){
        // The "local" extra must be present and true. A missing extra keeps the default target
        // "all".
        if (intent.hasExtra("local") && intent.getBooleanExtra("local", false))
            target = "local"
    }

    /**
     * Recommendations are shown only while no topic is chosen. An empty list, or an already chosen
     * topic, hides the panel.
     */
    fun displayRecommendedTopics(recommendedTopics: ArrayList<Topic>) {
        if (!recommendedTopics.isEmpty() && topic == null) {
            val context = create_post_recommended_topics.context
            val typeface = TypefaceUtils.load(context.assets, "fonts/Nunito/Nunito-ExtraBold.ttf")
            create_post_recommended_topics.setTypeface(typeface)
            create_post_recommended_topics.setItemTextColorStateListRes(R.color.selector_topic_text_color)
            create_post_recommended_topics_layout.visibility = View.VISIBLE
            // Each chip shows the topic name, which must be non-null here or the !! throws.
            create_post_recommended_topics.setData(recommendedTopics, { it.name!! })
            create_post_recommended_topics.removeOnTagClickListener({})
            create_post_recommended_topics.addOnTagClickListener(object : HashtagView.TagsClickListener {
                override fun onItemClicked(item: Any?) {
                    selectRecommendedTopic(item as Topic)
                }
            })
        } else {
            clearRecommendedTopics()
        }
    }

    fun clearRecommendedTopics() {
        create_post_recommended_topics.setData(ArrayList<Topic>())
        create_post_recommended_topics_layout.visibility = View.GONE
    }

    /**
     * The recommendation panel is cleared before the topic is applied, so it disappears once a
     * choice is made.
     */
    private fun selectRecommendedTopic(recommendedTopic: Topic) {
        clearRecommendedTopics()
        selectTopic(recommendedTopic)
    }

    private fun selectTopic(topic: Topic) {
        this.topic = topic
        updateTopicTitle()
    }

    private fun initSelectTarget() {
        selectTargetBehavior = BottomSheetBehavior.from(selectTargetLayout)
        selectTargetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    /**
     * The keyboard is hidden before the views are unbound, while message is still bound.
     */
    override fun onDestroy() {
        GeneralUtils.hideSoftKeyboard(message)
        GeneralUtils.hideSoftKeyboard(this)
        unbinder.unbind()
        tagsPresenter.destroy()

        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Request code 4016 carries the captured photo URI in an extra. Code 4043 carries a content
     * URI in data.data. Code 4050 carries the chosen topic.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (RESULT_OK == resultCode && 4016 == requestCode) {
            uri = data!!.getStringExtra(PhotoCaptureActivity.PHOTO_CAPTURE_PHOTO_URI)
            displayPicture()
        } else if (RESULT_OK == resultCode && 4043 == requestCode) {
            if (data != null) {
                val imageUri = data.data!!
                uri = imageUri.toString()
                displayPicture()
            }
        } else if (RESULT_OK == resultCode && 4050 == requestCode) {
            if (data != null) {
                topic = Parcels.unwrap(data.getParcelableExtra("topic"))
                selectTopic(topic!!)
            }
        }

        // Focus returns to the message after topic selection whether or not a topic was picked, so
        // a cancelled picker still restores typing.
        if (4050 == requestCode) {
            message.requestFocus()
            GeneralUtils.showSoftKeyboard(message, this)
        }
    }

    @OnClick(R.id.onAddPicture)
    fun onAddPicture() {
        GeneralUtils.hideSoftKeyboard(message)
        PhotoCaptureActivity.startForResultWithoutSharing(this, "create_post")
    }

    private fun displayPicture() {
        if (TextUtils.isEmpty(uri)) {
            hidePicture()
        } else {
            pictureLayout.visibility = View.VISIBLE
            IVUtils.load(picture, uri)

            ViewAnim.show(picture, null, 300, false)
            ViewAnim.show(removePicture, null, 300, false)
        }
    }

    private fun hidePicture() {
        pictureLayout.visibility = View.GONE
    }

    /**
     * Clearing uri routes through displayPicture, which hides the picture layout when the URI is
     * empty.
     */
    @OnClick(R.id.onRemovePicture)
    fun onRemovePicture() {
        uri = null
        displayPicture()
    }

    private fun initInputTextWatcher() {
        create_post_message.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Each text change feeds the recommended topics presenter, which may call
            // displayRecommendedTopics.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) recommendedTopicsPresenter.textChanged(s.toString())
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    private fun setupTagsAutocomplete() {
        tagsPresenter = TagsPresenter(this)
        val callback = object : AutocompleteCallback<Tag> {
            override fun onPopupItemClicked(editable: Editable, item: Tag): Boolean {
                // The tag under the caret is replaced by the picked label, lowercased and prefixed
                // with '#'. Returning true tells the autocomplete the click was handled.
                editable.replaceHashTag("#" + item.label.lowercase(), tags.selectionStart)
                return true
            }

            override fun onPopupVisibilityChanged(shown: Boolean) {

            }
        }
        tagsAutocomplete = Autocomplete.on<Tag>(tags)
                .with(6f)
                .with(ColorDrawable(Color.WHITE))
                .with(HashTagPolicy(tags))
                .with(tagsPresenter)
                .with(callback)
                .build()

        tagsPresenter.setAutocomplete(tagsAutocomplete)

        tags.addTextChangedListener(object : TextWatcher {
            lateinit var before: CharSequence

            // This snapshot of the text before the edit lets afterTextChanged tell whether the
            // character before the new space was '#'.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                this.before = "" + s
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // A space typed at the caret at the end of the text starts a new hashtag. "#cat" plus
            // a space becomes "#cat #". A space typed right after a bare "#" is removed instead,
            // so "#" plus a space stays "#".
            override fun afterTextChanged(s: Editable) {
                // A space typed at the end starts a new hashtag
                if (tags.text.length > 0) {
                    if (tags.selectionStart == tags.text.length && tags.text[tags.text.length - 1] == ' ') {
                        if (before.length > 0 && before[before.length - 1] == '#') {
                            // remove the space
                            tags.text.delete(tags.text.length - 1, tags.text.length)
                        } else {
                            // add a '#'
                            tags.text.append("#")
                        }
                    }
                }

                // If the caret sits before the first '#', it is moved to the end, so typing lands
                // inside a hashtag.
                if (tags.text.length > 0 && tags.text.indexOf('#') > tags.selectionStart)
                    tags.setSelection(tags.text.length)

                // A leading space is dropped. These edits run inside afterTextChanged, so they
                // trigger this watcher again until the text is stable.
                if (tags.text.length > 0 && tags.text[0] == ' ')
                    tags.text.delete(0, 1)
            }
        })
    }

    /**
     * With empty tags, the field is seeded with "#". Otherwise a space is appended unless the text
     * already ends in '#', and the tags watcher then turns that space into a new "#".
     */
    @OnClick(R.id.onHashTag)
    fun onHashTag() {
        tags.visibility = View.VISIBLE
        val s: CharSequence? = tags.text
        if (s == null || s.length == 0) {
            tags.setText("#")
            tags.requestFocus()
        } else {
            if (tags.text[tags.text.length - 1] != '#') {
                tags.text.append(" ")
            }
            tags.requestFocus()
        }
    }

    @OnClick(R.id.onTopicsClicked)
    fun onTopicsClicked() {
        SelectTopicActivity.start(this)
        selectTargetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun updateTopicTitle() {
        if (topic != null)
            topicTextView.text = topic!!.name
        else
            topicTextView.text = resources.getString(R.string.create_post_topic_default)
    }

    /**
     * A club or event extra takes priority over target and hides both the target and topic
     * choices. Every target except "all" clears the topic, because topics are only offered for the
     * community target.
     */
    private fun updateTargetUI() {
        when {
            (intent.hasExtra("club_id")) or (intent.hasExtra("event_id")) -> {
                topic = null
                targetLayout.visibility = View.GONE
                topicLayout.visibility = View.GONE
                recommendedTopicsPresenter.disable()
            }
            target == "all" -> {

                targetText.text = getString(R.string.create_post_target_community)
                IVUtils.load(targetIcn, R.drawable.icn_target_community)
                targetLayout.visibility = View.VISIBLE
                topicLayout.visibility = View.VISIBLE

                IVUtils.load(selectCommunity, R.drawable.select_moms)
                IVUtils.load(selectFollowers, R.drawable.select_disable)
                IVUtils.load(selectAroundMe, R.drawable.select_disable)

                recommendedTopicsPresenter.enable()
            }
            target == "local" -> {
                targetText.text = getString(R.string.create_post_target_around)
                IVUtils.load(targetIcn, R.drawable.icn_localisation_grey)
                topic = null
                targetLayout.visibility = View.VISIBLE
                topicLayout.visibility = View.GONE
                recommendedTopicsPresenter.disable()

                IVUtils.load(selectCommunity, R.drawable.select_disable)
                IVUtils.load(selectFollowers, R.drawable.select_disable)
                IVUtils.load(selectAroundMe, R.drawable.select_moms)
            }
            target == "follow" -> {
                targetText.text = getString(R.string.create_post_target_followers)
                IVUtils.load(targetIcn, R.drawable.icn_target_followers)
                topic = null
                targetLayout.visibility = View.VISIBLE
                topicLayout.visibility = View.GONE
                recommendedTopicsPresenter.disable()

                IVUtils.load(selectCommunity, R.drawable.select_disable)
                IVUtils.load(selectFollowers, R.drawable.select_moms)
                IVUtils.load(selectAroundMe, R.drawable.select_disable)
            }
        }
        updateTopicTitle()
    }

    @OnClick(R.id.onTargetClicked)
    fun onTargetClicked() {
        toggleSelectTargetLayoutVisibility()
    }

    @OnClick(R.id.onCommunityClicked)
    fun onCommunityClicked() {
        target = "all"
        updateTargetUI()
        selectTargetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    @OnClick(R.id.onFollowClicked)
    fun onFollowClicked() {
        target = "follow"
        updateTargetUI()
        selectTargetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    /**
     * "Around me" needs a home latitude on the current user. Without one, a dialog offers to open
     * LocationActivity. Accepting sets the target to local before that activity returns.
     */
    @OnClick(R.id.onAroundMeClicked)
    fun onAroundMeClicked() {
        if (DaoUser.getMe().homeLat != null) {
            target = "local"
            updateTargetUI()
            selectTargetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        } else {
            // Any earlier dialog is cancelled first so only one location dialog is on screen.
            if (null != dialog) {
                dialog!!.cancel()
            }

            val builder = MaterialDialog.Builder(this@CreatePostActivity)
            builder.title(R.string.create_post_local_dialog_title)
            builder.content(R.string.create_post_local_dialog_description)
            builder.positiveText(R.string.create_post_local_dialog_ok)
            builder.negativeText(R.string.create_post_local_dialog_cancel)
            builder.onPositive(object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    LocationActivity.start(this@CreatePostActivity)
                    target = "local"
                    updateTargetUI()
                }
            })
            builder.onNegative { dialog, which -> dialog.cancel() }
            builder.cancelable(true)
            dialog = builder.build()
            dialog?.show()
        }
    }

    private fun toggleSelectTargetLayoutVisibility() {
        if (selectTargetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            selectTargetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            expandSelectTargetLayout()
        }
    }

    /**
     * When the keyboard is showing, the sheet is not expanded yet. The keyboard is hidden first
     * and expandOnKeyboardClosed is set, so onHideKeyboard finishes the expansion. The flag is
     * cleared once the sheet actually expands, so the expansion happens only once.
     */
    private fun expandSelectTargetLayout() {
        if (keyboardActionLayout.visibility == View.VISIBLE) {
            hideKeyboard(message)
            expandOnKeyboardClosed = true
        } else {
            selectTargetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            expandOnKeyboardClosed = false
        }
    }

    @OnClick(R.id.onInputClicked)
    fun onInputClicked() {
        selectTargetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    @OnClick(R.id.onSend)
    fun onSend() {
        selectTargetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        if (!sanity()) return
        // The visible progress bar marks a CreatePostJob as in flight, so a second tap does not
        // queue a duplicate post. onPostCreationError hides it again so a retry is possible.
        if (sendProgress.visibility == View.VISIBLE) return
        sendProgress.visibility = View.VISIBLE
        send.visibility = View.INVISIBLE

        JobMgr.getMgr().addJobInBackground(CreatePostJob(
                message.text.toString(),
                uri,
                intent.getStringExtra("category"),
                target,
                intent.getStringExtra("club_id"),
                intent.getStringExtra("club_name"),
                intent.getStringExtra("event_id"),
                intent.getStringExtra("forum_id"),
                topic?.uuid,
                topic?.name,
                tags.text.toString().replace('#', ' '),
                false,
                scope
        ))

    }

    /**
     * The created post is returned together with the is_gallery flag from the launching intent, so
     * the caller can tell the gallery entry apart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostCreated(event: PostCreatedEvent) {
        val data = Intent()
        data.putExtra("post", Parcels.wrap(event.post))
        data.putExtra("is_gallery", intent.getBooleanExtra("is_gallery", false))
        setResult(RESULT_OK, data)

        finishAnimated()
    }

    /**
     * A failed creation restores the send button so the user can try again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostCreationError(event: PostCreationErrorEvent) {
        Toast.makeText(this, R.string.no_connection_error, Toast.LENGTH_SHORT).show()
        sendProgress.visibility = View.INVISIBLE
        send.visibility = View.VISIBLE
    }

    /**
     * A post needs a picture or some non-blank text. Whitespace-only text with no picture is
     * rejected silently.
     */
    private fun sanity(): Boolean {
        if (null == uri && message.text.isNullOrBlank()) return false
        return true
    }

    @OnClick(R.id.profile)
    fun profile() {
        selectTargetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        takePicture()
    }

    /**
     * Pictures taken from this screen are always cropped.
     */
    override fun doCrop() = doCropDefault()

    fun doCropDefault() = true

    /**
     * A newly taken picture replaces the avatar at once, while the upload runs as a background
     * job. uriStr must be non-null here.
     */
    override fun pictureTaken(uriStr: String?) {
        IVUtils.loadCircle(profile, uriStr)
        JobMgr.getMgr().addJobInBackground(AddProfilePictureJob(uriStr!!))
    }

    @OnClick(R.id.onMoreActions)
    fun onMoreActions() {
        GeneralUtils.hideSoftKeyboard(message)
    }

    /**
     * While the keyboard is up, only the compact action row shows and the target sheet is
     * collapsed.
     */
    override fun onShowKeyboard() {
        keyboardActionLayout.visibility = View.VISIBLE
        fullActionLayout.visibility = View.INVISIBLE
        selectTargetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    /**
     * This completes a deferred expandSelectTargetLayout call. By this point the keyboard action
     * layout is INVISIBLE, so the second call takes the expand branch and clears the flag.
     */
    override fun onHideKeyboard() {
        keyboardActionLayout.visibility = View.INVISIBLE
        fullActionLayout.visibility = View.VISIBLE
        if (expandOnKeyboardClosed) {
            expandSelectTargetLayout()
        }
    }

    @OnClick(R.id.close)
    fun close() {
        setResult(RESULT_CANCELED, Intent())
        finishAnimated()
    }

    /**
     * Back finishes with the same exit animation as close, but sets no explicit result.
     */
    override fun onBackPressed() {
        finishAnimated()
    }


    private fun finishAnimated() {
        finish()
        overridePendingTransition(R.anim.fade_in_short, R.anim.animation_leave_from_top)
    }


}
