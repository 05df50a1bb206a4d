/*
 * Checks that GlideApp.with returns GlideRequests, and that load followed by cache and crop
 * options still yields the GlideRequest type.
 */
package fr.quanevia.utils.glide

import com.bumptech.glide.load.engine.DiskCacheStrategy
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GlideAppTest {

    @Test
    fun glideHandsOutTheGeneratedRequestTypes() {
        val requests = GlideApp.with(RuntimeEnvironment.getApplication())
        assertTrue(requests is GlideRequests)
        val request: GlideRequest<*> = requests.load("https://127.0.0.1/a.png").diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop()
        assertTrue(request is GlideRequest<*>)
    }
}
