/*
 * Feed card for a canvas post. It sizes a full-width background image from the item's picture
 * dimensions, loads it as a bitmap, then tints the call-to-action strip from the image's dominant
 * colour. Binding first resets the strip to white with primary text, so a recycled card shows
 * neutral colours until the new bitmap arrives. Taps on the card, the avatar and the follow
 * control go to the ActionListener given at construction. The CTA label is picked from the item's
 * action string.
 */
package fr.quanevia.business.feed.ui.cards.feed

import android.content.Context
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette

import butterknife.BindView
import butterknife.OnClick

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import android.graphics.Bitmap

import fr.quanevia.R
import fr.quanevia.QuaneviaApplication
import fr.quanevia.business.feed.ui.Feed.ActionListener
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.utils.UIUtils
import fr.quanevia.utils.glide.GlideApp

class CanvasCard(parent: ViewGroup, listener: ActionListener) :
        Card(LayoutInflater.from(parent.context).inflate(R.layout.card_canvas, parent, false), listener) {
    @BindView(R.id.avatar)
    lateinit var avatar: ImageView
    @BindView(R.id.background)
    lateinit var background: ImageView
    @BindView(R.id.brandFollow)
    lateinit var brandFollow: TextView
    @BindView(R.id.cta)
    lateinit var cta: TextView
    @BindView(R.id.ctaIcn)
    lateinit var ctaIcn: ImageView
    @BindView(R.id.ctaLayout)
    lateinit var ctaLayout: LinearLayout
    @BindView(R.id.sponsored)
    lateinit var sponsored: TextView
    @BindView(R.id.username)
    lateinit var username: TextView


    override fun onBind(mode: CardMode) {
        IVUtils.loadCircle(avatar, item.picture)

        // The height scales with the screen width to keep the picture's aspect ratio. Missing or
        // zero dimensions fall back to WRAP_CONTENT, which also avoids a division by zero.
        item.pictureSize?.run {
            when {
                height == 0 || width == 0 -> {
                    background.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                else -> {
                    val wm: WindowManager = QuaneviaApplication.getInstance().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val display: Display? = wm.defaultDisplay
                    val params = background.layoutParams
                    // Integer arithmetic that multiplies before dividing: a picture 800 wide and
                    // 600 high on a 1080 px display gives 600 * 1080 / 800 = 810 px.
                    params.height = (height * display?.width!!) / width
                }
            }
        } ?: run {
            background.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        if (item.isBrand) {
            sponsored.visibility = View.VISIBLE
        } else {
            sponsored.visibility = View.GONE
        }

        bindBrandFollow()

        // The strip is hidden when the item has no action, but its label is still set below, to
        // the default text.
        when {
            item.action == null -> ctaLayout.visibility = View.GONE
            else -> ctaLayout.visibility = View.VISIBLE
        }


        // These colours are applied before the asynchronous load, and the listener below replaces
        // them once the bitmap is ready.
        ctaLayout.setBackgroundColor(ContextCompat.getColor(background.context, R.color.white))
        cta.setTextColor(ContextCompat.getColor(background.context, R.color.primary_text))
        ctaIcn.setImageDrawable(background.context.resources.getDrawable(R.drawable.arrow_right_white))

        GlideApp.with(background.context)
                .asBitmap()
                .load(item.contentPictureUrl)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(object: RequestListener<Bitmap> {
                    // Returning false leaves failure handling to Glide, so the strip keeps the
                    // neutral colours set above.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>,
                                              isFirstResource: Boolean): Boolean {
                        return false
                    }


                    // Returning false lets Glide also deliver the bitmap to the target given to
                    // into(), in addition to the setImageBitmap call made here.
                    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource,
                                                 isFirstResource: Boolean): Boolean {


                        resource?.run {
                            background.setImageBitmap(this)
                            val p = Palette.from(this).generate()

                            // White is the fallback when Palette finds no dominant swatch. The
                            // chosen colour then goes through changeBrightness with a factor of
                            // 0.88 before it is used.
                            val pColor = p.getDominantColor(ContextCompat.getColor(background.context, R.color.white))
                            val color = UIUtils.changeBrightness( pColor, 0.88f)

                            // Only an adjusted colour exactly equal to white keeps the primary
                            // text and the red arrow. Any other tint gets white text and the white
                            // arrow.
                            if (color != ContextCompat.getColor(background.context, R.color.white)) {
                                cta.setTextColor(ContextCompat.getColor(background.context, R.color.white))
                                ctaIcn.setImageDrawable(background.context.resources.getDrawable(R.drawable.arrow_right_white))
                            } else {
                                cta.setTextColor(ContextCompat.getColor(background.context, R.color.primary_text))
                                ctaIcn.setImageDrawable(background.context.resources.getDrawable(R.drawable.arrow_right_red))
                            }

                            ctaLayout.setBackgroundColor(color)

                        }
                        return false
                    }
                })
                .into(background)

        username.text = item.title

        // The item is read when the click happens, so a tap always reports the item bound at that
        // moment.
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View?) {
                listener.onItemClicked(item)
            }
        })

        if (item.isLikable) {
            avatar.setOnClickListener(object : View.OnClickListener {
                override fun onClick(clickedView: View?) {
                    listener.onUserInformationClicked(item)
                }
            })
        }


        // The action is copied into a local so every branch compares one value. Matches are exact
        // and case-sensitive: "news" or "Tip" fall to the default label, while "new" maps to the
        // news string.
        val action = item.action
        when {
            action == null -> cta.setText(R.string.canvas_cta_default)
            action == "advice" -> cta.setText(R.string.canvas_cta_advice)
            action == "product" -> cta.setText(R.string.canvas_cta_product)
            action == "new" -> cta.setText(R.string.canvas_cta_news)
            action == "tip" -> cta.setText(R.string.canvas_cta_tip)
            action == "promo" -> cta.setText(R.string.canvas_cta_promo)
            else -> cta.setText(R.string.canvas_cta_default)
        }
    }


    /**
     * ButterKnife binds this to the onFollowUser view, and it passes the item and its author id to
     * the listener.
     */
    @OnClick(R.id.onFollowUser)
    fun onFollowUser() {
        listener.onFollowUserClicked(item, item.authorId)
    }

    /**
     * The follow prompt shows only for brand items whose author is not yet followed; a null
     * isBrand counts as not a brand.
     */
    private fun bindBrandFollow() {

        if (item.isBrand == null || item.isBrand == false) {
            brandFollow.visibility = View.GONE
        } else {

            brandFollow.visibility = View.VISIBLE
            if (!item.hasFollowedUser) {
                brandFollow.setText(R.string.post_add_to_followings)
            } else {
                brandFollow.visibility = View.GONE
            }
        }
    }
}
