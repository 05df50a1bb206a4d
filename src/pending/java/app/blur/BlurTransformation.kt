/*
 * Implements a Glide bitmap transformation that shrinks the source by sampling and then blurs it
 * by radius. transform checks the target size, gets the bitmap pool and passes the work to blur.
 * blur draws the scaled source into a pooled bitmap and tries RenderScriptBlur, falling back to
 * StackBlur. The cache key, equals and hashCode depend only on radius and sampling, so Glide
 * treats instances with equal settings as the same transformation.
 */
package app.blur

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.renderscript.RSRuntimeException
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.util.Util
import com.gun0912.tedpermission.provider.TedPermissionProvider
import imageblur.RenderScriptBlur
import imageblur.StackBlur
import java.security.MessageDigest

/**
 * sampling divides both the source dimensions and the canvas scale, so it must be at least 1; 1
 * keeps the full size and 2 halves each side.
 */
class BlurTransformation(private val radius: Int = 25, private val sampling: Int = 1) :
    Transformation<Bitmap> {

    companion object {
        private const val VERSION = 1
        private const val ID =
            "jp.wasabeef.glide.transformations.BlurTransformation.$VERSION"
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Different radius or sampling values give a different digest, so a blurred result cached
        // under one setting is not reused for another.
        messageDigest.update((ID + radius + sampling).toByteArray(Key.CHARSET))
    }

    override fun transform(context: Context, resource: Resource<Bitmap>, outWidth: Int, outHeight: Int): Resource<Bitmap> {
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw IllegalArgumentException("Cannot apply transformation on width: $outWidth or height: $outHeight less than or equal to zero and not Target.SIZE_ORIGINAL")
        }
        // The app-wide context is used instead of the one passed in
        val bitmapPool = Glide.get(TedPermissionProvider.context).bitmapPool
        val source = resource.get() as Bitmap
        val width = if (outWidth == Target.SIZE_ORIGINAL) source.width else outWidth
        val height = if (outHeight == Target.SIZE_ORIGINAL) source.height else outHeight

        val bitmap = blur(TedPermissionProvider.context.applicationContext, bitmapPool, source, width, height)

        // A new bitmap is wrapped with the pool so Glide can recycle it; if blur returned the
        // source itself, the original resource goes back unchanged.
        return if (source != bitmap) {
            BitmapResource.obtain(bitmap, bitmapPool)!!
        } else {
            resource
        }
    }

    private fun blur(
        context: Context,
        bitmapPool: BitmapPool,
        source: Bitmap,
        width: Int,
        height: Int
    ): Bitmap {
        // The output size comes from the source size divided by sampling; for example, a 400x300
        // source with sampling 2 gives a 200x150 bitmap.
        val bitmap =
            bitmapPool.get(source.width / sampling, source.height / sampling, Bitmap.Config.ARGB_8888)
        copyDensity(source, bitmap)
        val canvas = Canvas(bitmap)
        // Scaling the canvas by 1/sampling makes the full-size source exactly fill the smaller
        // bitmap, and FILTER_BITMAP_FLAG smooths that downscale.
        canvas.scale(1f * 1 / sampling, 1f * 1 / sampling)
        val paint = Paint().apply {
            flags = Paint.FILTER_BITMAP_FLAG
        }
        canvas.drawBitmap(source, 0f, 0f, paint)
        return try {
            RenderScriptBlur.blur(context, bitmap, radius)
        } catch (e: RSRuntimeException) {
            StackBlur.blur(bitmap, radius, true)
        }
    }

    private fun copyDensity(source: Bitmap, target: Bitmap) {
        target.apply {
            density = source.density
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is BlurTransformation &&
                other.radius == radius && other.sampling == sampling
    }

    override fun hashCode(): Int {
        return 737513610 + radius * 1000 + sampling * 10
    }

    override fun toString(): String {
        return "BlurTransformation(radius=$radius, sampling=$sampling)"
    }
}
