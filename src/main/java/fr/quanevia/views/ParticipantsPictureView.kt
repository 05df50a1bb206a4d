/*
 * Shows up to four participant pictures as circle-cropped images and reports when every started
 * load has delivered its drawable. Construction inflates the layout, looks up the four slots and
 * hides them. loadPictures hides them again, records the expected count in toLoad and hands each
 * of the first four strings to loadPicture. Each Glide target's ready callback calls loaded, which
 * bumps a shared counter and notifies the optional listener once the counter reaches toLoad.
 */
package fr.quanevia.views

import android.annotation.TargetApi
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.utils.glide.GlideApp
import com.bumptech.glide.load.resource.bitmap.CircleCrop

class ParticipantsPictureView : FrameLayout {

    interface OnUsersPictureLoadedListener {
        fun onAllPicturesLoaded()
    }

    private var listener: OnUsersPictureLoadedListener? = null

    lateinit var root: View
    lateinit var picture1: ImageView
    lateinit var picture2: ImageView
    lateinit var picture3: ImageView
    lateinit var picture4: ImageView

    /**
     * Counts ready callbacks and is compared with toLoad, which stays at -1 until loadPictures
     * runs.
     */
    var loaded = 0
    var toLoad = -1

    /**
     * Each constructor unwraps the context with !!, so a null context throws before anything is
     * inflated.
     */
    constructor(context: Context?) : super(context!!) {
        initUi()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initUi()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        initUi()
    }

    @TargetApi(21)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context!!, attrs, defStyleAttr, defStyleRes) {
        initUi()
    }

    private fun initUi() {
        // Inflating with this as parent attaches the layout to this view, so the lookups below
        // search its own children.
        root = View.inflate(context, R.layout.view_participants, this)

        picture1 = root.findViewById(R.id.picture1)
        picture2 = root.findViewById(R.id.picture2)
        picture3 = root.findViewById(R.id.picture3)
        picture4 = root.findViewById(R.id.picture4)

        hideAll()
    }

    fun loadPictures(pictures: ArrayList<String>?) {
        hideAll()
        if(pictures == null) {
            return
        }
        // Caps the expected count at the four slots: a list of six strings gives toLoad = 4, while
        // a list of two gives 2.
        toLoad = pictures.size
        if(toLoad > 4) {
            toLoad = 4
        }
        var current = 1
        pictures.forEach {
            // The fifth element reaches the else branch, whose return leaves loadPictures itself,
            // so further strings are ignored.
            when(current) {
                1 -> loadPicture(picture1, it)
                2 -> loadPicture(picture2, it)
                3 -> loadPicture(picture3, it)
                4 -> loadPicture(picture4, it)
                else -> return
            }
            current += 1
        }
    }

    private fun loaded() {
        // With toLoad = 3, the first two callbacks return early; the third makes loaded 3, no
        // longer below 3, so the listener is notified.
        loaded++
        if (loaded < toLoad) {
            return
        }
        listener?.onAllPicturesLoaded()
    }

    /**
     * Returns true for an empty string and false otherwise; loadPictures ignores the result.
     */
    private fun loadPicture(picture: ImageView, uri: String?): Boolean {
        if (TextUtils.isEmpty(uri)) {
            // Glide refuses to start a load for a destroyed activity, so no request is made when
            // the view's context is one.
            if (picture.context is BaseActivity && (picture.context as BaseActivity).isDestroyed) {
                return true
            }
            GlideApp
                    .with(picture.context)
                    .load(R.drawable.place_holder)
                    .transform(CircleCrop())
                    .into(object: DrawableImageViewTarget(picture) {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            super.onResourceReady(resource, transition)
                            // The activity may be destroyed while the load runs; then the drawable
                            // is not applied and the load is not counted.
                            if (picture.context is BaseActivity && (picture.context as BaseActivity).isDestroyed) {
                                return
                            }
                            picture.setImageDrawable(resource)
                            loaded()
                        }
                    })
            return true
        }
        try {
            // Any exception from parsing or starting the request is swallowed, and the slot is
            // still made visible below.
            val parsedUri = Uri.parse(uri)
            if (!(picture.context is BaseActivity && (picture.context as BaseActivity).isDestroyed)) {
                GlideApp
                        .with(picture.context)
                        .load(parsedUri)
                        .placeholder(R.drawable.place_holder)
                        .transform(CircleCrop())
                        .into(object: DrawableImageViewTarget(picture) {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                super.onResourceReady(resource, transition)
                                if (picture.context is BaseActivity && (picture.context as BaseActivity).isDestroyed) {
                                    return
                                }
                                picture.setImageDrawable(resource)
                                loaded()
                            }
                        })
            }
        } catch (ignored: Exception) {
        }
        picture.visibility = View.VISIBLE
        return false
    }

    /**
     * Runs at construction and at the start of each loadPictures, so slots from an earlier list do
     * not stay shown.
     */
    private fun hideAll() {
        picture1.visibility = View.GONE
        picture2.visibility = View.GONE
        picture3.visibility = View.GONE
        picture4.visibility = View.GONE
    }

}
