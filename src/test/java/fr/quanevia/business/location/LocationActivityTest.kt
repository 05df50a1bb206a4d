package fr.quanevia.business.location

import android.graphics.Point
import backend.BackendStore
import backend.LocalBackend
import backend.PoiRoutes
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.zzp
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.VisibleRegion
import fr.quanevia.QuaneviaApplication
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.dao.DaoUser
import fr.quanevia.models.POI
import fr.quanevia.ws.backend.services.profile.ApiUser
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The older map, opened on a place from the local list: the place's sheet shows it, and the places, members and groups
 * near the member are put on the map. Google's map renderer is not on this machine: the map the screen is handed answers as the
 * library's remote side does (camera, projection, markers).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaneviaApplication::class)
class LocationActivityTest {
    @After
    fun tearDown() = stopKoin()

    /** The remote side of a map: it keeps the camera and the markers added, and tells when the camera stops. */
    private class RemoteMap {
        var camera = CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)
        val markers = ArrayList<MarkerOptions>()
        var idle: zzp? = null

        fun <T> fake(type: Class<T>, answer: (String, Array<out Any?>, Class<*>) -> Any? = { _, _, _ -> Unit }): T =
            type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, m, args ->
                val a = args ?: emptyArray()
                val given = answer(m.name, a, m.returnType)
                when {
                    given != Unit -> given
                    m.name == "equals" -> proxy === a[0]
                    m.name == "hashCode" -> System.identityHashCode(proxy)
                    m.returnType == java.lang.Boolean.TYPE -> false
                    m.returnType == java.lang.Float.TYPE -> 0f
                    m.returnType == java.lang.Integer.TYPE -> 0
                    m.returnType == java.lang.Double.TYPE -> 0.0
                    m.returnType == IObjectWrapper::class.java -> ObjectWrapper.wrap(Any())
                    m.returnType.isInterface && m.returnType != android.os.IBinder::class.java -> @Suppress("UNCHECKED_CAST") fake(m.returnType as Class<Any>)
                    else -> null
                }
            })

        private fun move(update: Any?) {
            (ObjectWrapper.unwrap(update as IObjectWrapper) as? CameraPosition)?.let { camera = it }
        }

        private fun region(): VisibleRegion {
            val t = camera.target
            val bounds = LatLngBounds(LatLng(t.latitude - 0.01, t.longitude - 0.01), LatLng(t.latitude + 0.01, t.longitude + 0.01))
            return VisibleRegion(bounds.southwest, LatLng(bounds.southwest.latitude, bounds.northeast.longitude),
                LatLng(bounds.northeast.latitude, bounds.southwest.longitude), bounds.northeast, bounds)
        }

        val map: GoogleMap = run {
            CameraUpdateFactory.zza(fake(ICameraUpdateFactoryDelegate::class.java) { name, a, _ ->
                when (name) {
                    "newLatLngZoom" -> ObjectWrapper.wrap(CameraPosition(a[0] as LatLng, a[1] as Float, 0f, 0f))
                    "newLatLng" -> ObjectWrapper.wrap(CameraPosition(a[0] as LatLng, camera.zoom, 0f, 0f))
                    else -> Unit
                }
            })
            BitmapDescriptorFactory.zza(fake(zzi::class.java))
            GoogleMap(fake(IGoogleMapDelegate::class.java) { name, a, _ ->
                when (name) {
                    "getCameraPosition" -> camera
                    "moveCamera", "animateCamera", "animateCameraWithCallback", "animateCameraWithDurationAndCallback" -> move(a[0])
                    "setOnCameraIdleListener" -> { idle = a[0] as zzp?; null }
                    "getProjection" -> fake(com.google.android.gms.maps.internal.IProjectionDelegate::class.java) { n, _, _ ->
                        when (n) {
                            "getVisibleRegion" -> region()
                            "toScreenLocation" -> ObjectWrapper.wrap(Point(540, 960))
                            "fromScreenLocation" -> camera.target
                            else -> Unit
                        }
                    }
                    "addMarker" -> {
                        val options = a[0] as MarkerOptions
                        synchronized(markers) { markers += options }
                        fake(com.google.android.gms.internal.maps.zzah::class.java) { _, _, returns -> if (returns == LatLng::class.java) options.position else Unit }
                    }
                    else -> Unit
                }
            })
        }
    }

    @Test
    fun aPlaceOpenedOnTheMapShowsInItsSheetAndThePlacesMembersAndGroupsNearTheMemberAreOnTheMap() {
        val session = ContentScreenSession("Lea")
        // Lea's home is in Paris; the profile the app keeps carries it.
        session.user.fields["home_lat"] = 48.8566
        session.user.fields["home_lng"] = 2.3522
        DaoUser.updateCurrentUser(ApiUser.getOtherUser(session.user.uuid))
        val nina = session.member("Nina")
        val park = PoiRoutes.Poi(LocalBackend.store.newId(), nina.uuid, "Parc des Buttes", POI.HEALTH, 48.8570, 2.3530, LocalBackend.store.now())
        val cafe = PoiRoutes.Poi(LocalBackend.store.newId(), nina.uuid, "Cafe des Mamans", POI.FOOD, 48.8580, 2.3500, LocalBackend.store.now())
        synchronized(LocalBackend.store) { PoiRoutes.pois[park.id] = park; PoiRoutes.pois[cafe.id] = cafe }
        // Nina lives nearby, and her group meets nearby.
        nina.fields["home_lat"] = 48.8575
        nina.fields["home_lng"] = 2.3515
        val club = BackendStore.Club(LocalBackend.store.newId(), nina.uuid, "Mamans du 19e")
        club.fields["latitude"] = "48.8560"
        club.fields["longitude"] = "2.3540"
        synchronized(LocalBackend.store) { LocalBackend.store.clubs[club.id] = club }

        // The local list's place cell opens the map on it.
        val intent = session.started { LocationActivity.startFromPoiDeeplink(it, park.lat!!, park.lng!!, park.id, "local") }
        val screen = Robolectric.buildActivity(LocationActivity::class.java, intent).setup().get()
        // The map fragment hands the screen its map once it is ready.
        val remote = RemoteMap()
        screen.onMapReady(remote.map)

        val looper = shadowOf(screen.mainLooper)
        fun until(done: () -> Boolean): Boolean {
            val deadline = System.currentTimeMillis() + 10_000
            while (!done() && System.currentTimeMillis() < deadline) {
                looper.idleFor(Duration.ofMillis(200))
                Thread.sleep(20)
            }
            return done()
        }
        val name = screen.poi.name
        assertTrue("the place's sheet shows it", until { name.text.toString() == "Parc des Buttes" })

        // The camera stops over the home: the places around it are loaded onto the map.
        remote.idle!!.zzb()
        fun marked() = synchronized(remote.markers) { remote.markers.map { it.position } }
        assertTrue("the places near the member are on the map", until { LatLng(48.8580, 2.3500) in marked() })
        assertTrue("the members near her are on the map", until { LatLng(48.8575, 2.3515) in marked() })
        assertTrue("the groups near her are on the map", until { LatLng(48.8560, 2.3540) in marked() })
    }
}
