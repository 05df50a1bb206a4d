// Stand-in for the backend's gender check (the app's /api/v2_7/me/gender_verification): the selfie is kept, then judged
// from its pixels, since no classifier runs here.
package backend

import java.io.ByteArrayInputStream
import javax.imageio.ImageIO

/**
 * `POST me/gender_verification` (multipart part `selfie`): the member's selfie is held (`gender_selfie`, its file URL).
 * A picture that decodes and is not blank (its brightness varies) verifies her (`gender_verified_at`, epoch seconds);
 * any other counts as a failed attempt, and after [MAX_ATTEMPTS] of them she can't try again.
 */
object GenderRoutes {
    const val MAX_ATTEMPTS = 3

    fun register(routes: Routes) {
        routes.add("POST", "me/gender_verification") { call ->
            val me = call.user()
            val attempts = (me.fields["gender_verification_failures"] as? Int) ?: 0
            val status = when {
                me.fields["gender_verified_at"] != null -> "OK"
                attempts >= MAX_ATTEMPTS -> "MAX_RETRY_LIMIT_REACHED"
                else -> {
                    val selfie = call.files.firstOrNull { it.first == "selfie" }?.second ?: throw ApiFailure(400, "MISSING_PARAMETER selfie")
                    me.fields["gender_selfie"] = LocalBackend.keepFile(selfie)
                    if (showsSomething(selfie)) {
                        me.fields["gender_verified_at"] = LocalBackend.store.now()
                        "OK"
                    } else {
                        me.fields["gender_verification_failures"] = attempts + 1
                        if (attempts + 1 >= MAX_ATTEMPTS) "MAX_RETRY_LIMIT_REACHED" else "RETRY"
                    }
                }
            }
            data {
                addProperty("status", status)
                addProperty("gender_verified_at", me.fields["gender_verified_at"] as? Long)
            }
        }
    }

    /** True when [bytes] decode to a picture whose luminance spreads over more than a fifth of the scale. */
    private fun showsSomething(bytes: ByteArray): Boolean {
        val image = ImageIO.read(ByteArrayInputStream(bytes)) ?: return false
        var min = 255
        var max = 0
        val step = maxOf(1, minOf(image.width, image.height) / 64)
        for (y in 0 until image.height step step) for (x in 0 until image.width step step) {
            val rgb = image.getRGB(x, y)
            val luma = (299 * (rgb shr 16 and 0xFF) + 587 * (rgb shr 8 and 0xFF) + 114 * (rgb and 0xFF)) / 1000
            min = minOf(min, luma)
            max = maxOf(max, luma)
        }
        return max - min > 255 / 5
    }
}
