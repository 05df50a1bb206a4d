/*
 * A two-step overlay for creating a point of interest: the user types a name, the name panel
 * slides out, and a review panel slides in for a short review that is then submitted. show() binds
 * the POI and resets both panels. next() stores the name and swaps the panels. validate() calls
 * createPoi(), which creates the POI on the backend only when it has no uuid, then goes on to
 * sendReview(). On success or cancel, clean() hides the overlay and an EventBus event is posted; a
 * failed request shows a toast and brings the validate button back. The poi property has to be set
 * through show() before next() or validate() can run.
 */
package fr.quanevia.business.pois.create

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import fr.quanevia.R
import fr.quanevia.extensions.views.setPoiHint
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.extensions.views.ViewAnim
import fr.quanevia.models.POI
import fr.quanevia.utils.GeneralUtils
import fr.quanevia.utils.ToastUtils
import fr.quanevia.ws.backend.services.pois.AddPOIReviewRequest
import fr.quanevia.ws.backend.services.pois.CreatePOIRequest

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

class CreatePoiLayout : RelativeLayout {

    @BindView(R.id.nameLayout) lateinit var nameLayout : RelativeLayout
    @BindView(R.id.next) lateinit var next : ImageView
    @BindView(R.id.validate) lateinit var validate : ImageView
    @BindView(R.id.howWasItLayout) lateinit var howWasItLayout : RelativeLayout
    @BindView(R.id.avatarHowWasIt) lateinit var avatarHowWasIt : ImageView
    @BindView(R.id.howWasIt) lateinit var howWasIt : EditText
    @BindView(R.id.name) lateinit var name : EditText
    @BindView(R.id.avatarName) lateinit var avatarName : ImageView
    @BindView(R.id.loading) lateinit var loading : ProgressBar
    @BindView(R.id.cancel) lateinit var cancel : ImageView
    @BindView(R.id.validateLayout) lateinit var validateLayout : RelativeLayout

    /**
     * These hold the latest request so that a new submission can cancel the one still running
     * before it replaces it.
     */
    private var createPoiRequest: CreatePOIRequest? = null
    private var addReviewRequest: AddPOIReviewRequest? = null

    /**
     * This is lateinit, so next(), validate() or the request callbacks throw if they run before
     * show() has assigned it.
     */
    lateinit var poi : POI

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    /**
     * Every constructor calls this. The layout is inflated with this view as its parent, and
     * ButterKnife then binds the fields against the result, so the fields are not usable before
     * this runs.
     */
    fun init() {
        val v = View.inflate(context, R.layout.layout_create_poi, this)
        ButterKnife.bind(this, v)

        // The background only shows whether the review is filled in. validate() checks the text
        // again itself and does not rely on this colour.
        howWasIt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (howWasIt.text.isNullOrBlank()) {
                    validateLayout.setBackgroundResource(R.drawable.circle_missing_content)
                } else {
                    validateLayout.setBackgroundResource(R.drawable.circle_red)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (name.text.isNullOrBlank()) {
                    next.setBackgroundResource(R.drawable.circle_missing_content)
                } else {
                    next.setBackgroundResource(R.drawable.circle_red)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // This tints the indeterminate spinner white, the same tint each time.
        loading.indeterminateDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
    }

    fun show(poi: POI) {
        this.poi = poi
        reset()
        visibility = View.VISIBLE
        // Both avatars assert a non-null type, so show() throws on a POI whose type is null.
        IVUtils.displayPoiAvatar(avatarHowWasIt, poi.type!!)
        IVUtils.displayPoiAvatar(avatarName, poi.type!!)
        name.setPoiHint(poi)
        ViewAnim.show(nameLayout)
        ViewAnim.show(cancel)
    }

    /**
     * This puts the form back on its first step. The name panel returns to its resting position
     * after animRightOut moved it, the review panel is hidden, and the spinner is replaced by the
     * validate button.
     */
    fun reset() {
        name.text.clear()
        nameLayout.translationX = 0f
        howWasIt.text.clear()
        howWasItLayout.visibility = View.GONE
        stopLoading()
    }

    fun loading() {
        loading.visibility = View.VISIBLE
        validate.visibility = View.GONE
    }

    fun stopLoading() {
        loading.visibility = View.GONE
        validate.visibility = View.VISIBLE
    }

    @OnClick(R.id.cancel)
    fun cancel() {
        ViewAnim.hideAll(cancel, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                clean()
                EventBus.getDefault().post(CreatePoiCanceledEvent())
            }
        }, howWasItLayout, nameLayout)
    }

    @OnClick(R.id.next)
    fun next() {
        // A blank name is ignored, so the review step cannot be reached without a name.
        if (name.text.isNullOrBlank().not()) {
            poi.name = name.text.toString()
            ViewAnim.animRightOut(nameLayout, object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    ViewAnim.animLeftIn(howWasItLayout)
                }
            })
        }
    }

    @OnClick(R.id.validate)
    fun validate() {
        // The visible spinner marks a request in progress, so repeated taps do not send the same
        // review twice.
        if (howWasIt.text.isNullOrBlank().not() && loading.visibility != View.VISIBLE) {
            createPoi()
        }
    }

    private fun createPoi() {
        loading()
        // A POI that already has a uuid needs no create call, and only the review is sent.
        if (poi.uuid != null) {
            sendReview()
        } else {
            createPoiRequest?.cancel()
            createPoiRequest = CreatePOIRequest(poi)
            createPoiRequest?.call(Consumer { poi ->
                this.poi = poi
                sendReview()
            }, Consumer { error() })
        }
    }

    private fun sendReview() {
        addReviewRequest?.cancel()
        addReviewRequest = AddPOIReviewRequest(poi, howWasIt.text.toString())
        addReviewRequest?.call(Consumer {
            ViewAnim.hide(howWasItLayout)
            ViewAnim.hide(cancel)
            ViewAnim.hide(nameLayout, object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    clean()
                    // The review count is set to 1 on the POI before the event carries it to the
                    // subscribers.
                    poi.reviews = 1
                    EventBus.getDefault().post(POICreatedEvent(poi))
                }
            })
        }, Consumer { error() })
    }

    /**
     * Only the spinner state changes, so the panels and typed text stay as they were and the user
     * can tap validate again.
     */
    private fun error() {
        ToastUtils.longToast(context, R.string.generic_error_message)
        stopLoading()
    }

    /**
     * The review panel is shown again here, while the whole overlay goes GONE. The next show()
     * then hides that panel again through reset().
     */
    fun clean() {
        visibility = View.GONE
        ViewAnim.show(howWasItLayout)
        GeneralUtils.hideSoftKeyboard(this)
    }

}
