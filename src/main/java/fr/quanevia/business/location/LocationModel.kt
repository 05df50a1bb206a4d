/*
 * Loads map content (events, clubs, users, points of interest and single items by id) through
 * backend request objects and forwards each result or failure to the LocationPresenter. Each list
 * kind keeps one live request: a new search cancels the running one, and its success callback
 * calls the same request object again until a response comes back empty, so later responses arrive
 * through the presenter's onMore methods. Users are deduplicated against a shared list that is
 * cleared on each new user search, while zoomIn and zoomOut reuse the existing users request from
 * page 1. MapFilters is checked before each list search and decides whether it runs.
 */
package fr.quanevia.business.location

import com.google.android.gms.maps.model.LatLng

import fr.quanevia.models.Club
import fr.quanevia.models.Clubs
import fr.quanevia.models.Event
import fr.quanevia.models.Events
import fr.quanevia.models.POI
import fr.quanevia.models.POIs
import fr.quanevia.models.UserMap
import fr.quanevia.models.UserMaps
import fr.quanevia.ws.backend.services.clubs.ClubsMapRequest
import fr.quanevia.ws.backend.services.clubs.GetClubRequest
import fr.quanevia.ws.backend.services.events.EventsMapRequest
import fr.quanevia.ws.backend.services.events.GetEventRequest
import fr.quanevia.ws.backend.services.pois.POIMapRequest
import fr.quanevia.ws.backend.services.pois.POIsMapRequest
import fr.quanevia.ws.backend.services.profile.QuadTreeRequest
import fr.quanevia.ws.backend.services.profile.UserMapRequest
import fr.quanevia.ws.backend.services.profile.UsersMapRequest

import io.reactivex.functions.Consumer

class LocationModel(val presenter: LocationPresenter) {
    // Last user fetched by id, kept in the next users result even if the server omits it
    private var notifUser: UserMap? = null
    /**
     * Each flag is set when a paging loop receives an empty list.
     */
    private var noMoreUsers = false
    private var noMoreEvents = false
    private var noMorePOIs = false
    private var noMoreClubs = false
    /**
     * One slot per request kind; a new call replaces the stored request, so cancel and
     * isRequesting checks only see the latest one.
     */
    private var requestClubs: ClubsMapRequest? = null
    private var requestClub: GetClubRequest? = null
    private var requestEvents: EventsMapRequest? = null
    private var requestEvent: GetEventRequest? = null
    private var requestPOIs: POIsMapRequest? = null
    private var requestPOI: POIMapRequest? = null
    private var requestUsers: UsersMapRequest? = null
    private var requestUser: UserMapRequest? = null
    private var requestQuadTree: QuadTreeRequest? = null
    /**
     * Users already sent to the presenter since the last getUsers; processUsers and getUser both
     * compare against it.
     */
    private val users = ArrayList<UserMap>()

    /**
     * Skipped when MapFilters reports events as filtered; otherwise starts a new centred search,
     * cancelling one still in progress.
     */
    fun getEvents(latLng: LatLng, radius: Double) {
        if (MapFilters.eventsFiltered()) return
        val request = requestEvents
        if (request != null && request.isRequesting) request.cancel()
        requestEvents = EventsMapRequest(latLng.latitude, latLng.longitude, radius)
        val req = requestEvents
        req?.call(Consumer<Events> {
            presenter.onEvents(it.events)
            if (!it.events.isEmpty()) {
                getMoreEvents()
            } else noMoreEvents = true
        }, Consumer { presenter.onError() })
    }

    /**
     * Calls the stored request again after each non-empty response, so pages are pulled one after
     * another until an empty list ends the loop; a failure only reports onError and stops.
     */
    private fun getMoreEvents() {
        if (requestEvents != null) {
            val req = requestEvents
            req?.call(Consumer<Events> {
                presenter.onMoreEvents(it.events)
                if (!it.events.isEmpty()) {
                    getMoreEvents()
                } else noMoreEvents = true
            }, Consumer { presenter.onError() })
        }
    }

    /**
     * Same pattern as getEvents, gated by the forums filter.
     */
    fun getClubs(latLng: LatLng, radius: Double) {
        if (MapFilters.forumsFiltered()) return
        val request = requestClubs
        if (request != null && request.isRequesting) request.cancel()
        requestClubs = ClubsMapRequest(latLng.latitude, latLng.longitude, radius)
        val req = requestClubs
        req?.call(Consumer<Clubs> {
            presenter.onClubs(it.clubs)
            if (!it.clubs.isEmpty()) {
                getMoreClubs()
            } else noMoreClubs = true
        }, Consumer { presenter.onError() })
    }

    private fun getMoreClubs() {
        if (requestClubs != null) {
            val req = requestClubs
            req?.call(Consumer<Clubs> {
                presenter.onMoreClubs(it.clubs)
                if (!it.clubs.isEmpty()) {
                    getMoreClubs()
                } else noMoreClubs = true
            }, Consumer { presenter.onError() })
        }
    }

    /**
     * Clearing users first means every user can be shown again for the new area, including
     * notifUser.
     */
    fun getUsers(latLng: LatLng, radius: Double) {
        if(areUsersFiltered()) {
            presenter.onNoMoreUsers()
            return
        }

        users.clear()

        val request = requestUsers
        if (request != null) {
            if (request.isRequesting) requestUsers?.cancel()

        }

        // When momsFiltered is false, the three flags are passed as true instead of the current
        // filter values.
        if (MapFilters.momsFiltered())
            requestUsers = UsersMapRequest(latLng.latitude, latLng.longitude, radius,
                    MapFilters.followFiltered(), MapFilters.sameFiltered(), MapFilters.ambassadressFiltered())
        else
            requestUsers = UsersMapRequest(latLng.latitude, latLng.longitude, radius, true, true, true)

        val req = requestUsers
        req?.call(Consumer<UserMaps> {
            // The user fetched by getUser is appended if the server left it out; because users was
            // just cleared, processUsers lets it through.
            if (notifUser != null && !it.users.contains(notifUser!!)) it.users.add(notifUser!!)

            presenter.onUsers(processUsers(it.users))
            if (!it.users.isEmpty()) {
                getMoreUsers()
            } else {
                presenter.onNoMoreUsers()
                noMoreUsers = true
            }
        }, Consumer {
            presenter.onError()
        })
    }

    /**
     * Dereferences requestUsers unchecked: every caller either runs inside its callback or has
     * checked it is non-null.
     */
    private fun getMoreUsers() {
        if(areUsersFiltered()) {
            presenter.onNoMoreUsers()
            return
        }

        // Returns without fetching while the stored users request reports it is still running.
        if (requestUsers!!.isRequesting) return

        val req = requestUsers
        req?.call(Consumer<UserMaps> {
            presenter.onMoreUsers(processUsers(it.users))
            if (!it.users.isEmpty()) {
                getMoreUsers()
            } else {
                presenter.onNoMoreUsers()
                noMoreUsers = true
            }
        }, Consumer { presenter.onError() })
    }

    // Returns only the users not already shown and records them as shown
    private fun processUsers(usersNew: ArrayList<UserMap>): ArrayList<UserMap> {
        // Compares with UserMap equality; e.g. users = [A, B] and a response [B, C] returns [C]
        // and leaves users = [A, B, C].
        val filtered = usersNew.filter { !users.contains(it) }
        users.addAll(filtered)
        return ArrayList(filtered)
    }

    /**
     * Reuses the users request at page 1 with the new centre and radius, so results reach
     * onMoreUsers and users already shown are filtered out; clubs, events and POIs get fresh
     * searches.
     */
    fun zoomOut(latLng: LatLng, radius: Double) {
        if (requestUsers == null) getUsers(latLng, radius)
        else {
            requestUsers!!.setPage(1)
            requestUsers!!.radius = radius
            requestUsers!!.lat = latLng.latitude
            requestUsers!!.lng = latLng.longitude
            getMoreUsers()
        }

        getClubs(latLng, radius)
        getEvents(latLng, radius)
        getPOIs(latLng, radius)
    }

    fun getPOIs(latLng: LatLng, radius: Double) {
        // Stops only when all four categories are filtered; any unfiltered category still triggers
        // the search.
        if (MapFilters.healthFiltered() &&
                MapFilters.foodFiltered() &&
                MapFilters.leisureFiltered() &&
                MapFilters.shopFiltered())
            return

        val request = requestPOIs
        if (request != null && request.isRequesting) request.cancel()
        requestPOIs = POIsMapRequest(latLng.latitude, latLng.longitude, radius,
                MapFilters.healthFiltered(), MapFilters.foodFiltered(), MapFilters.leisureFiltered(), MapFilters.shopFiltered())
        val req = requestPOIs
        req?.call(Consumer<POIs> {
            // A null or empty first page reaches no presenter method and just marks the list as
            // finished.
            if (it.pois != null && !it.pois!!.isEmpty()) {
                presenter.onPOIs(it.pois!!)
                getMorePOIs()
            } else noMorePOIs = true
        }, Consumer { presenter.onError() })
    }

    private fun getMorePOIs() {
        if (requestPOIs != null) {
            val req = requestPOIs
            req?.call(Consumer<POIs> {
                val pois = it.pois
                // Unlike the first page, an empty non-null list is still passed to onMorePOIs
                // before the loop stops.
                if (pois != null) presenter.onMorePOIs(pois)
                if (pois != null && !pois.isEmpty()) {
                    getMorePOIs()
                } else noMorePOIs = true
            }, Consumer { presenter.onError() })
        }
    }

    /**
     * Same users refresh as zoomOut, without reloading clubs, events or POIs.
     */
    fun zoomIn(latLng: LatLng, radius: Double) {
        if (requestUsers == null) getUsers(latLng, radius)
        else {
            requestUsers!!.setPage(1)
            requestUsers!!.radius = radius
            requestUsers!!.lat = latLng.latitude
            requestUsers!!.lng = latLng.longitude
            getMoreUsers()
        }
    }

    fun cancelGetUsers() {
        requestUsers?.cancel()
    }

    fun cancelGetUsersQuadTree() {
        requestQuadTree?.cancel()
    }

    fun destroy() {
        requestUsers?.cancel()
        requestUser?.cancel()
        requestEvents?.cancel()
        requestEvent?.cancel()
        requestQuadTree?.cancel()
        requestClubs?.cancel()
        requestClub?.cancel()
        requestPOIs?.cancel()
    }

    /**
     * Replaces any earlier quadtree request and sends the whole response to onQuadTreeUsers,
     * bypassing processUsers and the users list.
     */
    fun getQuadTree(topLeft: LatLng, bottomRight: LatLng, minRadius: Double) {
        if(areUsersFiltered()) {
            presenter.onNoMoreUsers()
            return
        }

        requestQuadTree?.cancel()
        if (MapFilters.momsFiltered())
            requestQuadTree = QuadTreeRequest(topLeft, bottomRight, minRadius, MapFilters.followFiltered(),
                    MapFilters.sameFiltered(), MapFilters.ambassadressFiltered())
        else
            requestQuadTree = QuadTreeRequest(topLeft, bottomRight, minRadius, true, true, true)

        requestQuadTree?.call(Consumer<UserMaps> {
            presenter.onQuadTreeUsers(it.users)
        }, Consumer {
            presenter.onError()
        })
    }

    /**
     * Keeps the result as notifUser even when it is already shown; the presenter is told only the
     * first time it is added to users.
     */
    fun getUser(userId: String) {
        requestUser?.cancel()
        requestUser = UserMapRequest(userId)
        requestUser!!.call(Consumer<UserMap> {
            notifUser = it
            if (!users.contains(it)) {
                users.add(it)
                presenter.onUserMap(it)
            }
        }, Consumer {
            presenter.onError()
        })
    }

    fun getPoi(poiId: String, reviewId: String?) {
        requestPOI?.cancel()
        requestPOI = POIMapRequest(poiId)
        requestPOI!!.call(Consumer<POI> {
            // Attaches the caller's reviewId to the loaded POI before it is handed to the
            // presenter.
            it.reviewId = reviewId
            presenter.onPoi(it)
        }, Consumer {
            presenter.onError()
        })
    }

    fun getClub(forumId: String) {
        requestClub?.cancel()
        requestClub = GetClubRequest(forumId)
        requestClub!!.call(Consumer<Club> {
            presenter.onClub(it)
        }, Consumer {
            presenter.onError()
        })
    }

    fun getEvent(eventId: String) {
        requestEvent?.cancel()
        requestEvent = GetEventRequest(eventId)
        requestEvent!!.call(Consumer<Event> {
            presenter.onEvent(it)
        }, Consumer {
            presenter.onError()
        })
    }

    /**
     * True only when all four user filters are set; getUsers, getMoreUsers and getQuadTree then
     * report onNoMoreUsers instead of requesting.
     */
    private fun areUsersFiltered(): Boolean {
        return MapFilters.momsFiltered() &&
                MapFilters.followFiltered() &&
                MapFilters.sameFiltered() &&
                MapFilters.ambassadressFiltered()
    }

}
