/*
 * Extension helpers for views: showing and hiding the soft keyboard, resolving and loading profile
 * pictures with Glide, square-fitted start drawables, and gradient text across a whole TextView or
 * only on tagged parts. Tagged text flows from parseTaggedText into buildGradientSpans, which
 * wraps each tagged part in a GradientTextSpan. Image loads store their source in the view's tag
 * to skip repeated requests for the same source.
 */
package ui

import android.content.Context
import android.content.res.Resources
import android.graphics.LinearGradient
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(this.windowToken, 0)
}

/**
 * Returns false for null and for the one default picture URL; any other string, including an empty
 * one, counts as a custom picture.
 */
fun isNonDefaultPic(picUrl: String?): Boolean {
    if (picUrl == null) return false
    return picUrl != "https://images.example/default_profile_pic.jpg"
}

/**
 * Returns a custom URL as is; otherwise picks a bundled drawable id from the username, or null
 * when no drawable has that name, or picUrl itself when there is no username. The result is Any?
 * so Glide can load either a String or an Int resource id.
 */
fun Context.getProfilePic(picUrl: String?, username: String?): Any? {
    if (isNonDefaultPic(picUrl)) return picUrl
    if (username != null) {
        // Character codes of the username, e.g. "ab" gives 97 + 98 = 195, and 195 % 40 + 1 = 36.
        val idChars = username.map { it.toInt() }
        // Gives an index 1..40 from the sum of the codes; it is formatted to two digits, e.g. 7
        // gives "ic_profile_pic_07".
        val avatarNumber = idChars.sum() % 40 + 1
        val resId: Int = resources.getIdentifier(
            "ic_profile_pic_${String.format("%02d", avatarNumber)}",
            "drawable",
            packageName
        )
        // getIdentifier returns 0 when no resource has that name, which becomes null rather than
        // an invalid id.
        return if (resId != 0) resId else null
    }
    return picUrl
}

fun (ImageView).loadCircleImage(url: Any?) {
    // The view's tag holds the last requested source, so binding the same source again does not
    // restart the request; the tag is overwritten with each new source.
    if (tag == url) {
        return
    }
    tag = url
    // Exceptions from Glide are swallowed, and the tag still holds the new source, so the same
    // source is not retried on this view.
    try {
        Glide.with(context)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(CircleCrop())
            .into(this)
    } catch (e: Exception) {
        // Ignore
    }
}

/**
 * Same as loadCircleImage without the circle crop; both share the tag check, so a source already
 * loaded by one is skipped by the other on the same view.
 */
fun (ImageView).loadImage(url: Any?) {
    if (tag == url) {
        return
    }
    tag = url
    try {
        Glide.with(context)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(this)
    } catch (e: Exception) {
        // Ignore
    }
}

fun (ImageView).loadProfilePic(path: String?, username: String?) {
    loadCircleImage(context.getProfilePic(path, username))
}

/**
 * Fits the drawable into width x height keeping its aspect ratio, giving the longer side the full
 * size. E.g. intrinsic 20x10 into 12x12 gives ratio 2 and bounds 12x6; 10x20 gives ratio 0.5 and
 * bounds 6x12. The same drawable is mutated and returned.
 */
private fun scaleDrawable(drawable: Drawable, width: Int, height: Int): Drawable {
    val originalWidth = drawable.intrinsicWidth
    val originalHeight = drawable.intrinsicHeight
    val scaleFactor: Float = originalWidth / originalHeight.toFloat()
    var finalWidth = width
    var finalHeight = height
    if (originalWidth > originalHeight) {
        finalHeight = (width / scaleFactor).toInt()
    } else {
        finalWidth = (height * scaleFactor).toInt()
    }
    drawable.setBounds(0, 0, finalWidth, finalHeight)
    return drawable
}

/**
 * The default size is 12dp converted with the system display metrics. setCompoundDrawables draws
 * with the bounds set by scaleDrawable. A null id clears all four compound drawables; when
 * getDrawable returns null the current ones stay.
 */
fun (TextView).setStartDrawable(drawableId: Int?, sizeInPixels: Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).toInt()) {

    if (drawableId == null) {
        setCompoundDrawables(null, null, null, null)
        return
    }
    val drawable: Drawable? = ContextCompat.getDrawable(context, drawableId)
    drawable?.let {
        val scaledDrawable = scaleDrawable(drawable, sizeInPixels, sizeInPixels)
        setCompoundDrawables(scaledDrawable, null, null, null)
    }
}

/**
 * The shader stays on the view's paint, spanning the measured text width horizontally and textSize
 * vertically, so later text set on this view is drawn with the same gradient.
 */
fun (TextView).setGradientText(text: String, gradient: IntArray) {
    this.text = text
    setTextColor(ContextCompat.getColor(context, android.R.color.black))
    val textWidth = paint.measureText(text)
    val textShader: Shader = LinearGradient(
        0f,
        0f,
        textWidth,
        textSize,
        gradient,
        null,
        Shader.TileMode.CLAMP
    )
    paint.setShader(textShader)

}

/**
 * Concatenates the parts in order; each tagged part gets its own span measured on its own text.
 */
private fun buildGradientSpans(colors: IntArray, height: Int, parts: List<Pair<String, Boolean>>
): SpannableStringBuilder {
    val builder = SpannableStringBuilder()
    for (part in parts) {
        val spannable = SpannableString(part.first)
        if (part.second) {
            spannable.setSpan(GradientTextSpan(colors, height,part.first), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        builder.append(spannable)
    }
    return builder
}

// Splits the text into (part, isTagged) pairs; the closing tag is the tag with '/' after its first character.
fun parseTaggedText(text: String, tag: String, parts: MutableList<Pair<String, Boolean>>): List<Pair<String, Boolean>> {
    // Recursive: each call consumes text through the first closing tag and appends to the same
    // list. E.g. tag "<b>" and "a<b>x</b>y" gives ("a", false), ("x", true), then ("y", false)
    // from the recursion. The tag is compiled as a regular expression, so metacharacters in it
    // keep their regex meaning.
    if (text.isEmpty()) {
        return parts
    }
    val startTag1 = Regex(tag).find(text)
    val start1 = startTag1?.range?.first
    val end1 = startTag1?.range?.last

    val startTag2 = Regex("${tag[0]}/${tag.substring(1)}").find(text)
    val start2 = startTag2?.range?.first
    val end2 = startTag2?.range?.last

    // If either tag is missing, the remaining text becomes one untagged part, so an unclosed
    // opening tag stays in the text literally.
    if ((start1 == null || end1 == null ||
                start2 == null || end2 == null
    )
    ) {
        parts.add(Pair(text, false))
        return parts
    }
    // When the opening tag is at index 0, no empty untagged part is added before it.
    if (start1 > 0) {
        parts.add(Pair(text.subSequence(0, start1).toString(), false))
        parts.add(Pair(text.subSequence(end1 + 1, start2).toString(), true))
    } else {
        parts.add(Pair(text.subSequence(end1 + 1, start2).toString(), true))
    }
    return parseTaggedText(text.substring(end2 + 1), tag, parts)
}


fun (TextView).setTaggedGradientText(text: String, tag: String, gradient: IntArray) {
    val parts = parseTaggedText(text, tag, mutableListOf())
    // The view's lineHeight is the vertical extent of every tagged part's gradient.
    this.text = buildGradientSpans(gradient, lineHeight, parts)
}

fun (View).showKeyboard() {
    val imm: InputMethodManager? = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm?.showSoftInput(this, InputMethodManager.SHOW_FORCED)
}

/**
 * color is a color resource id resolved through the context, not a color value; null removes the
 * filter, and SRC_IN keeps the image's alpha while replacing its colors.
 */
fun (ImageView).setTintColor(color: Int?) {
    if (color != null) {
        setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN)
    } else {
        setColorFilter(null)
    }
}
