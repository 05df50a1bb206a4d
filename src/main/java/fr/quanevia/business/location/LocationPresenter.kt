/*
 * Decides what the map shows after each camera move and passes results from LocationModel to
 * LocationActivity. newCameraPosition compares the new centre, zoom and radius with the stored
 * baseline. It then either reloads everything, runs a lighter zoom update, or does nothing; above
 * a radius threshold it switches to quad-tree queries over the visible bounds. The stored baseline
 * and mode also let the EventBus filter handlers repeat the last query. The instance registers on
 * EventBus when built, and destroy() must be called to unregister it.
 */
package fr.quanevia.business.location

import android.util.Log

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil

import fr.quanevia.models.Club
import fr.quanevia.models.Event
import fr.quanevia.models.POI
import fr.quanevia.models.UserMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LocationPresenter(private val view: LocationActivity) {

    /**
     * The model gets this presenter as its callback target; results come back through the on*
     * methods below.
     */
    private val model: LocationModel = LocationModel(this)

    /**
     * Centre of the last full reload. Only a full reload sets it, so zoom-only updates keep
     * measuring movement from the old centre.
     */
    private var lastLatLng: LatLng? = null
    /**
     * Null until the first camera position is stored; isFirst relies on this.
     */
    private var zoom: Float? = null
    /**
     * Radius in kilometres, because the distance checks divide metres by 1000 before comparing.
     */
    private var radius: Double? = null
    /**
     * Holds the mode of the previous call. Filter changes use it to choose which user query to
     * repeat.
     */
    private var isQuadTree: Boolean = false
    /**
     * The bounds are overwritten on every call, not only on reloads, and are passed to the
     * quad-tree query.
     */
    private var topLeft: LatLng? = null
    private var bottomRight: LatLng? = null

    init {
        EventBus.getDefault().register(this)
    }

    fun newCameraPosition(force: Boolean, latLng: LatLng, zoom: Float, radius: Double, topLeft: LatLng, bottomRight: LatLng) {
        this.topLeft = topLeft
        this.bottomRight = bottomRight
        // While the radius is under 20 km, POIs are requested on every call, even without
        // movement. At 20 km or more they are cleared.
        if (isInPoiRadius(radius))
            model.getPOIs(latLng, radius)
        else
            view.clearPois()

        // Above 3.5 km the quad-tree path is used, so between 3.5 and 20 km both POIs and
        // quad-tree users load.
        if (isQuadTree(radius)) {
            Log.e("map", "quadtree")
            // The order of checks matters: on the first call !isQuadTree is true and
            // short-circuits the checks that dereference lastLatLng and zoom. Example: radius 10
            // km and a move of 6 km, which is more than 5, triggers a reload.
            if (force || !isQuadTree || isMovedOutOfRadiusQuadtree(latLng, radius) || isZoomIn(zoom) || isZoomOut(latLng, zoom, radius)) {
                Log.e("map", "quadtree processed")
                lastLatLng = latLng
                this.zoom = zoom
                this.radius = radius
                isQuadTree = true
                view.displayLoading()
                // Only one user source is active at a time, so the pending radius-based user
                // request is cancelled before the quad-tree one starts.
                model.cancelGetUsers()
                model.getEvents(latLng, radius)
                model.getClubs(latLng, radius)
                // The query gets twice the radius: 10 km becomes 20.
                model.getQuadTree(topLeft, bottomRight, radius * 2)
            }
        } else {
            // doProcess reads isQuadTree before it is reset below, so returning from quad-tree
            // mode always forces a full reload.
            if (doProcess(force, latLng, zoom, radius)) {
                Log.e("map", "do process")
                view.displayLoading()
                model.cancelGetUsersQuadTree()
                processNewCameraPosition(latLng, zoom, radius)
            } else if (isZoomOut(latLng, zoom, radius)) {
                Log.e("map", "zoom out")
                this.zoom = zoom
                this.radius = radius
                view.displayLoading()
                model.zoomOut(latLng, radius)
            } else if (isZoomIn(zoom)) {
                Log.e("map", "zoom in")
                this.zoom = zoom
                this.radius = radius
                model.zoomIn(latLng, radius)
            }
            // Reset after every radius-mode call, so the next call that enters quad-tree mode
            // reloads through !isQuadTree.
            isQuadTree = false
        }
    }

    private fun doProcess(force: Boolean, latLng: LatLng, zoom: Float, radius: Double): Boolean {
        // isFirst comes before isMovedOutOfRadius so that the first call never measures from a
        // null lastLatLng.
        return (force || isFirst() || isMovedOutOfRadius(latLng, radius) || isQuadTree)
    }

    private fun isFirst(): Boolean {
        return zoom == null
    }

    private fun isMovedOutOfRadius(latLng: LatLng, radius: Double): Boolean {
        // Example: radius 2 km and a move of 1.6 km, which is more than 1.5, counts as moved out.
        val distance = SphericalUtil.computeDistanceBetween(latLng, lastLatLng) / 1000
        return distance > radius * 0.75
    }

    /**
     * Uses half the radius, stricter than the 0.75 used in radius mode.
     */
    private fun isMovedOutOfRadiusQuadtree(latLng: LatLng, radius: Double): Boolean {
        val distance = SphericalUtil.computeDistanceBetween(latLng, lastLatLng) / 1000
        return distance > radius * 0.5
    }

    private fun isInPoiRadius(radius: Double): Boolean {
        return radius < 20
    }

    private fun isQuadTree(radius: Double): Boolean {
        return radius > 3.5
    }

    private fun isZoomOut(latLng: LatLng, zoom: Float, radius: Double): Boolean {
        // Example: stored zoom 14 and new zoom 13.4 give a drop of 0.6, which exceeds 0.5, so this
        // is a zoom out as long as the centre has not moved out. It needs a stored zoom.
        if (!isMovedOutOfRadius(latLng, radius) && this.zoom!! - zoom > 0.5f) {
            return true
        }
        return false
    }

    private fun isZoomIn(zoom: Float): Boolean {
        // Only an increase of more than 0.5 counts as a zoom in; smaller changes are ignored.
        return zoom - this.zoom!! > 0.5f
    }

    /**
     * Stores the new baseline, then requests events, users and clubs around it.
     */
    private fun processNewCameraPosition(latLng: LatLng, zoom: Float, radius: Double) {
        lastLatLng = latLng
        this.zoom = zoom
        this.radius = radius
        model.getEvents(latLng, radius)
        model.getUsers(latLng, radius)
        model.getClubs(latLng, radius)
    }


    /**
     * The on* methods below are model callbacks that forward each list to the matching view
     * method.
     */
    fun onEvents(events: ArrayList<Event>) {
        view.displayEvents(events)
    }

    fun onMoreEvents(events: ArrayList<Event>) {
        view.displayMoreEvents(events)
    }

    fun onClubs(clubs: ArrayList<Club>) {
        view.displayClubs(clubs)
    }

    fun onMoreClubs(clubs: ArrayList<Club>) {
        view.displayMoreClubs(clubs)
    }

    fun onUsers(users: ArrayList<UserMap>) {
        view.displayUsers(users)
    }

    fun onMoreUsers(users: ArrayList<UserMap>) {
        view.displayMoreUsers(users)
    }

    fun onNoMoreUsers() {
        view.displayNoMoreUsers()
    }

    fun onPOIs(pois: ArrayList<POI>) {
        view.displayPOIs(pois)
    }

    fun onMorePOIs(pois: ArrayList<POI>) {
        view.displayMorePOIs(pois)
    }

    /**
     * Unregistering stops filter events from reaching a presenter whose stored state is stale.
     */
    fun destroy() {
        EventBus.getDefault().unregister(this)
        model.destroy()
    }

    fun onQuadTreeUsers(users: ArrayList<UserMap>) {
        view.displayQuadTreeUsers(users)
    }

    fun onError() {
        view.onError()
    }

    /**
     * A null id is ignored and nothing is requested.
     */
    fun loadUser(userId: String?) {
        if (userId != null)
            model.getUser(userId)
    }

    fun loadPoi(poiId: String, parentId: String?) {
        model.getPoi(poiId, parentId)
    }

    fun loadClub(clubId: String) {
        model.getClub(clubId)
    }

    fun loadEvent(eventId: String) {
        model.getEvent(eventId)
    }

    /**
     * A single fetched user goes through the same display path as a list result, then the view
     * focuses on it.
     */
    fun onUserMap(userMap: UserMap?) {
        if (userMap != null) {
            val users = ArrayList<UserMap>()
            users.add(userMap)
            onUsers(users)
            view.showUser(userMap)
        }
    }

    fun onPoi(poi: POI?) {
        if (poi != null) {
            onPOIs(arrayListOf(poi))
            view.showPOI(poi, true)
        }
    }

    fun onClub(club: Club?) {
        if (club != null) {
            onClubs(arrayListOf(club))
            view.showClub(club)
        }
    }

    fun onEvent(event: Event?) {
        if (event != null) {
            onEvents(arrayListOf(event))
            view.showEvent(event)
        }
    }

    /* EVENT BUS */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun filtersUserUpdated(event: MapFiltersUserUpdatedEvent) {
        // Both user requests are cancelled, then the current mode's query is repeated with the
        // stored bounds or centre. This requires an earlier camera position to have set them.
        view.displayLoading()
        model.cancelGetUsers()
        model.cancelGetUsersQuadTree()
        if (isQuadTree)
            model.getQuadTree(topLeft!!, bottomRight!!, radius!! * 2)
        else
            model.getUsers(lastLatLng!!, radius!!)
        view.clearUsers()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun filtersEventsUpdated(event: MapFiltersEventsUpdatedEvent) {
        // When the event's isFiltered is false, events are reloaded around the last centre; when
        // true, they are cleared.
        if (!event.isFiltered)
            model.getEvents(lastLatLng!!, radius!!)
        else
            view.clearEvents()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun filtersClubUpdated(event: MapFiltersClubsUpdatedEvent) {
        // Same rule as events: false reloads clubs, true clears them.
        if (!event.isFiltered)
            model.getClubs(lastLatLng!!, radius!!)
        else
            view.clearClubs()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun filtersPoiUpdated(event: MapFiltersPoiUpdatedEvent) {
        // POIs are requested again whatever the toggle's direction, then the shown POIs are
        // cleared.
        model.getPOIs(lastLatLng!!, radius!!)
        view.clearPois()
    }
}
