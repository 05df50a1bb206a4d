/*
 * Provides view helpers: Glide-based image loading into an ImageView, a TextView icon picked from
 * a relative's kind, age and gender, and margin and size setters. Each loader first skips the load
 * when the view's context is a destroyed AppCompatActivity. It then starts the Glide request
 * inside a try block that reports any exception to CrashReporter instead of rethrowing. The two
 * icon setters share the same four-way choice and differ only in their input type.
 */
package app.extensions

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import crashreporting.CrashReporter
import fr.quanevia.models.PostRelative
import fr.quanevia.utils.AppInfo
import fr.quanevia.utils.glide.GlideApp
import java.util.Calendar

fun ImageView.loadWithCallbacks(
  model: Any?,
  diskCache: Boolean = true,
  transformation: Transformation<android.graphics.Bitmap>? = null,
  onFailed: () -> Unit = {},
  onSuccess: () -> Unit = {}
) {
  // Glide rejects loads for a destroyed activity, so the call returns early. Contexts that are not
  // an AppCompatActivity are not checked.
  if (context is AppCompatActivity) {
    if ((context as AppCompatActivity).isDestroyed) return
  }

  try {
    GlideApp.with(context).load(model)
      .diskCacheStrategy(if (diskCache) DiskCacheStrategy.ALL else DiskCacheStrategy.NONE)
      .listener(
        object : RequestListener<Drawable> {
          override fun onLoadFailed(
            error: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
          ): Boolean {
            // Callbacks are posted onto the view's queue, so they run after Glide's listener
            // returns. Returning false lets Glide still apply the error drawable or the loaded
            // resource to the target itself.
            post { onFailed() }
            return false
          }

          override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
          ): Boolean {
            post { onSuccess() }
            return false
          }
        }
      )
      .apply { transformation?.let { transform(it) } }
      .into(this)
  } catch (e: Exception) {
    // If starting the request throws, neither onFailed nor onSuccess is called.
    CrashReporter.recordException(e)
  }
}

fun ImageView.loadImage(model: Any?) {
  if (context is AppCompatActivity) {
    if ((context as AppCompatActivity).isDestroyed) return
  }

  try {
    GlideApp.with(context).load(model).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(this)
  } catch (e: Exception) {
    CrashReporter.recordException(e)
  }
}

fun ImageView.loadRounded(model: Any?, radius: Float) {
  if (context is AppCompatActivity) {
    if ((context as AppCompatActivity).isDestroyed) return
  }

  try {
    GlideApp.with(context).load(model).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
      .transform(CenterCrop(), RoundedCorners(AppInfo.dpToPx(radius).toInt())).into(this)
  } catch (e: Exception) {
    CrashReporter.recordException(e)
  }
}

fun ImageView.loadImageWithTag(model: Any?, radius: Int) {
  if (context is AppCompatActivity) {
    if ((context as AppCompatActivity).isDestroyed) return
  }

  // The tag holds the last model requested for this view. An equal model returns early, which
  // avoids reloading the same image into a recycled view. Here, radius goes to RoundedCorners as
  // pixels without conversion.
  if (tag == model) return
  tag = model

  try {
    Glide.with(context).load(model).diskCacheStrategy(DiskCacheStrategy.ALL)
      .transform(CenterCrop(), RoundedCorners(radius)).into(this)
  } catch (e: Exception) {
    CrashReporter.recordException(e)
  }
}

fun TextView.setRelativeIcon(relative: IconRelative) {
  // The birthdate is in seconds, so the cutoff is divided by 1000. Checks run in order: unborn,
  // then born after the cutoff, then female, otherwise the last string. For example, a female
  // relative born 12 months ago gets the second string.
  val now24MonthsAgo = Calendar.getInstance().apply { add(Calendar.MONTH, -24) }
  text =
    if (relative.kind == "unborn") "\uD83E\uDD30"
    else if (relative.birthdate > now24MonthsAgo.timeInMillis / 1000) "\uD83D\uDC76"
    else if (relative.gender == "female") "\uD83D\uDC67"
    else "\uD83D\uDC66"
}

fun TextView.setPostRelativeIcon(relative: PostRelative) {
  val now24MonthsAgo = Calendar.getInstance().apply { add(Calendar.MONTH, -24) }
  text =
    if (relative.kind == "unborn") "\uD83E\uDD30"
    else if (relative.birthdate!! > now24MonthsAgo.timeInMillis / 1000) "\uD83D\uDC76"
    else if (relative.gender == "female") "\uD83D\uDC67"
    else "\uD83D\uDC66"
}

fun View.setMargins2(left: Int, top: Int, right: Int, bottom: Int) {
  val layoutParams = layoutParams
  // Does nothing when the view has no layout params or they lack margins.
  if (layoutParams is ViewGroup.MarginLayoutParams) {
    layoutParams.setMargins(left, top, right, bottom)
    requestLayout()
  }
}

fun View.setSize(width: Int, height: Int) {
  // The new width and height apply only for margin-capable params. Width and height are in pixels
  // or layout constants such as MATCH_PARENT.
  if (layoutParams is ViewGroup.MarginLayoutParams) {
    val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.width = width
    layoutParams.height = height
    requestLayout()
  }
}
