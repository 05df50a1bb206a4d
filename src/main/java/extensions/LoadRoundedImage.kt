package extensions

import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import crashreporting.CrashReporter
import fr.quanevia.utils.glide.GlideApp

/**
 * Loads [model] cropped to the view and with its corners rounded by [cornersRadius] pixels; nothing is loaded into a
 * destroyed activity's view.
 */
fun ImageView.loadRoundedImage(model: Any?, cornersRadius: Int) {
    if ((context as? AppCompatActivity)?.isDestroyed == true) return
    try {
        GlideApp.with(context).load(model).diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(CenterCrop(), RoundedCorners(cornersRadius)).into(this)
    } catch (e: Exception) {
        CrashReporter.recordException(e)
    }
}
