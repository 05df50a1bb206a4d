package fr.quanevia.ws.backend.services.pois

import android.os.Looper
import backend.LocalBackend
import fr.quanevia.models.POI
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.RxRequest
import fr.quanevia.ws.backend.services.signon.ApiSignOn
import io.reactivex.functions.Consumer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The nearby places of the older map: what its place layer (LocationModel) and place sheet (POILayout) ask for. */
@RunWith(RobolectricTestRunner::class)
class PlaceRequestsTest {

    private fun <T> RxRequest<T>.await(): T {
        var result: T? = null
        var error: Throwable? = null
        call(Consumer { result = it }, Consumer { error = it })
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && error == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        error?.let { throw it }
        return result!!
    }

    /** A place created near the user is on the map around her, a far one is not; its review is listed with its author. */
    @Test
    fun aPlaceCreatedIsOnTheMapNearbyWithItsReview() {
        AppPreferences.init(RuntimeEnvironment.getApplication())
        LocalBackend.start()
        val me = ApiSignOn.signUp("places-${System.nanoTime()}@mail.example", "secret-pw", "Ana", null, "device-places")
        SessionUtils.saveUserToken(me.authToken)
        SessionUtils.setUid(me.user!!.uid)

        val park = CreatePOIRequest(POI().apply { name = "Green park"; type = POI.ACTIVITY; latitude = 48.85; longitude = 2.35 }).await()
        CreatePOIRequest(POI().apply { name = "Far shop"; type = POI.SHOP; latitude = 43.30; longitude = 5.40 }).await()
        AddPOIReviewRequest(park, "Lovely for toddlers").await()

        // No kind is filtered out (the flags are MapFilters' "filtered", as LocationModel passes them).
        val onMap = POIsMapRequest(48.86, 2.34, 5.0, false, false, false, false).await()
        assertEquals(listOf("Green park"), onMap.pois!!.map { it.name })
        val reviews = GetReviewsByIdRequest(park.uuid!!, null, null).await().reviews!!
        assertEquals(listOf("Lovely for toddlers" to "Ana"), reviews.map { it.description to it.firstname })
    }
}
