package app.extensions

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import c5.q_2
import com.bumptech.glide.Glide
import crashreporting.CrashReporter
import fr.quanevia.models.PostRelative
import fr.quanevia.utils.AppInfo
import glide.GlideApp
import java.util.Calendar

fun ImageView.loadWithCallbacks(
  model: Any?,
  diskCache: Boolean = true,
  transformation: a5.m_2<*>? = null,
  onFailed: () -> Unit = {},
  onSuccess: () -> Unit = {}
) {
  if (context is AppCompatActivity) {
    if ((context as AppCompatActivity).isDestroyed) return
  }

  try {
    GlideApp.with(context).r(model)
      .i(if (diskCache) c5.j_2.a else c5.j_2.b)
      .B0(
        object : com.bumptech.glide.request.g_2<Drawable> {
          override fun b(
            error: q_2?,
            model: Any?,
            target: s5.h_2<Drawable>?,
            isFirstResource: Boolean
          ): Boolean {
            post { onFailed() }
            return false
          }

          override fun c(
            resource: Drawable?,
            model: Any?,
            target: s5.h_2<Drawable>?,
            dataSource: a5.a_2?,
            isFirstResource: Boolean
          ): Boolean {
            post { onSuccess() }
            return false
          }
        }
      )
      .apply { transformation?.let { i0(it) } }
      .z0(this)
  } catch (e: Exception) {
    CrashReporter.recordException(e)
  }
}

fun ImageView.loadImage(model: Any?) {
  if (context is AppCompatActivity) {
    if ((context as AppCompatActivity).isDestroyed) return
  }

  try {
    GlideApp.with(context).r(model).i(c5.j_2.a).d().z0(this)
  } catch (e: Exception) {
    CrashReporter.recordException(e)
  }
}

fun ImageView.loadRounded(model: Any?, radius: Float) {
  if (context is AppCompatActivity) {
    if ((context as AppCompatActivity).isDestroyed) return
  }

  try {
    GlideApp.with(context).r(model).i(c5.j_2.a).d()
      .m0(j5.i_2(), j5.z_2(AppInfo.dpToPx(radius).toInt())).z0(this)
  } catch (e: Exception) {
    CrashReporter.recordException(e)
  }
}

fun ImageView.loadImageWithTag(model: Any?, radius: Int) {
  if (context is AppCompatActivity) {
    if ((context as AppCompatActivity).isDestroyed) return
  }

  if (tag == model) return
  tag = model

  try {
    Glide.t(context).r(model).i(c5.j_2.a)
      .m0(j5.i_2(), j5.z_2(radius)).z0(this)
  } catch (e: Exception) {
    CrashReporter.recordException(e)
  }
}

fun TextView.setRelativeIcon(relative: IconRelative) {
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
  if (layoutParams is ViewGroup.MarginLayoutParams) {
    layoutParams.setMargins(left, top, right, bottom)
    requestLayout()
  }
}

fun View.setSize(width: Int, height: Int) {
  if (layoutParams is ViewGroup.MarginLayoutParams) {
    val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.width = width
    layoutParams.height = height
    requestLayout()
  }
}
