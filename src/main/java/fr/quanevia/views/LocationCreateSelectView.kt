/*
 * Floating create button that opens a menu: a click rotates it 135 degrees and circularly reveals
 * a layout holding event, forum and POI entries. Picking an entry, tapping the background or
 * clicking the button again collapses the reveal before the listener is told. openState tracks the
 * menu and hiddenState tracks whether the button has slid off screen; each is ANIMATING while its
 * animation runs and gets its final value in the end callback. bind must run before any click,
 * because every path reaches the lateinit listener. hide chains both animations, closing an open
 * menu first.
 */
package fr.quanevia.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.material.floatingactionbutton.FloatingActionButton
import fr.quanevia.R
import io.codetail.animation.ViewAnimationUtils
import io.codetail.widget.RevealFrameLayout

class LocationCreateSelectView : FrameLayout {

    /**
     * View.inflate with this as parent attaches the layout and returns this view, so root is this
     * view itself.
     */
    lateinit var root: View
    lateinit var listener: OnLocationNavigationListener

    @BindView(R.id.create) lateinit var create: FloatingActionButton
    @BindView(R.id.reveal_layout) lateinit var revealLayout: RelativeLayout
    var openState = CLOSED
    /**
     * Uses the same constants for the slide: OPENED once the button is shown, CLOSED once it is
     * hidden.
     */
    var hiddenState = openState

    constructor(context: Context) : super(context) {
        initUi()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initUi()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initUi()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initUi()
    }

    private fun initUi() {
        root = View.inflate(context, R.layout.view_location_navigation, this)
        ButterKnife.bind(this, root)
    }

    fun bind(listener: OnLocationNavigationListener) {
        this.listener = listener
    }

    /**
     * In openState OPENED the menu is collapsed first and then the button slides away. The delay
     * only applies when openState is CLOSED; while an opening or closing is running, the callback
     * fires at once with a null animator.
     */
    fun hide(adapter: AnimatorListenerAdapter? = null, delay: Long = 0L) {
        when (openState) {
            // The caller's adapter goes on to animateHide, so it hears the end of the slide rather
            // than the end of the collapse.
            OPENED -> animateClosing(object: AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator?) {
                    animateHide(adapter)
                }
            })
            CLOSED -> animateHide(adapter, delay)
            else -> adapter?.onAnimationEnd(null)
        }
    }

    fun show(adapter: AnimatorListenerAdapter? = null, delay: Long = 0L) {
        animateShow(adapter, delay)
    }

    fun close() {
        // Runs the collapse whatever openState is; onCloseCreateLayout is called only once the
        // collapse has finished.
        animateClosing(object: AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator?) {
                listener.onCloseCreateLayout()
            }
        })
    }

    @OnClick(R.id.create) fun create() {
        // Clicks during an animation are dropped, so the button toggles only between settled
        // states.
        if (openState == ANIMATING) return

        if (openState == OPENED) {
            animateClosing(object: AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator?) {
                    listener.onCloseCreateLayout()
                }
            })
        } else animateOpening()
    }

    @OnClick(R.id.reveal_layout) fun backgroundClicked() {
        close()
    }

    private fun animateOpening() {
        listener.onOpenCreateLayout()
        val animator = AnimatorSet()
        openState = ANIMATING

        val createAnimation = ObjectAnimator.ofFloat(create, View.ROTATION, 135f)
        createAnimation.duration = 200
        // The button's centre in its parent's coordinates is the reveal origin; for example, left
        // 600 and right 760 give centerX 680.
        val centerX = (create.left + create.right) / 2
        val centerY = (create.top + create.bottom) / 2
        // The cast requires revealLayout's parent to be a RevealFrameLayout, or it throws; a
        // parent 1000 px tall gives a radius of 1200.
        val radius = (revealLayout.parent as RevealFrameLayout).height * 1.2f

        val reveal = ViewAnimationUtils.createCircularReveal(revealLayout, centerX, centerY, 0f, radius)
        // The layout is made visible before the animation starts so the reveal has content to
        // draw; animateClosing sets it back to GONE.
        revealLayout.visibility = View.VISIBLE

        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.play(createAnimation).with(reveal)

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                // OPENED is set only here, so the menu entries ignore clicks until the reveal
                // completes.
                openState = OPENED
            }
        })

        animator.start()
    }

    private fun animateClosing(adapter: AnimatorListenerAdapter?) {
        val animator = AnimatorSet()
        openState = ANIMATING

        val createAnimation = ObjectAnimator.ofFloat(create, View.ROTATION, 0f)
        createAnimation.duration = 200
        val centerX = (create.left + create.right) / 2
        val centerY = (create.top + create.bottom) / 2
        // The start radius reaches the farthest corner; for example, a 1080x1920 layout with its
        // centre at (980, 1800) gives max 980 and 1800, so hypot is about 2049.5.
        val widthMax = Math.max(centerX, revealLayout.width - centerX)
        val heightMax =  Math.max(centerY, revealLayout.height - centerY)
        val radius = Math.hypot(widthMax.toDouble(), heightMax.toDouble()).toFloat()

        val reveal = ViewAnimationUtils.createCircularReveal(revealLayout, centerX, centerY, radius, 0f)

        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.play(createAnimation).with(reveal)

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                // The layout is hidden and the state settled before the caller's adapter runs, so
                // that callback sees CLOSED.
                revealLayout.visibility = View.GONE
                openState = CLOSED
                adapter?.onAnimationEnd(animation)
            }
        })

        animator.start()
    }

    private fun animateHide(adapter: AnimatorListenerAdapter? = null, delay: Long = 0L) {
        hiddenState = ANIMATING
        // Slides the button 300 px below its layout position; animateShow moves it back to 0.
        val translateY = ObjectAnimator.ofFloat(create, View.TRANSLATION_Y, 300f)
        translateY.duration = 200

        val animator = AnimatorSet()
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.play(translateY)

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                hiddenState = CLOSED
                adapter?.onAnimationEnd(animation)
            }
        })
        // hiddenState is already ANIMATING during the start delay, not only while the button
        // moves.
        animator.startDelay = delay
        animator.start()
    }

    private fun animateShow(adapter: AnimatorListenerAdapter?, delay: Long) {
        hiddenState = ANIMATING
        val translateY = ObjectAnimator.ofFloat(create, View.TRANSLATION_Y, 0f)
        translateY.duration = 200

        val animator = AnimatorSet()
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.play(translateY)

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                hiddenState = OPENED
                adapter?.onAnimationEnd(animation)
            }
        })
        animator.startDelay = delay
        animator.start()
    }

    @OnClick(R.id.event) fun event() {
        // Acts only on a settled open menu, then asks for an event once the collapse ends.
        if (openState != OPENED) return

        animateClosing(object: AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator?) {
                listener.onCreateEvent()
            }
        })
    }

    @OnClick(R.id.forum) fun forum() {
        // Same guard as event; after the collapse the listener's onCreateClub is called.
        if (openState != OPENED) return

        animateClosing(object: AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator?) {
                listener.onCreateClub()
            }
        })
    }

    @OnClick(R.id.poi) fun poi() {
        // Same guard as event; after the collapse the listener's onCreatePOI is called.
        if (openState != OPENED) return

        animateClosing(object: AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator?) {
                listener.onCreatePOI()
            }
        })
    }

    /**
     * onOpenCreateLayout fires as the opening starts. Every other callback fires only after a
     * collapse has finished.
     */
    interface OnLocationNavigationListener {
        fun onCloseCreateLayout()
        fun onOpenCreateLayout()
        fun onCreatePOI()
        fun onCreateEvent()
        fun onCreateClub()
    }

    /**
     * The states are plain Ints compared by value; CLOSED and OPENED are public for callers that
     * read openState or hiddenState.
     */
    companion object {
        val CLOSED = 0
        // État transitoire pendant une animation
        private val ANIMATING = 1
        val OPENED = 2
    }
}
